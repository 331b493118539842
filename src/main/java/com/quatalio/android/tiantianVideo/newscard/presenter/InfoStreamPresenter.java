package com.quatalio.android.tiantianVideo.newscard.presenter;

/**
 * <p>
 * 信息流 主交互接口 定义
 */
public interface InfoStreamPresenter {

    /**
     * 通用：进入页面
     */
    void onCardCreate();

    /**
     * [弃用] 建议使用onReadyToShow
     * 通用：页面可见时触发
     */
    @Deprecated
    void onCardResume();

    /**
     * [弃用] 建议使用onReadyToShow
     * 通用：页面不可见时触发
     */
    @Deprecated
    void onCardStop();

    /**
     * 通用：页面可见时触发以及不可见的时候触发
     * @param isForeground 可见为true, 不可见为false
     */
    void onReadyToShow(boolean isForeground);

    /**
     * 页面隐藏
     */
    void onCardHide();

    /**
     * 通用：页面滚动到开始或者是尾部的时候触发
     *
     * @param lastVisibleItem 在当前可显示范围内的、最下面的第一个Item
     */
    void onCardScrollEnd(int lastVisibleItem);

    /**
     * 底部刷新数据时触发
     */
    void onCardBottomRefresh();

    /**
     * 触顶刷新
     * @param forceRefresh 是否强制刷新
     * @param category     刷新原因
     */
    void onCardTopRefresh(boolean forceRefresh, String category);

    /**
     * 退出指定频道
     * @param type 频道分类
     */
    void onCardExit(int type);

    void releaseCardImage();

    /**
     * 获取当前内容列表的数量
     * @return 数据数量
     */
    int getDataCount();
}
