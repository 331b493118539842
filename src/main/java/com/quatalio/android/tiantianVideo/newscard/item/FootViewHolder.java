/*
 * Shows the bottom loading indicator at the end of the list. The layout itself must be a
 * BottomLoadingView, and it is given the dark mode at construction. The state comes either from a
 * BottomBean during binding or directly from a caller through the int overload.
 */
package com.quatalio.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;

import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.quatalio.android.tiantianVideo.newscard.bean.BottomBean;
import com.quatalio.android.tiantianVideo.newscard.view.BottomLoadingView;

import java.util.List;

public class FootViewHolder extends CardsItemBaseViewHolder
{
    private final BottomLoadingView mLoadingView;

    public FootViewHolder(Context context, final View layout,
                            BitmapDisplayManager bitmapManager,
                            boolean isDarkMode,
                            SmartInfoPage infoPage)
    {
        super(context, layout, bitmapManager, isDarkMode, infoPage);
        // The cast throws unless this holder's layout is a BottomLoadingView.
        mLoadingView = (BottomLoadingView)layout;
        mLoadingView.setDarkMode(isDarkMode);
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        updateState(newsBean);
    }

    public void updateState(NewsCardItem newsBean)
    {
        // Any item that is not a BottomBean gets state 0.
        int state = 0;
        if (newsBean instanceof BottomBean)
        {
            state = ((BottomBean)newsBean).getState();
        }

        if (mLoadingView != null)
        {
            mLoadingView.updateState(state);
        }
    }

    /**
     * Lets a caller change the loading state without rebinding an item.
     */
    public void updateState(int state)
    {
        if (mLoadingView != null)
        {
            mLoadingView.updateState(state);
        }
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {

    }

    @Override
    public void setTitleColor(int color) {

    }
}
