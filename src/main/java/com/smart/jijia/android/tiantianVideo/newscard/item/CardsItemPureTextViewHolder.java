/*
 * Binds a card that has only a title and no images. The constructor finds the title view and gives
 * it a light font. setNewsBean fills the title and the shared box, then sets the read or unread
 * color for the current theme.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.util.FontCacheUtil;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.DarkModeHelper;

import java.util.List;

public class CardsItemPureTextViewHolder extends CardsItemBaseViewHolder {

    /**
     * Remembered for the read and unread color choice on each bind.
     */
    private boolean mDarkMode;

    public CardsItemPureTextViewHolder(Context context, final View itemRoot,
                                       BitmapDisplayManager bitmap, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemRoot, bitmap, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) itemRoot.findViewById(R.id.cards_item_puretext_title);
        FontCacheUtil.setTextAppearance(mTitleTextView, "fonts/Roboto-Light.ttf", context);
        // Type code 1 in the inherited field.
        mType = 1;
    }

    @Override
    public void setNewsBean(final NewsCardItem newsCardItem, final int position) {
        super.setNewsBean(newsCardItem, position);

        // A non-InfoStreamNewsBean item makes this cast throw.
        final InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItem;
        mTitleTextView.setText(bean.getTitle());
        fillComBoxView(bean);
        // Still called even though addImageViews adds nothing for this card.
        setImageViews();
        if (bean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
    }

    @Override
    public void setTitleColor(int color) {
        // Sets the color directly, without the read or unread logic used in setNewsBean.
        mTitleTextView.setTextColor(color);
    }
}
