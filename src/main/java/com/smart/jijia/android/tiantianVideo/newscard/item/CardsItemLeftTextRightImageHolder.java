/*
 * Binds a news card that shows a title next to one image of fixed pixel size. The constructor
 * finds the title and image views, gives the title a light font, and sizes the image from two
 * dimension resources. setNewsBean runs the base binding first, then fills the title, the shared
 * box through fillComBoxView and the image path, and picks the read or unread title color.
 * addImageViews gives the caller this card's single image view.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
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

public class CardsItemLeftTextRightImageHolder extends CardsItemBaseViewHolder {
    /**
     * Log tag for the debug dump of each bound bean in setNewsBean.
     */
    private static final String TAG = "TextImageHolder";

    private CardsItemImageView mRightImageView;
    /**
     * Kept so each bind can pick read or unread colors for the current theme.
     */
    private boolean mDarkMode;

    public CardsItemLeftTextRightImageHolder(Context context, final View itemRoot, BitmapDisplayManager bitmap, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemRoot, bitmap, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) itemRoot.findViewById(R.id.cards_item_leftText_rightImage_title);
        mRightImageView = (CardsItemImageView) itemRoot.findViewById(R.id.cards_item_leftText_rightImage_image);
        // Type code stored in the inherited field; each holder here sets its own value.
        mType = 6;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);

        // getDimension returns a float pixel size, and the int cast truncates it, so 120.75
        // becomes 120; width and height are handled the same way.
        mRightImageView.setFixdWidth((int) mContext.getResources().getDimension(
                R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mRightImageView.setFixdHeight((int) mContext.getResources().getDimension(
                R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mRightImageView.setCornerRadius(mImageCornerRadius);
        DebugLogUtil.d("Card_image", "rightImage_height =  " + String.valueOf(mRightImageView.getFixedHeight()));
        DebugLogUtil.d("Card_image", "rightImage_width =  " + String.valueOf(mRightImageView.getFixedWidth()));
    }

    @Override
    public void setNewsBean(final NewsCardItem newsCardItem, final int position) {
        super.setNewsBean(newsCardItem, position);

        // The item must be an InfoStreamNewsBean or the cast throws, and it must have at least one
        // image or get(0) throws IndexOutOfBoundsException.
        final InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItem;
        DebugLogUtil.d(TAG, bean.toString());
        mTitleTextView.setText(bean.getTitle());
        fillComBoxView(bean);
        mRightImageView.setImagePath(bean.getImages().get(0));
        setImageViews();

        // Both branches set a color, so binding the holder again to an item with a different read
        // state replaces the previous color.
        if (bean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
        // Only the right-hand image goes in; the title is not a BitmapDisplayView.
        imageViews.add(mRightImageView);
    }

    @Override
    public void setTitleColor(int color) {
        // Applies the given color as is and ignores the read state used in setNewsBean.
        mTitleTextView.setTextColor(color);
    }

}
