package com.android.jijia.tiantianVideo.newspagercard.presenter;

import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.newscard.view.AbsNewsCardView;

import java.util.List;

/**
 * Lets the pager presenter read the position id and current page, and push cards, loaded channels
 * and which status view to show.
 */
public interface NewsCardPagerCallback {
    /**
     * Get position id.
     *
     * @return position id.
     */
    String getPositionId();

    /**
     * Set cards.
     *
     * @param views card view.
     */
    void setCardViews(List<AbsNewsCardView> views);

    /**
     * Show no net view.
     */
    void showNoNetView();

    /**
     * Show empty view.
     */
    void showEmptyView();

    /**
     * Show refresh view.
     */
    void showRefreshView();

    /**
     * On channel pager refreshed.
     */
    void onChannelPagerRefreshed();

    /**
     * Get current page.
     *
     * @return current page.
     */
    int getCurrentPage();

    /**
     * Called when the channel info has been loaded.
     *
     * @param channels loaded channels.
     */
    void onChannelInfoLoadComplete(List<MultiChannel> channels);
}
