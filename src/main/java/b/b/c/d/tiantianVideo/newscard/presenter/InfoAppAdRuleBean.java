/*
 * Holds four mutable int counters for app-side info-stream ad rules: today's show count, a
 * repeat-refresh count, and top and bottom interval counts. Each starts at 0; callers raise them
 * with the add methods and zero three of them with the reset methods, while the today-show count
 * has no reset here.
 */
package b.b.c.d.tiantianVideo.newscard.presenter;

/** 情报流广告 App 端规则控制 */
public class InfoAppAdRuleBean {
    private int mAdTodayShowCount = 0;    // 今日展示数
    private int mAdAgainFreshCount = 0;
    private int mAdTopAgainIntervalCount = 0;
    private int mAdBottomAgainIntervalCount = 0;

    public InfoAppAdRuleBean() {
    }

    public void addAdTodayShowCount() {
        mAdTodayShowCount++;
    }

    public void addAdAgainFresh() {
        mAdAgainFreshCount++;
    }

    /**
     * Adds the given size rather than one, so a negative size lowers the count.
     */
    public void addAdTopAgainIntervalCount(int size) {
        mAdTopAgainIntervalCount += size;
    }

    public void addAdBottomAgainIntervalCount(int size) {
        mAdBottomAgainIntervalCount += size;
    }

    public void resetAdAgainRefresh() {
        mAdAgainFreshCount = 0;
    }

    /** 重置顶部连续刷新 */
    public void resetAdTopAgainIntervalCount() {
        mAdTopAgainIntervalCount = 0;
    }

    /** 重置底部连续加载 */
    public void resetAdBottomAgainIntervalCount() {
        mAdBottomAgainIntervalCount = 0;
    }


    public int getAdTodayShowCount() {
        return mAdTodayShowCount;
    }

    public int getAdAgainFreshCount() {
        return mAdAgainFreshCount;
    }

    public int getAdTopAgainIntervalCount() {
        return mAdTopAgainIntervalCount;
    }

    public int getAdBottomAgainIntervalCount() {
        return mAdBottomAgainIntervalCount;
    }
}
