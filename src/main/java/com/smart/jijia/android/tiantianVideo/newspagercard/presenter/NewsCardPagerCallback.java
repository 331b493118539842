/*
 * Callback interface through which a news card pager presenter asks its host for the current page
 * and position id, switches between no-network, refresh and empty views, and hands over loaded
 * channels and card views.
 */
package com.smart.jijia.android.tiantianVideo.newspagercard.presenter;

import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.view.AbsNewsCardView;

import java.util.List;

public interface NewsCardPagerCallback {

   int getCurrentPage();

   String getPositionId();

   void onChannelPagerRefreshed();

   void showNoNetView();

   void showRefreshView();

   void showEmptyView();

   void onChannelInfoLoadComplete(List<MultiChannel> channels);

   void setCardViews(List<AbsNewsCardView> list);
}
