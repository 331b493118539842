/*
 * Holds four mutable int counters about ad display: a daily show count, a pull-refresh count, and
 * two running item counts since the last ad, one for top refresh and one for bottom load. Each
 * counter starts at zero and changes only through its add and reset methods. The daily show count
 * has no reset method in this class.
 */
package com.quatalio.android.tiantianVideo.newscard.presenter;

/**
 * 每次广告规则相关数据
 *
 */
public class InfoAppAdRuleBean {
    /**
     * 当天广告展示数量
     */
    private int mAdTodayShowCount = 0;

    /**
     * 当前页下拉刷新出广告次数
     */
    private int mAdAgainFreshCount = 0;


    /**
     * 顶部刷新距上次广告展示条数
     */
    private int mAdTopAgainIntervalCount = 0;
    //底部加载距上次广告展示条数
    private int mAdBottomAgainIntervalCount = 0;


    public int getAdAgainFreshCount() {
        return mAdAgainFreshCount;
    }

    public void addAdAgainFresh() {
        mAdAgainFreshCount++;
    }

    //重置下拉刷新次数记录
    public void resetAdAgainRefresh() {
        mAdAgainFreshCount = 0;
    }

    public int getAdTopAgainIntervalCount() {
        return mAdTopAgainIntervalCount;
    }

    /**
     * Adds the item count as given rather than one, so a refresh of 8 items on a count of 3 gives
     * 11.
     */
    public void addAdTopAgainIntervalCount(int topRefreshNum) {
        mAdTopAgainIntervalCount += topRefreshNum;
    }

    //重置下拉刷新条数记录
    public void resetAdTopAgainIntervalCount() {
        mAdTopAgainIntervalCount = 0;
    }

    public int getAdBottomAgainIntervalCount() {
        return mAdBottomAgainIntervalCount;
    }

    public void addAdBottomAgainIntervalCount(int loadNum) {
        mAdBottomAgainIntervalCount += loadNum;
    }

    //重置上拉加载条数记录
    public void resetAdBottomAgainIntervalCount() {
        mAdBottomAgainIntervalCount = 0;
    }

    public int getAdTodayShowCount() {
        return mAdTodayShowCount;
    }

    public void addAdTodayShowCount() {
        mAdTodayShowCount++;
    }
}
