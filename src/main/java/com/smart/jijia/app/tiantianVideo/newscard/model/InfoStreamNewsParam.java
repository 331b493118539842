/*
 * Extends the device parameters with a channel id, channel name, refresh type and page size for a
 * news request. Both constructors set the channel fields and page size, and only the four-argument
 * one sets the refresh type.
 */
package com.smart.jijia.app.tiantianVideo.newscard.model;

public class InfoStreamNewsParam extends InfoStreamChannelParam {
    private String mTabId; // 频道id
    private String mTabName; // 频道名称
    /**
     * Stays empty unless the four-argument constructor or setRefreshType sets it.
     */
    private String mRefreshType = ""; // 加载类型

    /**
     * Both constructors overwrite this default of 10.
     */
    private int mPageNumber = 10;

    /**
     * The implicit no-arg super constructor leaves the inherited device fields null.
     */
    public InfoStreamNewsParam(String tabId, String tabName, int pageNumber) {
        mTabId = tabId;
        mTabName = tabName;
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

    public InfoStreamNewsParam(String tabId, String tabName, int pageNumber, String refreshType) {
        mTabId = tabId;
        mTabName = tabName;
        mRefreshType = refreshType;
        mPageNumber = pageNumber;
    }
}
