/*
 * Binds a Baidu item that shows three pictures under its title. The constructor finds the three
 * image views and gives each a fixed size so that the row fills the screen width. addImageViews
 * adds them to the base holder's image list. initWidgetWithData sets one url per view before
 * calling setImageViews.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemImageView;

import java.util.List;

/**
 * Baidu content item with three pictures under its title (display 1002).
 */
public class CpuThreeImagesViewHolder extends AbsCpuViewHolder {

    private final CardsItemImageView[] mImageViews = new CardsItemImageView[3];

    public CpuThreeImagesViewHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage infoPage) {
        super(context, view, bitmapDisplayManager, darkMode, infoPage);
        int[] ids = {R.id.image1, R.id.image2, R.id.image3};
        int margin = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_title_threeImage_marginInImage);
        // The width is the screen width minus the card padding on both sides and the two gaps
        // between pictures, shared by three. With a 1080px screen, 48px padding and 12px gaps,
        // (1080 - 96 - 24) / 3 gives 320px wide, and 320 * 2 / 3 gives 213px high.
        int width = (context.getResources().getDisplayMetrics().widthPixels
                - 2 * context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd) - 2 * margin) / 3;
        for (int i = 0; i < ids.length; i++) {
            mImageViews[i] = (CardsItemImageView) view.findViewById(ids[i]);
            mImageViews[i].setFixdWidth(width);
            mImageViews[i].setFixdHeight(width * 2 / 3);
            mImageViews[i].setCornerRadius(mImageCornerRadius);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViewList) {
        super.addImageViews(imageViewList);
        for (CardsItemImageView imageView : mImageViews) {
            imageViewList.add(imageView);
        }
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem modelItem, int position) {
        super.initWidgetWithData(modelItem, position);
        List<String> list = modelItem.getImageUrlList();
        for (int i = 0; i < mImageViews.length; i++) {
            // The i-th url goes to the i-th view, in the order the item lists them.
            mImageViews[i].setImagePath(CommonUtils.getListIndex(list, i));
        }
        setImageViews();
    }

    @Override
    public int getType() {
        return 1002;
    }
}
