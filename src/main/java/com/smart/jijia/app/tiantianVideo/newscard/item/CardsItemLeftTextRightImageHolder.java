/*
 * Binds a news card that shows its title as text beside one image. The constructor finds the title
 * and image views, sets the title font, and gives the image a fixed pixel size from two dimension
 * resources plus the shared corner radius. Each bind first runs the base setNewsBean, then fills
 * the title and the base's combo box view, points the image at the bean's first image, and calls
 * setImageViews. It then colors the title for read or unread state using the dark-mode flag kept
 * from construction.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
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

public class CardsItemLeftTextRightImageHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mRightImageView;
    /**
     * Copy of the constructor's dark-mode flag, passed to DarkModeHelper on every bind to pick the
     * read and unread title colors.
     */
    private boolean mDarkMode;
    public CardsItemLeftTextRightImageHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean darkMode,SmartInfoPage smartInfoPage) {
        super(context, view, bitmapDisplayManager,darkMode,smartInfoPage);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) view.findViewById(R.id.cards_item_leftText_rightImage_title);
        mRightImageView = (CardsItemImageView) view.findViewById(R.id.cards_item_leftText_rightImage_image);

        mType = 6;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        // getDimension returns a float pixel value already scaled for the screen density, and the
        // cast truncates it, so a dimension that resolves to 96.75 px becomes a fixed width of 96.
        mRightImageView.setFixdWidth((int) mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_width));
        mRightImageView.setFixdHeight((int) mContext.getResources().getDimension(R.dimen.smart_info_card_item_leftTitle_rightImage_image_height));
        mRightImageView.setCornerRadius(mImageCornerRadius);

        // Both log lines read the size back through the getters, after both setters have run.
        DebugLogUtil.d("Card_image", "rightImage_height =  " + String.valueOf(mRightImageView.getFixedHeight()));
        DebugLogUtil.d("Card_image", "rightImage_width =  " + String.valueOf(mRightImageView.getFixedWidth()));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
        list.add(mRightImageView);
    }

    @Override
    public void setTitleColor(int textColor) {
        mTitleTextView.setTextColor(textColor);
    }
    @Override
    public void setNewsBean(NewsCardItem card, int cardCount) {
        super.setNewsBean(card, cardCount);
        // The cast throws ClassCastException if the card is any other NewsCardItem type.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) card;
        DebugLogUtil.d("TextImageHolder", newsBean.toString());
        mTitleTextView.setText(newsBean.getTitle());
        fillComBoxView(newsBean);
        // Only the first image is used, and a bean with an empty image list makes get(0) throw
        // IndexOutOfBoundsException.
        mRightImageView.setImagePath(newsBean.getImages().get(0));
        setImageViews();
        // The color is picked from the bean's read flag on every bind, so a recycled holder gets
        // the color of the card it now shows.
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView ,mDarkMode);
        }else {
            DarkModeHelper.setNoReadTextColor(mContext,mTitleTextView ,mDarkMode);
        }
    }
}
