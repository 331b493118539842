/*
 * Footer row of the list, showing a bottom loading view whose state comes from a BottomBean item
 * or from a direct state value. The holder's root view is itself the loading view and is put in
 * dark mode at construction.
 */
package com.android.jijia.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;

import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayView;
import com.android.jijia.tiantianVideo.newscard.bean.BottomBean;
import com.android.jijia.tiantianVideo.newscard.view.BottomLoadingView;

import java.util.List;

/**
 * @Description 底部加载布局。
 */
public class FootViewHolder extends CardsItemBaseViewHolder {

    private final BottomLoadingView mLoadingView;

    public FootViewHolder(Context context, View view, BitmapDisplayManager asyncManager, boolean isNight,
                          SmartInfoPage smartInfoPage) {
        super(context, view, asyncManager, isNight, smartInfoPage);
        // The root view must be a BottomLoadingView; any other view fails this cast.
        mLoadingView = (BottomLoadingView) view;
        mLoadingView.setDarkMode(isNight);
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> viewList) {

    }

    @Override
    public void setNewsBean(NewsCardItem item, int position) {
        super.setNewsBean(item, position);
        updateState(item);
    }

    public void updateState(NewsCardItem item) {
        // Items that are not a BottomBean fall back to state 0.
        int iState = 0;
        if (item instanceof BottomBean) {
            iState = ((BottomBean) item).getState();
        }
        if (mLoadingView != null) {
            mLoadingView.updateState(iState);
        }
    }

    /**
     * Sets the loading state directly, without a bound item.
     */
    public void updateState(int state) {
        if (mLoadingView != null) {
            mLoadingView.updateState(state);
        }
    }

    @Override
    public void setTitleColor(int iColor) {

    }

}
