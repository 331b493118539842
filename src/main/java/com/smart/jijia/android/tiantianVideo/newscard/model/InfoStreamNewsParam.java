/*
 * Extends the device and location parameters with the tab id, tab name, refresh type and page
 * count of one channel request.
 */
package com.smart.jijia.android.tiantianVideo.newscard.model;

public class InfoStreamNewsParam extends InfoStreamChannelParam {

    private String mTabId; // 频道Id
    private String mTabName; // 频道名称
    private String mRefreshType = ""; // 刷新方式
    /**
     * The initializer 10 is always overwritten, since both constructors assign pageNumber.
     */
    private int mPageNumber = 10; // 翻页数

    /**
     * Both constructors run the superclass's no-arg constructor, so the inherited device and
     * location fields start null. This one leaves the refresh type as the empty string.
     */
    public InfoStreamNewsParam(String tabId, String tabName, int pageNumber) {
        mTabId = tabId;
        mTabName = tabName;
        mPageNumber = pageNumber;
    }

    public InfoStreamNewsParam(String tabId, String tabName, int pageNumber, String refreshType) {
        mTabId = tabId;
        mTabName = tabName;
        mRefreshType = refreshType;
        mPageNumber = pageNumber;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public String getRefreshType() {
        return mRefreshType;
    }

    public String getTabId() {
        return mTabId;
    }

    public String getTabName() {
        return mTabName;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    public void setRefreshType(String refreshType) {
        mRefreshType = refreshType;
    }

    public void setTabId(String tabId) {
        mTabId = tabId;
    }

    public void setTabName(String tabName) {
        mTabName = tabName;
    }
}
