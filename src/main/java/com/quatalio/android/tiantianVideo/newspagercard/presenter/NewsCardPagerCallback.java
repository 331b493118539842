/*
 * Callbacks a news card pager presenter uses to hand channel data, empty, refresh and no-network
 * states, and card views to its host, and to read the host's current page and position id.
 */
package com.quatalio.android.tiantianVideo.newspagercard.presenter;

import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.newscard.view.AbsNewsCardView;

import java.util.List;

public interface NewsCardPagerCallback {
    public void onChannelInfoLoadComplete(List<MultiChannel> channelInfoList);
    public void onChannelPagerRefreshed();
    public void showEmptyView();
    public void showRefreshView();
    public void showNoNetView();
    public int getCurrentPage();
    public String getPositionId();
    public void setCardViews(List<AbsNewsCardView> cardViews);
}
