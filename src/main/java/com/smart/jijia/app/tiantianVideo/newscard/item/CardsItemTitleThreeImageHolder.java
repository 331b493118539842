/*
 * Binds a news card with a title above a row of three equal images. The constructor finds the
 * three images and the title, rounds only the row's outer corners and sets the title font. It then
 * sizes all three images from the base's child width minus an inner margin dimension. Each bind
 * runs the base setNewsBean, sets the title through setTitleTextView and fills the combo box view.
 * It then assigns the bean's first three images in order, calls setImageViews, and colors the
 * title for read or unread state.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.FontCacheUtil;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.app.tiantianVideo.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleThreeImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mFirstImage;
    private CardsItemImageView mSecondImage;
    private CardsItemImageView mThreeImage;
    /**
     * Final copy of the dark-mode flag, used on each bind to choose the title colors.
     */
    private final boolean mDarkMode;

    public CardsItemTitleThreeImageHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager,boolean darkMode,SmartInfoPage smartInfoPage) {
        super(context, view, bitmapDisplayManager,darkMode,smartInfoPage);
        mDarkMode = darkMode;
        mFirstImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_threeImage_firstImage);
        mSecondImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_threeImage_secondImage);
        mThreeImage = (CardsItemImageView) view.findViewById(R.id.cards_item_title_threeImage_threeImage);
        // only the outer corners of the image row are rounded
        mFirstImage.setCornerRadius(mImageCornerRadius, 0, mImageCornerRadius, 0);
        mSecondImage.setCornerRadius(0);
        mThreeImage.setCornerRadius(0, mImageCornerRadius, 0, mImageCornerRadius);
        mTitleTextView = (TextView) view.findViewById(R.id.cards_item_title_threeImage_title);

        mType = 4;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams firstImageViewParams = (RelativeLayout.LayoutParams) mFirstImage.getLayoutParams();
        // The margin dimension is subtracted once and the rest is split three ways with integer
        // division. With a 1000 px child width and a 12 px margin, each image is 988 / 3 = 329 px
        // wide and one leftover pixel is dropped.
        firstImageViewParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        // In that example the height is (int)(329 * 0.6494845) = 213.
        firstImageViewParams.height = (int) (firstImageViewParams.width * 0.6494845F);

        RelativeLayout.LayoutParams secondImageViewParams = (RelativeLayout.LayoutParams) mSecondImage.getLayoutParams();
        secondImageViewParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        // Height comes from the first image's width, which equals this image's width, so all three
        // heights match.
        secondImageViewParams.height = (int) (firstImageViewParams.width * 0.6494845F);
        // With the first image at the start, centering the middle one and aligning the third to
        // the parent's end leaves two equal gaps. In the example each gap is (1000 - 3 * 329) / 2
        // = 6.5 px.
        secondImageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);


        RelativeLayout.LayoutParams threeImageViewParams = (RelativeLayout.LayoutParams) mThreeImage.getLayoutParams();
        threeImageViewParams.width = (mLayoutChildsWidth - mContext.getResources().getDimensionPixelOffset(R.dimen.smart_info_card_item_title_threeImage_marginInImage)) / 3;
        threeImageViewParams.height = (int) (firstImageViewParams.width * 0.6494845F);
        threeImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        // Each image's fixed size mirrors its own layout size.
        mFirstImage.setLayoutParams(firstImageViewParams);
        mFirstImage.setFixdWidth(firstImageViewParams.width);
        mFirstImage.setFixdHeight(firstImageViewParams.height);

        mSecondImage.setLayoutParams(secondImageViewParams);
        mSecondImage.setFixdWidth(secondImageViewParams.width);
        mSecondImage.setFixdHeight(secondImageViewParams.height);

        mThreeImage.setLayoutParams(threeImageViewParams);
        mThreeImage.setFixdWidth(threeImageViewParams.width);
        mThreeImage.setFixdHeight(threeImageViewParams.height);
        // These two size logs use the error level, where the other holders log sizes at debug
        // level.
        DebugLogUtil.e("Card_image", "threeImage layoutParams.width = " + String.valueOf(firstImageViewParams.width));
        DebugLogUtil.e("Card_image", "threeImage layoutParams height = " + firstImageViewParams.height);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
        // Adds the images in row order, the same order as the image indexes 0, 1 and 2 used in
        // setNewsBean.
        list.add(mFirstImage);
        list.add(mSecondImage);
        list.add(mThreeImage);
    }

    @Override
    public void setTitleColor(int textColor) {
        mTitleTextView.setTextColor(textColor);
    }

    @Override
    public void setNewsBean(NewsCardItem card, int cardCount) {
        super.setNewsBean(card, cardCount);

        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) card;

        setTitleTextView(newsBean.getTitle());

        fillComBoxView(newsBean);
        // Needs at least three images. A list of two throws IndexOutOfBoundsException at get(2),
        // after the first two paths are already set.
        mFirstImage.setImagePath(newsBean.getImages().get(0));
        mSecondImage.setImagePath(newsBean.getImages().get(1));
        mThreeImage.setImagePath(newsBean.getImages().get(2));
        setImageViews();
        // Read state is checked on every bind with the dark-mode flag kept from construction.
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView,mDarkMode);
        }else {
            DarkModeHelper.setNoReadTextColor(mContext,mTitleTextView,mDarkMode);
        }
    }

    /**
     * Only replaces the text, so calling it outside a bind keeps the read or unread color from the
     * last bind.
     */
    public void setTitleTextView(String title) {
        mTitleTextView.setText(title);
    }
}
