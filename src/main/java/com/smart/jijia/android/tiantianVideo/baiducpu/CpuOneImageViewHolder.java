/*
 * List view holder for an SDK card whose layout shows a single image. The constructor fixes the
 * image view to the left-title right-image size and the shared corner radius. initWidgetWithData
 * binds the common fields through the base class, then loads the first image into this view.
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

public class CpuOneImageViewHolder extends AbsCpuViewHolder {

    private final CardsItemImageView mImageView;

    public CpuOneImageViewHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean checkTextLine, SmartInfoPage infoPage) {
        super(context, view, bitmapDisplayManager, checkTextLine, infoPage);
        mImageView = (CardsItemImageView) view.findViewById(R.id.image_cc);
        mImageView.setFixdWidth(context.getResources().getDimensionPixelSize(
                R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mImageView.setFixdHeight(context.getResources().getDimensionPixelSize(
                R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mImageView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViewList) {
        super.addImageViews(imageViewList);
        // Adds this holder's one image view after those the base class adds.
        imageViewList.add(mImageView);
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem modelItem, int position) {
        super.initWidgetWithData(modelItem, position);
        // Ads use the full image list and all other entries the small list; unlike getImageUrlList
        // on the card, "image" type entries here use small images. Only the first URL is shown.
        List<String> list = modelItem.isAd() ? modelItem.getImageUrls() : modelItem.getSmallImageUrls();
        String imagePath = CommonUtils.getListIndex(list, 0);
        mImageView.setImagePath(imagePath);
        setImageViews();
    }

    @Override
    public int getType() {
        return 1001;
    }
}
