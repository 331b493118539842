/*
 * Binds one content item into a card with a single fixed-size, rounded image next to the shared
 * widgets handled by AbsCpuViewHolder. The base class binds first, then the holder picks an image
 * list by ad status and shows its first URL. The image view is registered with the base class
 * through addImageViews, and setImageViews runs last.
 */
package com.smart.jijia.app.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.app.tiantianVideo.newscard.item.CardsItemImageView;

import java.util.List;

//百度单图
public class CpuOneImageViewHolder extends AbsCpuViewHolder {
    private final CardsItemImageView mImageView;

    public CpuOneImageViewHolder(Context context, View root, BitmapDisplayManager mBitmapManager, boolean isHotKey, SmartInfoPage page) {
        super(context, root, mBitmapManager, isHotKey, page);

        mImageView = (CardsItemImageView) root.findViewById(R.id.image_cc);
        // Width and height come from dimension resources; the corner radius comes from the base
        // class.
        mImageView.setFixdWidth(context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mImageView.setFixdHeight(context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mImageView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    public int getType() {
        return 1001;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        super.addImageViews(imageViews);
        // Added after the base class's own views, so the base class's image handling covers it
        // too.
        imageViews.add(mImageView);
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem newsItem, int position) {
        super.initWidgetWithData(newsItem, position);
        // Ads use the large image list and everything else the small one, so image-type items show
        // small images here, unlike in getImageUrlList.
        List<String> imageUrls = newsItem.isAd() ? newsItem.getImageUrls() : newsItem.getSmallImageUrls();
        String url = CommonUtils.getListIndex(imageUrls, 0);
        mImageView.setImagePath(url);
        this.setImageViews();
    }
}
