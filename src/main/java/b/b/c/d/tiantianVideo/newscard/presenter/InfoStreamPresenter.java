/*
 * Declares the callbacks a news-card presenter answers: create, show, hide, top and bottom
 * refresh, scroll end and exit with a last item position, plus data count and image cleanup.
 */
package b.b.c.d.tiantianVideo.newscard.presenter;

public interface InfoStreamPresenter {
    void onCardCreate();
    void onReadyToShow(boolean isResume);
    void onCardHide();

    /** 顶部刷新 */
    void onCardTopRefresh(boolean isWifiNetwork, String channelId);

    @Deprecated
    void onCardResume();
    @Deprecated
    void onCardStop();
    /** 底部刷新 */
    void onCardBottomRefresh();

    /** 停止滚动 */
    void onCardScrollEnd(int lastItemPosition);

    void onCardExit(int lastItemPosition);

    /** 获取当前数据条数 */
    int getDataCount();

    /** 清理图片 */
    void releaseCardImage();
}
