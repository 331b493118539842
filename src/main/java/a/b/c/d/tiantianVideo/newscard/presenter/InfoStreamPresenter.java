/*
 * Declares the callbacks a card view sends to its presenter: create, show, top and bottom refresh,
 * scroll end, hide, exit, image release, and a data count query.
 */
package a.b.c.d.tiantianVideo.newscard.presenter;

/**
 * 卡片UI事件回调接口
 */

public interface InfoStreamPresenter {
    int getDataCount();

    void onCardBottomRefresh();

    void onCardCreate();

    void onCardExit(int loopcount);

    void onCardHide();

    @Deprecated
    void onCardResume();

    void onCardScrollEnd(int position);

    @Deprecated
    void onCardStop();

    void onCardTopRefresh(final boolean userClick, String methodName);

    void onReadyToShow(boolean cardViewPagerSlided);

    void releaseCardImage();

}
