/*
 * View-side operations a presenter calls on the news card: setting the adapter, finishing refresh,
 * scrolling, toggling the empty view, and querying foreground and resume state.
 */
package com.smart.jijia.android.tiantianVideo.newscard.presenter;

import com.smart.jijia.android.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;

public interface NewsCardViewCallback {

    String getPositionId();

    void setAdapter(final RecyclerViewBaseAdapter cardAdapter);

    void setRefreshComplete(String toastMsg);

    void scrollToPosition(int position);

    void scrollToTopAndShowRefreshView(Object dragInfo);

    boolean isForeground();

    void showRefreshView(Object dragInfo);

    void showEmptyView(boolean isShow);

    boolean isResume();
}
