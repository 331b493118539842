/*
 * Mutable holder for four ad-display counters: today's show count, a re-refresh count, and top and
 * bottom interval counts. Callers raise them through the add methods, read them through the
 * getters and zero three of them through the reset methods. All four start at zero, and nothing
 * here bounds or synchronizes them.
 */
package c.b.c.d.tiantianVideo.newscard.presenter;

/**
 * 广告展示相关的计数
 */
public class InfoAppAdRuleBean {
    /** 当天广告展示计数 */
    private int mAdTodayShowCount = 0;
    /** 再次刷新计数 */
    private int mAdAgainFreshCount = 0;
    /** 顶部间隔计数 */
    private int mAdTopAgainIntervalCount = 0;
    /** 底部间隔计数 */
    private int mAdBottomAgainIntervalCount = 0;

    public void addAdAgainFresh() {
        ++mAdAgainFreshCount;
    }

    /**
     * Adds steps as given with no range check, so a negative value lowers the count.
     */
    public void addAdBottomAgainIntervalCount(int steps) {
        mAdBottomAgainIntervalCount += steps;
    }

    public void addAdTodayShowCount() {
        ++mAdTodayShowCount;
    }

    public void addAdTopAgainIntervalCount(int steps) {
        mAdTopAgainIntervalCount += steps;
    }

    public int getAdAgainFreshCount() {
        return mAdAgainFreshCount;
    }

    public int getAdBottomAgainIntervalCount() {
        return mAdBottomAgainIntervalCount;
    }

    public int getAdTodayShowCount() {
        return mAdTodayShowCount;
    }

    public int getAdTopAgainIntervalCount() {
        return mAdTopAgainIntervalCount;
    }

    public void resetAdAgainRefresh() {
        mAdAgainFreshCount = 0;
    }

    public void resetAdBottomAgainIntervalCount() {
        mAdBottomAgainIntervalCount = 0;
    }

    public void resetAdTopAgainIntervalCount() {
        mAdTopAgainIntervalCount = 0;
    }
}
