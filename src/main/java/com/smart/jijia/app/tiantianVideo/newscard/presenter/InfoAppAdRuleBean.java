/*
 * Holds four ad-rule counters (today's shows, refreshes, top interval and bottom interval) that
 * callers increment, read and reset. Each counter starts at 0. Only the refresh and interval
 * counters have reset methods, so the today-show count only grows for the life of the object. No
 * method is synchronized.
 */
package com.smart.jijia.app.tiantianVideo.newscard.presenter;

/**
 * 各种广告展现规则控制缓存计数
 */
public class InfoAppAdRuleBean {

    public void addAdAgainFresh() {
        mAdAgainFreshCount += 1;
    }

    //今日展现计数
    private int mAdTodayShowCount = 0;
    //再次刷新计数
    private int mAdAgainFreshCount = 0;
    //顶部再次广告间隔计数
    private int mAdTopAgainIntervalCount = 0;
    //底部再次广告间隔计数
    private int mAdBottomAgainIntervalCount = 0;

    public int getAdAgainFreshCount() {
        return mAdAgainFreshCount;
    }

    /**
     * addCount is added as given, so a negative value lowers the interval counter.
     */
    public void addAdTopAgainIntervalCount(final int addCount) {
        mAdTopAgainIntervalCount += addCount;
    }

    /**
     * 置顶再次广告间隔计数清0
     */
    public void resetAdTopAgainIntervalCount() {
        mAdTopAgainIntervalCount = 0;
    }

    /**
     * This mirrors the top counter. The two interval counts are independent, and resetting one
     * leaves the other unchanged.
     */
    public void addAdBottomAgainIntervalCount(final int addCount) {
        mAdBottomAgainIntervalCount += addCount;
    }

    /**
     * 置底再次广告间隔计数清0
     */
    public void resetAdBottomAgainIntervalCount() {
        mAdBottomAgainIntervalCount = 0;
    }

    /**
     * 置顶再次广告的间隔计数.
     * @return 间隔计数
     */
    public int getAdTopAgainIntervalCount() {
        return mAdTopAgainIntervalCount;
    }

    /**
     * 置底再次广告的间隔计数.
     * @return 间隔计数
     */
    public int getAdBottomAgainIntervalCount() {

        return mAdBottomAgainIntervalCount;
    }

    public void addAdTodayShowCount() {
        mAdTodayShowCount++;
    }

    public int getAdTodayShowCount() {
        return mAdTodayShowCount;
    }

    /**
     * 广告再次刷新数置0
     */
    public void resetAdAgainRefresh() {
        mAdAgainFreshCount = 0;
    }
}
