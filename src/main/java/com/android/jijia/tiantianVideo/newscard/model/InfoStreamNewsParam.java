/*
 * Adds a request's tab, refresh type and page size to the device and location fields of
 * InfoStreamChannelParam.
 */
package com.android.jijia.tiantianVideo.newscard.model;

public class InfoStreamNewsParam extends InfoStreamChannelParam {
    private String mTabId;
    private String mTabName;
    private String mRefreshType = "";
    /**
     * Both constructors overwrite this 10, and the three-argument one leaves mRefreshType as the
     * empty string.
     */
    private int mPageNumber = 10;


    /**
     * The superclass's no-arg constructor runs, so IMEI, model, ROM version, GPS and city stay
     * null until set.
     */
    public InfoStreamNewsParam(String tabId, String tabName, int pageNUmber) {
        this.mTabId = tabId;
        this.mTabName = tabName;
        this.mPageNumber = pageNUmber;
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
        this.mTabId = tabId;
        this.mTabName = tabName;
        this.mRefreshType = refreshType;
        this.mPageNumber = pageNumber;
    }
}
