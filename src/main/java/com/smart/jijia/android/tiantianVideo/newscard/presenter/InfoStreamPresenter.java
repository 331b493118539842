/*
 * Lifecycle and refresh callbacks that a news card presenter receives from its card: create, hide,
 * exit, image release, top and bottom refresh, scroll end and visibility changes.
 */
package com.smart.jijia.android.tiantianVideo.newscard.presenter;

public interface InfoStreamPresenter {

    /**
     * 主要处理初始化，刷新数据，创建适配器，处理 Intent 数据
     */
    void onCardCreate();

    @Deprecated
    void onCardResume();

    @Deprecated
    void onCardStop();

    /**
     * ActionBar 回退关闭操作
     */
    void onCardHide();

    /**
     * 释放图片资源，RecyclerView 停止滚动，或者ActionBar 回退关闭操作
     */
    void releaseCardImage();

    /**
     * 信息流退出时，处理退出上报事件，处理是否阅读指针
     */
    void onCardExit(int mExitType);

    int getDataCount();

    /**
     * isAuto separates automatic refreshes from user-triggered ones; toastMsg is carried through
     * with the request.
     */
    void onCardTopRefresh(boolean isAuto, String toastMsg);

    /**
     * 信息流顶部滚动到 position=1 时，去掉广告位停滞
     */
    void onCardScrollEnd(int position);

    void onCardBottomRefresh();

    /**
     * 当前信息流是否展示
     */
    void onReadyToShow(boolean state);
}
