/*
 * Binds a text-only news card. The constructor finds the title view and sets its font, and since
 * there are no image views, addImageViews adds nothing. Each bind runs the base setNewsBean, sets
 * the title, fills the base's combo box view, and still calls setImageViews for the empty image
 * list. It then colors the title for read or unread state with the dark-mode flag kept from
 * construction.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.util.FontCacheUtil;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.app.tiantianVideo.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemPureTextViewHolder extends CardsItemBaseViewHolder {
    private boolean mDarkMode;

    public CardsItemPureTextViewHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, view, bitmapDisplayManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) view.findViewById(R.id.cards_item_puretext_title);
        mType = 1;
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> list) {
    }

    @Override
    public void setTitleColor(int textColor) {
        mTitleTextView.setTextColor(textColor);
    }

    @Override
    public void setNewsBean(NewsCardItem card, int cardCount) {
        super.setNewsBean(card, cardCount);
        // Throws ClassCastException if the card is not an InfoStreamNewsBean. Unlike the image
        // holders, no image list is read here, so a bean without images still binds.
        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) card;
        mTitleTextView.setText(newsBean.getTitle());
        fillComBoxView(newsBean);
        setImageViews();
        // Checked on every bind, so a recycled holder always takes the read state of its current
        // card.
        if (newsBean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext,mTitleTextView,mDarkMode);
        }else {
            DarkModeHelper.setNoReadTextColor(mContext,mTitleTextView,mDarkMode);
        }
    }
}
