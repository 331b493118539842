/*
 * Gson fills the fields from the JSON, and a key missing from the JSON leaves the field at its
 * initial value. The defaults below therefore also cover absent keys: for example, rci starts at 4
 * * 60 * 60 * 1000 = 14,400,000 ms, four hours. Integer switches count as on only when they equal
 * 1. The bean and ListAdBean are Serializable, so the whole configuration can be stored.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The SDK's server configuration (config.do "data"); the defaults apply until a configuration has been fetched. */
public class InfoStreamConfigBean implements Serializable {

    /** Interval between configuration requests, in milliseconds. */
    @SerializedName("rci")
    private long requestConfigInterval = 4 * 60 * 60 * 1000L;
    /**
     * Switch value; isAppMarketAuditMode is true only for 1, so 0 or any other value means off.
     */
    @SerializedName("amam")
    private int appMarketAuditMode;
    /** News items per list request. */
    @SerializedName("rn")
    private int refreshNumber = 10;
    /** Items left below the screen when the next page is loaded. */
    @SerializedName("rnl")
    private int remainNumberLoad = 3;
    /** Items kept beyond the visible ones when the list is trimmed. */
    @SerializedName("cn")
    private int cacheNumber = 30;
    /** Share (0..100) of Baidu list pages that carry ads. */
    @SerializedName("bap")
    private int bdAdPercentage;
    /**
     * Starts at 1, so isDownAPPConfirmPolicy is true unless the server sends another value.
     */
    @SerializedName("dacp")
    private int downAPPConfirmPolicy = 1;
    /**
     * Starts at 0, so autoplay stays off unless the server sends 1.
     */
    @SerializedName("ape")
    private int autoPlayEnable;
    /**
     * Gson sets these to null when the JSON holds null; the getters then return a fresh, empty
     * ListAdBean.
     */
    @SerializedName("fla")
    private ListAdBean favoriteListAd = new ListAdBean();
    @SerializedName("hla")
    private ListAdBean historyListAd = new ListAdBean();
    /** JSON of the small-video crystal ball (SmallVideoCrystalBallHelper.BallEntity), or empty. */
    @SerializedName("svcb")
    private String smallVideoCrystalBall;

    public long getRequestConfigInterval() {
        return requestConfigInterval;
    }

    public boolean isAppMarketAuditMode() {
        return appMarketAuditMode == 1;
    }

    public int getRefreshNumber() {
        return refreshNumber;
    }

    public int getRemainNumberLoad() {
        return remainNumberLoad;
    }

    public int getCacheNumber() {
        return cacheNumber;
    }

    public int getBdAdPercentage() {
        return bdAdPercentage;
    }

    public boolean isDownAPPConfirmPolicy() {
        return downAPPConfirmPolicy == 1;
    }

    public boolean isAutoPlayEnable() {
        return autoPlayEnable == 1;
    }

    public ListAdBean getFavoriteListAd() {
        return favoriteListAd == null ? new ListAdBean() : favoriteListAd;
    }

    public ListAdBean getHistoryListAd() {
        return historyListAd == null ? new ListAdBean() : historyListAd;
    }

    public String getSmallVideoCrystalBall() {
        return smallVideoCrystalBall;
    }

    /** Ad place of a local list (favourites/history) and the positions it goes to. */
    public static class ListAdBean implements Serializable {
        /**
         * Both fields may be null when the server omits them; the getters pass them through
         * unchanged.
         */
        @SerializedName("id")
        private String adId;
        @SerializedName("rule")
        private List<Integer> adInsertRule;

        public String getAdId() {
            return adId;
        }

        public List<Integer> getAdInsertRule() {
            return adInsertRule;
        }
    }

    @Override
    public String toString() {
        return "InfoStreamConfigBean{interval=" + requestConfigInterval + ", audit=" + appMarketAuditMode
                + ", refreshNumber=" + refreshNumber + ", bdAdPercentage=" + bdAdPercentage + '}';
    }
}
