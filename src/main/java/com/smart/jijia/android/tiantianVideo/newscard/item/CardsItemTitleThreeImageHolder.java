/*
 * Binds a card with a title above three equal images in one row. The constructor finds the three
 * images and the title, rounds the row's outer corners, sets a light font and then sizes the
 * images so that their widths plus one margin fill the inherited child width. setNewsBean fills
 * the title and box and sets the three image paths in order, so a bound item needs at least three
 * images. addImageViews lists the images from left to right.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.FontCacheUtil;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleThreeImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;
    private CardsItemImageView mThreeImage;
    /**
     * Final, because it is set once by the constructor and read on every bind for the title color.
     */
    private final boolean mDarkMode;

    public CardsItemTitleThreeImageHolder(Context context, final View itemRoot, BitmapDisplayManager bitmap, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemRoot, bitmap, darkMode, smartInfoPage);
        this.mDarkMode = darkMode;

        mFirstImage = (CardsItemImageView) itemRoot.findViewById(R.id.cards_item_title_threeImage_firstImage);
        mSecondImage = (CardsItemImageView) itemRoot.findViewById(R.id.cards_item_title_threeImage_secondImage);
        mThreeImage = (CardsItemImageView) itemRoot.findViewById(R.id.cards_item_title_threeImage_threeImage);

        // The first image gets the radius in its first and third corner arguments and the third
        // image in its second and fourth, while the middle image is not rounded here.
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mThreeImage.setCornerRadius(0);
        mThreeImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);

        mTitleTextView = (TextView) itemRoot.findViewById(R.id.cards_item_title_threeImage_title);

        // Type code 4 in the inherited field.
        mType = 4;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        // One margin resource is subtracted before the integer division by three; a child width of
        // 1000 with a margin of 20 gives 980 / 3 = 326.
        int width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFirstImage.getLayoutParams();
        layoutParams.width = width;
        // Width times a fixed ratio, truncated: 326 * 0.6494845 = 211.73, which gives 211.
        layoutParams.height = (int) (layoutParams.width * 0.6494845F);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mSecondImage.getLayoutParams();
        layoutParams2.width = width;
        // Computed from the first image's width, which equals width, so all three heights are the
        // same.
        layoutParams2.height = (int) (layoutParams.width * 0.6494845F);
        // The middle image is centered horizontally in the parent.
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mThreeImage.getLayoutParams();
        layoutParams3.width = width;
        layoutParams3.height = (int) (layoutParams.width * 0.6494845F);
        // The third image is aligned to the parent's end edge, so the row spans from start to end.
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_END);

        // Each image gets its layout params and a matching fixed size, in the same order for all
        // three.
        mFirstImage.setLayoutParams(layoutParams);
        mFirstImage.setFixdWidth(layoutParams.width);
        mFirstImage.setFixdHeight(layoutParams.height);
        mSecondImage.setLayoutParams(layoutParams2);
        mSecondImage.setFixdWidth(layoutParams2.width);
        mSecondImage.setFixdHeight(layoutParams2.height);
        mThreeImage.setLayoutParams(layoutParams3);
        mThreeImage.setFixdWidth(layoutParams3.width);
        mThreeImage.setFixdHeight(layoutParams3.height);

        DebugLogUtil.e("Card_image", "threeImage layoutParams.width = " + String.valueOf(layoutParams.width));
        DebugLogUtil.e("Card_image", "threeImage layoutParams height = " + layoutParams.height);
    }

    @Override
    public void setNewsBean(final NewsCardItem newsCardItem, final int position) {
        super.setNewsBean(newsCardItem, position);

        final InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItem;

        setTitleTextView(bean.getTitle());
        fillComBoxView(bean);
        // Images 0, 1 and 2 go left to right; fewer than three images makes get throw
        // IndexOutOfBoundsException.
        mFirstImage.setImagePath(bean.getImages().get(0));
        mSecondImage.setImagePath(bean.getImages().get(1));
        mThreeImage.setImagePath(bean.getImages().get(2));
        setImageViews();
        // The read state picks the title color for the current theme.
        if (bean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // Added in left-to-right order, matching the order of the image paths in setNewsBean.
        imageViews.add(mFirstImage);
        imageViews.add(mSecondImage);
        imageViews.add(mThreeImage);

    }

    /**
     * Public wrapper that sets the title text; setNewsBean uses it for the title.
     */
    public void setTitleTextView(String string) {
        mTitleTextView.setText(string);
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }
}
