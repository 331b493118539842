/*
 * Extends the device parameters with a tab id, tab name, refresh type and page number. Both
 * constructors set the tab fields and page number. Only the four-argument one sets the refresh
 * type, so otherwise it is an empty string until setRefreshType is called.
 */
package com.quatalio.android.tiantianVideo.newscard.model;

/**
 * InfoStreamNewsParam
 */
public class InfoStreamNewsParam extends InfoStreamChannelParam {
    private String mTabId;
    private String mTabName;
    private String mRefreshType = "";
    private int mPageNumber = 10;

    /**
     * The implicit no-argument super constructor runs, so the inherited device fields stay null
     * until their setters are called.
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
