/*
 * Declares what a presenter calls on the news card view: bind an adapter, scroll, show refresh or
 * empty states, and query the position id and the resume or foreground state.
 */
package com.android.jijia.tiantianVideo.newscard.presenter;

import com.android.jijia.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;

public interface NewsCardViewCallback {

    void setRefreshComplete(String what);

    void setAdapter(RecyclerViewBaseAdapter adapter);

    void scrollToPosition(int position);

    String getPositionId();

    boolean isResume();

    boolean isForeground();

    void showRefreshView(Object toastString);

    void scrollToTopAndShowRefreshView(Object toastString);

    void showEmptyView(boolean empty);
}
