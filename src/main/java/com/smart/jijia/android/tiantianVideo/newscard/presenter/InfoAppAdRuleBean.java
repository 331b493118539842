/*
 * Plain mutable counters for ad display rules: shows today, re-refreshes, and top and bottom
 * interval totals. Each counter has add and get; all but the today-show count also have a reset.
 */
package com.smart.jijia.android.tiantianVideo.newscard.presenter;

public class InfoAppAdRuleBean {
    private int mAdTodayShowCount = 0;
    private int mAdAgainFreshCount = 0;

    private int mAdTopAgainIntervalCount = 0;
    private int mAdBottomAgainIntervalCount = 0;

    public void addAdAgainFresh() {
        mAdAgainFreshCount++;
    }

    public void resetAdAgainRefresh() {
        mAdAgainFreshCount = 0;
    }

    public void addAdTodayShowCount() {
        mAdTodayShowCount++;
    }

    /**
     * Adds the given amount, not one, so adding 3 to 2 gives 5; a negative amount lowers the
     * total.
     */
    public void addAdTopAgainIntervalCount(int intervalCount) {
        mAdTopAgainIntervalCount += intervalCount;
    }

    public void resetAdTopAgainIntervalCount() {
        mAdTopAgainIntervalCount = 0;
    }

    /**
     * Works like the top counter: accumulates the given amount until
     * resetAdBottomAgainIntervalCount sets it back to 0.
     */
    public void addAdBottomAgainIntervalCount(int intervalCount) {
        mAdBottomAgainIntervalCount += intervalCount;
    }

    public void resetAdBottomAgainIntervalCount() {
        mAdBottomAgainIntervalCount = 0;
    }

    public int getAdAgainFreshCount() {
        return mAdAgainFreshCount;
    }

    public int getAdTodayShowCount() {
        return mAdTodayShowCount;
    }

    public int getAdBottomAgainIntervalCount() {
        return mAdBottomAgainIntervalCount;
    }

    public int getAdTopAgainIntervalCount() {
        return mAdTopAgainIntervalCount;
    }
}
