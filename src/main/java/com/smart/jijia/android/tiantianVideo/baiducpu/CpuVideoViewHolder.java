/*
 * Binds a Baidu video item. The constructor sizes the cover at the full card width in a 16:9
 * shape, and addImageViews adds it to the base holder's image list. initWidgetWithData sets the
 * cover url and the duration text before calling setImageViews.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemImageView;

import java.util.List;
import java.util.Locale;

/**
 * Baidu video item: title, the video's cover with its length, the bar (display 1003). A tap
 * opens the item like any other.
 */
public class CpuVideoViewHolder extends AbsCpuViewHolder {

    private final CardsItemImageView mThumb;
    private final TextView mTvDuration;

    public CpuVideoViewHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage infoPage) {
        super(context, view, bitmapDisplayManager, darkMode, infoPage);
        mThumb = (CardsItemImageView) view.findViewById(R.id.ivThumb);
        // With a 1080px screen and 48px padding, the cover is 984px wide and 984 * 9 / 16 = 553px
        // high, with the fraction dropped.
        int width = context.getResources().getDisplayMetrics().widthPixels
                - 2 * context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
        mThumb.setFixdWidth(width);
        mThumb.setFixdHeight(width * 9 / 16);
        mThumb.setCornerRadius(mImageCornerRadius);
        mTvDuration = (TextView) view.findViewById(R.id.tvPlayDur);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViewList) {
        super.addImageViews(imageViewList);
        imageViewList.add(mThumb);
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem modelItem, int position) {
        super.initWidgetWithData(modelItem, position);
        mThumb.setImagePath(modelItem.getThumbUrl());
        int seconds = modelItem.getDuration();
        // Minutes are not split into hours: 125 seconds shows as 02:05, and 3725 seconds as 62:05.
        mTvDuration.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        setImageViews();
    }

    @Override
    public int getType() {
        return 1003;
    }
}
