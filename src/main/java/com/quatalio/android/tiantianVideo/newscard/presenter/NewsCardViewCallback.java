package com.quatalio.android.tiantianVideo.newscard.presenter;

import com.quatalio.android.tiantianVideo.newscard.view.RecyclerViewBaseAdapter;

/**
 * <p>
 * 对外界面 主动推送 定义
 */
public interface NewsCardViewCallback {

    /**
     * 內部实现，定义统计上报公共头字段
     *
     * @return 位置
     */
    public String getPositionId();

    boolean isForeground();

    /**
     * 判断是否可见
     *
     * @return 是否显示
     */
    boolean isResume();

    /**
     * 滑动到position的位置
     *
     * @param position 指定位置
     */
    void scrollToPosition(int position);

    /**
     * 滑动到顶部并显示刷新提示
     */
    void scrollToTopAndShowRefreshView(Object listVer);

    /**
     * 下拉刷新的显示提示
     *
     * @param listVer 刷新结果
     */
    void showRefreshView(Object listVer);

    /**
     * 刷新完成
     *
     * @param result 刷新结果
     */
    void setRefreshComplete(String result);

    /**
     * 展示空布局
     */
    void showEmptyView(final boolean showEmptyView);

    /**
     * 设置Adapter
     * @param adapter Adapter
     */
    void setAdapter(RecyclerViewBaseAdapter adapter);
}
