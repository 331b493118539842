/*
 * Declares what a news-card view offers its presenter: resume and foreground state,
 * refresh-complete, empty and refresh views, scrolling, attaching an adapter, and its position id.
 */
package b.b.c.d.tiantianVideo.newscard.presenter;

import b.b.c.d.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;

public interface NewsCardViewCallback {
    boolean isResume();
    /** 是否处于前台 */
    boolean isForeground();

    void setRefreshComplete(String activateEntranceInfo);
    void showEmptyView(boolean showUseCache);
    void showRefreshView(Object refreshDesc);

    void scrollToTopAndShowRefreshView(Object refreshDesc);
    void scrollToPosition(int position);
    void setAdapter(RecyclerViewBaseAdapter recyclerAdapter);
    String getPositionId();

}
