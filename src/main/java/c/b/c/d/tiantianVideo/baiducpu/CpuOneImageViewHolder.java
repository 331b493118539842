/*
 * Binds a card that shows a single image next to its text. The image view gets a fixed size from
 * dimension resources and the corner radius from AbsCpuViewHolder. It is added to the base class's
 * image view list, so setImageViews includes it once the first URL of the item is set as its path.
 */
package c.b.c.d.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;

import c.b.c.d.tiantianVideo.R;
import c.b.c.d.tiantianVideo.SmartInfoPage;
import c.b.c.d.tiantianVideo.common.util.CommonUtils;
import c.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import c.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import c.b.c.d.tiantianVideo.newscard.item.CardsItemImageView;

import java.util.List;

/**
 * 显示一个图片
 */
public class CpuOneImageViewHolder extends AbsCpuViewHolder {
    private final CardsItemImageView mImageView;

    public CpuOneImageViewHolder(Context context, View convertView, BitmapDisplayManager
            bitmapDisplayManager, boolean isInfo, SmartInfoPage smartNewsPage) {
        super(context, convertView, bitmapDisplayManager, isInfo, smartNewsPage);

        mImageView = (CardsItemImageView) convertView.findViewById(R.id.image_cc);
        mImageView.setFixdWidth(context.getResources().getDimensionPixelSize(R.dimen
                .smart_info_card_item_leftTitle_rightImage_image_width));
        mImageView.setFixdHeight(context.getResources().getDimensionPixelSize(R.dimen
                .smart_info_card_item_leftTitle_rightImage_image_height));

        mImageView.setCornerRadius(mImageCornerRadius);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imgViews) {
        super.addImageViews(imgViews);
        // Adding the view here puts it in the base class's list of image views to load.
        imgViews.add(mImageView);
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem item, int position) {
        super.initWidgetWithData(item, position);

        // Ads use the full image list and other items the small list. Unlike getImageUrlList, a
        // non-ad image-type item still uses small images here.
        List<String> urls = item.isAd() ? item.getImageUrls() : item.getSmallImageUrls();
        String imagePath = CommonUtils.getListIndex(urls, 0);
        mImageView.setImagePath(imagePath);

        // This is called after the path is set, so the view loads the new image.
        setImageViews();
    }

    @Override
    public int getType() {
        return 1001;
    }
}
