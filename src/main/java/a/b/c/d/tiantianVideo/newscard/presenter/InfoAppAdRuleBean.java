/*
 * Holds four int counters for ad display rules. The daily show count and the refresh trigger count
 * only step up by one. The top and bottom interval counts grow by whatever amount is passed in.
 * Every counter except the daily show count can be reset to zero, so the daily count only grows
 * for the life of the object.
 */
package a.b.c.d.tiantianVideo.newscard.presenter;

/**
 * 头条广告的显示规则计数
 */

public class InfoAppAdRuleBean {

    //	当日展现头条的计数
    private int mAdTodayShowCount = 0;
    //刷新触发次数
    private int mAdAgainFreshCount = 0;
    //置顶刷新间隔计数
    private int mAdTopAgainIntervalCount = 0;
    //置底刷新间隔计数
    private int mAdBottomAgainIntervalCount = 0;

    //1 当日展现的头条
    public void addAdTodayShowCount() {
        this.mAdTodayShowCount++;
    }
    public int getAdTodayShowCount() {
        return mAdTodayShowCount;
    }


    //2 置顶头条间隔  置底头条间隔
    public void addAdBottomAgainIntervalCount(int bottomAgainIntervalCount) {
        // The amount is added unchecked, so zero or negative values are accepted, and nothing here
        // compares the sum with any limit.
        this.mAdBottomAgainIntervalCount += bottomAgainIntervalCount;
    }
    public void resetAdBottomAgainIntervalCount(){
        mAdBottomAgainIntervalCount =0;
    }
    public int getAdBottomAgainIntervalCount() {
        return mAdBottomAgainIntervalCount;
    }
    public void resetAdTopAgainIntervalCount() {
        mAdTopAgainIntervalCount = 0;
    }

    public void addAdTopAgainIntervalCount(int topAgainIntervalCount) {
        this.mAdTopAgainIntervalCount += topAgainIntervalCount;
    }
    public int getAdTopAgainIntervalCount() {
        return mAdTopAgainIntervalCount;
    }



    public void addAdAgainFresh() {
        this.mAdAgainFreshCount++;
    }

    public int getAdAgainFreshCount() {
        return mAdAgainFreshCount;
    }

    public void resetAdAgainRefresh() {
        mAdAgainFreshCount = 0;
    }
}
