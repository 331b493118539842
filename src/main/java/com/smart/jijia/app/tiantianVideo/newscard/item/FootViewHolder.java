/*
 * Drives the list footer that shows the load-more state. The item view itself is the
 * BottomLoadingView, themed for dark mode once in the constructor. setNewsBean forwards the bound
 * item to updateState, and the int overload lets a caller change the state without an item.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;

import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.app.tiantianVideo.newscard.bean.BottomBean;
import com.smart.jijia.app.tiantianVideo.newscard.view.BottomLoadingView;

import java.util.List;

//加载更多的footview

public class FootViewHolder extends CardsItemBaseViewHolder {
    private final BottomLoadingView mLoadingView;

    public FootViewHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, view, bitmapDisplayManager, darkMode, smartInfoPage);
        mLoadingView = (BottomLoadingView) view;
        mLoadingView.setDarkMode(darkMode);
    }

    @Override
    public void setTitleColor(int color) {

    }

    @Override
    protected boolean supportLabel() {
        return false;
    }


    @Override
    protected void addImageViews(List<BitmapDisplayView> listViews) {

    }

    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int pos) {
        super.setNewsBean(newsCardItem, pos);
        updateState(newsCardItem);
    }

    public void updateState(NewsCardItem newsCardItem) {
        // Any item that is not a BottomBean, including null, falls back to state 0.
        int state = 0;
        if (newsCardItem instanceof BottomBean) {
            state = ((BottomBean) newsCardItem).getState();
        }
        if (mLoadingView != null) {
            mLoadingView.updateState(state);
        }
    }

    /**
     * Sets the state directly, without going through a bound item.
     */
    public void updateState(int state) {
        if (mLoadingView != null) {
            mLoadingView.updateState(state);
        }
    }

}
