/*
 * Binds a card that shows one wide image and no title. The constructor finds the image view and
 * sizes it from the inherited layout width and a fixed ratio. setNewsBean sets only the image
 * path, and the label and title-color hooks are turned off.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;

import java.util.List;

public class CardsItemOnlyImageHolder extends CardsItemBaseViewHolder {

    private CardsItemImageView mImageView;

    public CardsItemOnlyImageHolder(Context context, final View itemRoot,
                                    BitmapDisplayManager bitmap, boolean darkMode, SmartInfoPage itemClickListener) {
        super(context, itemRoot, bitmap, darkMode, itemClickListener);
        mImageView = (CardsItemImageView) itemRoot.findViewById(R.id.cards_item_title_only_Image);
        // Type code 5 in the inherited field.
        mType = 5;
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // The width is one dp narrower than the inherited child width; if dp2px returns 3 and the
        // child width is 1000, the width is 997.
        layoutParams.width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
        // The height is the width times a fixed ratio, truncated: 997 * 0.557047 = 555.38, which
        // gives 555.
        layoutParams.height = (int) (layoutParams.width * 0.557047F);
        mImageView.setLayoutParams(layoutParams);
        // The fixed size matches the layout params, so both hold the same pixel numbers.
        mImageView.setFixdWidth(layoutParams.width);
        mImageView.setFixdHeight(layoutParams.height);
        mImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "OnlyImage_height =  " + String.valueOf(layoutParams.height));
        DebugLogUtil.d("Card_image", "OnlyImage_width =  " + String.valueOf(layoutParams.width));
    }

    @Override
    public void setNewsBean(final NewsCardItem newsCardItem, final int position) {
        super.setNewsBean(newsCardItem, position);

        final InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItem;
        // Needs at least one image, or get(0) throws; no text is bound for this card.
        mImageView.setImagePath(bean.getImages().get(0));
        setImageViews();
    }

    /**
     * Does nothing, because this layout has no title view to color.
     */
    @Override
    public void setTitleColor(int color) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // Offers its single image view to the caller's list.
        imageViews.add(mImageView);
    }

}
