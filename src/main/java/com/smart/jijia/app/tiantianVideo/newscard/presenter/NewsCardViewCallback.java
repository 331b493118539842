/*
 * Lists the view-side operations a news card presenter calls on its host: position and visibility
 * queries, adapter setup, refresh indicators, scrolling and the empty view.
 */
package com.smart.jijia.app.tiantianVideo.newscard.presenter;

import com.smart.jijia.app.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;

/**
 * InfoStream View回调接口
 */

public interface NewsCardViewCallback {

    String getPositionId();

    boolean isForeground();

    boolean isResume();

    void setAdapter(RecyclerViewBaseAdapter adapter);

    void setRefreshComplete(String quantityText);

    void showRefreshView(Object data);

    void scrollToTopAndShowRefreshView(Object data);

    void scrollToPosition(int num);

    void showEmptyView(boolean needShow);

}
