/*
 * Callbacks a news-card presenter receives through its life: create, show, hide and exit, top and
 * bottom refresh, and scroll end, plus its item count and image release.
 */
package c.b.c.d.tiantianVideo.newscard.presenter;

public interface InfoStreamPresenter {
    int getDataCount();

    void onCardBottomRefresh();

    void onCardCreate();

    void onCardExit(final int messageExtra);

    void onCardHide();

    @Deprecated
    void onCardResume();

    /**
     * 用户滑动结束后触发该回调
     */
    void onCardScrollEnd(int position);

    @Deprecated
    void onCardStop();

    void onCardTopRefresh(boolean pullRefresh, String statisticsModuleUrl);

    /**
     * 卡片准备展示
     * 
     * @param isRealShow 卡片是否真正显示
     */
    void onReadyToShow(boolean isRealShow);

    void releaseCardImage();
}
