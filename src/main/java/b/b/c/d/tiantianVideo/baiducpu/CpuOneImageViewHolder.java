/*
 * Binds a card item to a single-image row. The constructor looks up the image view, gives it fixed
 * width and height from dimension resources, and applies the base class's corner radius. It
 * registers the view through addImageViews so the base class can load it. Binding takes the first
 * URL, from the full image list for ads or the small-image list otherwise, and then calls
 * setImageViews.
 */
package b.b.c.d.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;

import b.b.c.d.tiantianVideo.R$dimen;
import b.b.c.d.tiantianVideo.R$id;
import b.b.c.d.tiantianVideo.SmartInfoPage;
import b.b.c.d.tiantianVideo.common.util.CommonUtils;
import b.b.c.d.tiantianVideo.listimageloader.BitmapDisplayManager;
import b.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;
import b.b.c.d.tiantianVideo.newscard.item.CardsItemImageView;

import java.util.List;

/**
 * 单图ViewHolder
 */
public class CpuOneImageViewHolder extends AbsCpuViewHolder {
	private final CardsItemImageView mImageView;

    public CpuOneImageViewHolder(Context context, View rootView, BitmapDisplayManager imageLoader, boolean listScrolling, SmartInfoPage trackFrom) {
        super(context, rootView, imageLoader, listScrolling, trackFrom);
		mImageView = (CardsItemImageView) rootView.findViewById(R$id.image_cc);
		mImageView.setFixdWidth(context.getResources().getDimensionPixelSize(R$dimen.smart_info_card_item_leftTitle_rightImage_image_width));
		mImageView.setFixdHeight(context.getResources().getDimensionPixelSize(R$dimen.smart_info_card_item_leftTitle_rightImage_image_height));
		mImageView.setCornerRadius(mImageCornerRadius);
    }

	@Override
	protected void addImageViews(List<BitmapDisplayView> list) {
		super.addImageViews(list);
		list.add(mImageView);
	}

	@Override
	public void initWidgetWithData(CpuNativeCardItem item, int pos) {
		super.initWidgetWithData(item, pos);
		// Non-ad items of every type use the small images here.
		List<String> urls = item.isAd() ? item.getImageUrls() : item.getSmallImageUrls();
		String imagePath = CommonUtils.getListIndex(urls, 0);
        mImageView.setImagePath(imagePath);
		// Runs after the path is set, so the registered view loads the new image.
		setImageViews();
	}

	@Override
	public int getType() {
		return 1001;
	}
}
