/*
 * Binds an advertisement-style card with a title over one full-width image and a count text view.
 * The constructor finds the three views and sets the Roboto Light font on the title and count. It
 * sizes the image from the base's child width less one dp, with the height a fixed fraction of the
 * width. Each bind runs the base setNewsBean, sets the image path from the bean's first image,
 * fills the combo box view and calls setImageViews. Only then does it set the title and its read
 * or unread color.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.app.tiantianVideo.common.util.FontCacheUtil;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.app.tiantianVideo.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemTitleBigImageADHolder extends CardsItemBaseViewHolder {
    private CardsItemImageView mImageView;
    private TextView mCount;
    /**
     * Final copy of the dark-mode flag, used on each bind to choose the title colors.
     */
    private final boolean mDarkMode;

    public CardsItemTitleBigImageADHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, view, bitmapDisplayManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) view.findViewById(R.id.cards_item_title_bigImage_Title);
        mImageView = (CardsItemImageView) view.findViewById(R.id.cards_item_title_bigImage_Image);
        mCount = (TextView) view.findViewById(R.id.cards_item_title_bigImage_count);
        // Set after the views are found and before the image sizing.
        mType = -10;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        FontCacheUtil.setTextAppearance(mCount, "fonts/Roboto-Light.ttf", context);

        initImages();
    }

    private void initImages() {
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // Same width and height rule as the single-image card, so a 1000 px child width at 3 px
        // per dp gives 997 by 555.
        relativeLayoutParams.width = mLayoutChildsWidth - DeviceUtils.dp2px(mContext, 1);
        // height follows the card image aspect ratio
        relativeLayoutParams.height = (int) (relativeLayoutParams.width * 0.557047F);
        mImageView.setLayoutParams(relativeLayoutParams);
        // The other image holders in this package pass the computed layout size as the image's
        // fixed size, but this one passes zero for both width and height.
        mImageView.setFixdWidth(0);
        mImageView.setFixdHeight(0);
        mImageView.setCornerRadius(mImageCornerRadius);

        DebugLogUtil.d("Card_image", "TitleBigImage_height =  " + String.valueOf(relativeLayoutParams.height));
        DebugLogUtil.d("Card_image", "TitleBigImage_width =  " + String.valueOf(relativeLayoutParams.width));
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
        // The single image view is the only entry this holder adds to the base class's list.
        list.add(mImageView);
    }

    @Override
    public void setTitleColor(int textColor) {
        mTitleTextView.setTextColor(textColor);
    }

    @Override
    public void setNewsBean(NewsCardItem card, int cardCount) {
        super.setNewsBean(card, cardCount);
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) card;
        // Requires at least one image, because get(0) throws IndexOutOfBoundsException on an empty
        // list.
        mImageView.setImagePath(newsBean.getImages().get(0));
        fillComBoxView(newsBean);
        setImageViews();
        // The title is written after the image and combo box steps here, whereas the text holders
        // set it first.
        mTitleTextView.setText(newsBean.getTitle());
        // The read or unread color is chosen from the bean on every bind, using the dark-mode flag
        // kept from construction.
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView,mDarkMode);
        }else {
            DarkModeHelper.setNoReadTextColor(mContext,mTitleTextView,mDarkMode);
        }
    }
}
