/*
 * Declares what the presenter may ask of the card view: resume and foreground state, the adapter,
 * the position id, scrolling, the empty view, the refresh view, and refresh completion.
 */
package a.b.c.d.tiantianVideo.newscard.presenter;

import a.b.c.d.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;

public interface NewsCardViewCallback {


    boolean isResume();

    void setAdapter(RecyclerViewBaseAdapter adapter);

    /**
     * 获取位置id
     */
    String getPositionId();
    void scrollToPosition(int position);

    boolean isForeground();

    void showEmptyView(boolean visiable);

    void scrollToTopAndShowRefreshView(Object mRefreshView);

    void showRefreshView(Object mRefreshView);

    void setRefreshComplete(String count);

}
