/*
 * View-side operations a news-card presenter calls back into: the position id, foreground and
 * resume state, adapter setup, scrolling, refresh indicators and the empty view.
 */
package c.b.c.d.tiantianVideo.newscard.presenter;

import c.b.c.d.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;

public interface NewsCardViewCallback {

    String getPositionId();

    boolean isForeground();

    boolean isResume();

    void scrollToPosition(int luckyStrategyCardPosition);

    void scrollToTopAndShowRefreshView(Object method);

    void setAdapter(final RecyclerViewBaseAdapter adapter);

    void setRefreshComplete(String positionId);

    void showEmptyView(boolean b);

    void showRefreshView(Object method);
}
