/*
 * Holds four int counters for an info-stream ad, all starting at zero and read through getters.
 * The today-show and re-refresh counters grow by one per call. The top and bottom page-turn
 * counters grow by a caller-given step. Every counter except today-show has a reset to zero. There
 * is no locking and no upper bound, so callers decide when to reset and which thread touches it.
 */
package com.android.jijia.tiantianVideo.newscard.presenter;

public class InfoAppAdRuleBean {

    private int mAdTodayShowCount = 0; //当天广告展示次数
    private int mAdAgainFreshCount = 0; //广告重新发起的刷新 次数
    private int mAdTopAgainIntervalCount = 0; //上滑的翻页 次数
    private int mAdBottomAgainIntervalCount = 0; //下滑的翻页 次数

    public void addAdTodayShowCount() {
        mAdTodayShowCount ++;
    }
    public int getAdTodayShowCount() {
        return mAdTodayShowCount;
    }

    public void addAdAgainFresh() {
        mAdAgainFreshCount ++;
    }
    public int getAdAgainFreshCount() {
        return mAdAgainFreshCount;
    }
    public void resetAdAgainRefresh() {
         mAdAgainFreshCount = 0;
    }

    /**
     * Adds count exactly as given, so a negative argument lowers the total; the sum is not checked
     * for overflow.
     */
    public void addAdTopAgainIntervalCount(int count) {
        mAdTopAgainIntervalCount += count;
    }
    public int getAdTopAgainIntervalCount() {
        return mAdTopAgainIntervalCount;
    }
    public void resetAdTopAgainIntervalCount() {
        mAdTopAgainIntervalCount =0;
    }

    public void addAdBottomAgainIntervalCount(int count) {
        mAdBottomAgainIntervalCount += count;
    }
    public int getAdBottomAgainIntervalCount() {
        return mAdBottomAgainIntervalCount;
    }
    public void resetAdBottomAgainIntervalCount() {
        mAdBottomAgainIntervalCount =0;
    }
}
