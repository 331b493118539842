package com.android.jijia.tiantianVideo.newscard.presenter;

/**
 * Callbacks from a news card to its presenter. onCardResume and onCardStop are marked deprecated.
 */
public interface InfoStreamPresenter {

    //card 创建
    void onCardCreate();

    //从后台返回前台
    @Deprecated
    void onCardResume();

    //从前台进入后台
    @Deprecated
    void onCardStop();

    //card 不可见
    void onCardHide();

    /**
     * card 退出
     * @param adCardRecoverNum ad 回收的 card 个数
     */
    void onCardExit(int adCardRecoverNum);

    //准备好显示
    void onReadyToShow(boolean readyToShow);

    //顶部刷新
    void onCardTopRefresh(boolean doTest, String refreshType);

    //底部刷新
    void onCardBottomRefresh();

    /**
     * 滚动结束
     * @param newPos  滑动停下的位置
     */
    void onCardScrollEnd(int newPos);

    //获取列表 数据量
    int  getDataCount();

    //释放资源
    void  releaseCardImage();

}
