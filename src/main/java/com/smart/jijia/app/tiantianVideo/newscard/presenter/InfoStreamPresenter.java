package com.smart.jijia.app.tiantianVideo.newscard.presenter;

/**
 * 首页界面显示控制响应
 */

public interface InfoStreamPresenter {

    /**
     * 每次Card Show
     * @param resume
     */
    void onReadyToShow(boolean resume);

    /**
     * Deprecated, but every implementer still has to provide it while the interface declares it.
     */
    @Deprecated
    void onCardResume();

    /**
     * 适当时机释放.
     */
    void releaseCardImage();

    /**
     * 获取list类型数据总数
     * @return data count
     */
    int getDataCount();

    /**
     * Card创建
     */
    void onCardCreate();

    /**
     * 发生顶部刷新动作
     *
     * @param forceShild
     */
    void onCardTopRefresh(boolean forceShild, String url);

    /**
     * 发生底部刷新动作
     */
    void onCardBottomRefresh();

    /**
     * PresentCard被隐藏（可发生在反复显示的过程中）
     */
    void onCardHide();

    /**
     * PresentCard退出
     */
    void onCardExit(int entryType);

    /**
     * Deprecated; onCardHide and onCardExit are the hide and leave callbacks that remain.
     */
    @Deprecated
    void onCardStop();

    /**
     * 列表滚动停止时的位置
     */
    void onCardScrollEnd(int curEndViewPosition);

}
