/*
 * Binds a CpuNativeCardItem to the single-image card layout. The constructor fixes the image view
 * to the left-title/right-image dimensions and the base class's corner radius. addImageViews adds
 * the view to those the base class manages, and initWidgetWithData sets its path before calling
 * setImageViews.
 */
package a.b.c.d.tiantianVideo.baiducpu;

import a.b.c.d.tiantianVideo.R;
import a.b.c.d.tiantianVideo.SmartInfoPage;
import a.b.c.d.tiantianVideo.common.util.CommonUtils;
import a.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import a.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import a.b.c.d.tiantianVideo.newscard.item.CardsItemImageView;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 单图
 *
 */
public class CpuOneImageViewHolder extends AbsCpuViewHolder {

    private final CardsItemImageView mImageView;

    public CpuOneImageViewHolder(Context context, View itemView, BitmapDisplayManager displayManager, boolean isHorizontalLongScreen, SmartInfoPage infoPage) {
        super(context, itemView, displayManager, isHorizontalLongScreen, infoPage);
        mImageView = (CardsItemImageView) itemView.findViewById(R.id.image_cc);
        mImageView.setFixdWidth(context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mImageView.setFixdHeight(context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mImageView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> itemImageViews) {
        super.addImageViews(itemImageViews);
        // The view is appended after the base class's own views, so those stay first.
        itemImageViews.add(mImageView);
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem item, int currentPos) {
        super.initWidgetWithData(item, currentPos);

        // Only isAd decides here, so image-gallery news shows a small URL in this card, unlike
        // getImageUrlList. Only the first URL is used.
        List<String> imageUrlList = item.isAd() ? item.getImageUrls() : item.getSmallImageUrls();//广告取大图，其他取小图
        String imageUrl = CommonUtils.getListIndex(imageUrlList, 0);

        mImageView.setImagePath(imageUrl);

        // The path is set first, so setImageViews sees the new URL.
        setImageViews();
    }

    @Override
    public int getType() {
        return 1001;
    }
}
