/*
 * Gson fills both the server keys and the SDK-set keys such as read and favourite state, so a bean
 * saved as JSON keeps them. Transient fields are skipped by Gson, so report flags, download state
 * and the listener start fresh after a reload. Type checks derive from flag: isAd holds for every
 * non-content flag, and isAppDownload for the two download flags. The lists set the channel and
 * position ids, record reports, and drive download progress through setAppDownStatus, which calls
 * back the attached listener. The empty hook methods exist for ad-SDK subclasses to override.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import android.app.Activity;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.smart.jijia.android.tiantianVideo.InfoStreamConstants;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A news item of the SDK's API (list.do "data", keys as in FeedRelationService.JSON), plus the
 * state the lists keep for it (read, favourite, reports sent, download progress).
 * "d" (display) chooses the layout (RecyclerViewAdapter): 1 pure text, 2 big image, 3 two images,
 * 4 three images, 5 only image, 6 left text right image, 9 video.
 */
public class InfoStreamNewsBean extends NewsCardItem implements IBaseNews {

    public static final int DISPLAY_PURE_TEXT = 1;
    public static final int DISPLAY_BIG_IMAGE = 2;
    public static final int DISPLAY_TWO_IMAGE = 3;
    public static final int DISPLAY_THREE_IMAGE = 4;
    public static final int DISPLAY_ONLY_IMAGE = 5;
    public static final int DISPLAY_LEFT_TEXT_RIGHT_IMAGE = 6;
    public static final int DISPLAY_VIDEO = 9;

    @SerializedName("i")
    private String id;
    @SerializedName("t")
    private String title;
    @SerializedName("img")
    private List<String> images;
    @SerializedName(SerializedName_display)
    private int display;
    @SerializedName("o")
    private String origin;
    @SerializedName("ou")
    private String iconUrl;
    @SerializedName("tag")
    private List<String> tags;
    @SerializedName("lb")
    private String label;
    @SerializedName("ut")
    private long newsUpdateTime;
    @SerializedName("cu")
    private String clickUrl;
    @SerializedName("it")
    private String customIntent;
    /**
     * Starts as an empty string, so a missing key gives ""; getDeepLink also maps a JSON null to
     * "".
     */
    @SerializedName("al")
    private String deepLink = "";
    @SerializedName("v")
    private String videoUrl;
    @SerializedName("vd")
    private long videoDuration;
    @SerializedName("pc")
    private int playCounts;
    @SerializedName("flag")
    private int flag;
    @SerializedName(SerializedName_accessCp)
    private int accessCp;
    @SerializedName("cpsrc")
    private String cpSrc;
    @SerializedName("cpk")
    private String cpKey;
    @SerializedName("us")
    private int useScene;
    @SerializedName("du")
    private String appDownloadUrl;
    @SerializedName("an")
    private String appName;
    @SerializedName("pn")
    private String packageName;
    /**
     * Kept as the string the server sends; getAppSize parses it.
     */
    @SerializedName("s")
    private String appSize;
    @SerializedName("dh")
    private int cpDownloadHint;
    /**
     * Monitor and event URL lists; each is null when its key is absent, and the getters return
     * them as they are.
     */
    @SerializedName("cm")
    private List<String> clickMonitorList;
    @SerializedName("pm")
    private List<String> exposureMonitorList;
    @SerializedName("vm")
    private List<String> reportUrlsVEnd;
    @SerializedName("ds")
    private List<String> appDownloadStart;
    @SerializedName("dc")
    private List<String> appDownloadSuccess;
    @SerializedName("is")
    private List<String> appInstallStart;
    @SerializedName("ic")
    private List<String> appInstallSuccess;

    // set by the SDK
    @SerializedName("jjChannelId")
    private String jjChannelId;
    @SerializedName("positionId")
    private String positionId;
    @SerializedName("cpChannelId")
    private String cpChannelId;
    /**
     * Serialized with the bean, so read and favourite state survive saving and reloading it.
     */
    @SerializedName("read")
    private boolean read;
    @SerializedName("favStatus")
    private boolean favStatus;
    @SerializedName("favDate")
    private long favDate;
    /**
     * Transient, so Gson does not write these: every parsed bean starts with false, Normal, 0 and
     * null.
     */
    private transient boolean lastFavOfDay;
    private transient boolean hasReportClick;
    private transient boolean hasReportExposure;
    private transient boolean hasReportVEnd;
    private transient boolean playingVideo;
    private transient AppDownStatus appDownStatus = AppDownStatus.Normal;
    private transient int appDownProgress;
    private transient OnNewsStatusListener newsStatusListener;

    {
        // Runs for every instance, including the ones Gson builds through the no-argument
        // constructor, so each bean reports the SDK item type.
        dataType = ITEM_TYPE_INFOSTREAM;
    }

    public String getId() {
        return id;
    }

    /** Id across content providers, used for favourites and history. */
    public String getCustomId() {
        // Example: accessCp 2 and id "abc" give "2_abc", and a null id gives "2_null"; the same id
        // from two providers stays distinct.
        return accessCp + "_" + id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        // A missing list yields a new empty list that is not stored, so adding to it leaves the
        // bean unchanged.
        return images == null ? new ArrayList<String>() : images;
    }

    public List<String> getImageUrlList() {
        return getImages();
    }

    public int getDisplay() {
        return display;
    }

    /**
     * Changing display also changes the layout choice and the result of getJjType.
     */
    public void setDisplay(int display) {
        this.display = display;
    }

    public String getOrigin() {
        return origin;
    }

    public String getNewsAuthor() {
        return origin;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLabel() {
        // Falls back to the first tag only when label is null; an empty label is returned as it
        // is.
        if (label == null && tags != null && !tags.isEmpty()) {
            return tags.get(0);
        }
        return label;
    }

    public long getNewsUpdateTime() {
        return newsUpdateTime;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getCustomIntent() {
        return customIntent;
    }

    public String getDeepLink() {
        return deepLink == null ? "" : deepLink;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoThumbUrl() {
        // The first image doubles as the video thumbnail; the result is null when there are no
        // images.
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    public int getPlayCounts() {
        return playCounts;
    }

    /** 0 content, 1 ad, 2 ad with app download, 3 GDT app-download ad. */
    public int getFlag() {
        return flag;
    }

    public int getAccessCp() {
        return accessCp;
    }

    public String getCpSrc() {
        return cpSrc;
    }

    public String getCpKey() {
        return cpKey;
    }

    public void setCpKey(String cpKey) {
        this.cpKey = cpKey;
    }

    public int getUseScene() {
        return useScene;
    }

    public void setUseScene(int useScene) {
        this.useScene = useScene;
    }

    public void setAccessCp(int accessCp) {
        this.accessCp = accessCp;
    }

    public void setCpSrc(String cpSrc) {
        this.cpSrc = cpSrc;
    }

    public String getJjChannelId() {
        return jjChannelId;
    }

    public void setJjChannelId(String jjChannelId) {
        this.jjChannelId = jjChannelId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getCpChannelId() {
        return cpChannelId;
    }

    public void setCpChannelId(String cpChannelId) {
        this.cpChannelId = cpChannelId;
    }

    /** Type name used in stats and behaviour reports. */
    public String getJjType() {
        // Only display 9 counts as video; every other layout, ads included, counts as news.
        return display == DISPLAY_VIDEO ? "video" : "news";
    }

    public int getAdDrawableResId() {
        // The same badge for every item of the API.
        return R.drawable.smart_info_ic_adlogo_fe;
    }

    @Override
    public boolean isAd() {
        // Any flag other than the content flag counts as an ad, so an unknown flag is treated as
        // an ad.
        return flag != InfoStreamConstants.NEWS_BEAN_FLAG_CONTENT;
    }

    @Override
    public boolean isAdPlace() {
        // Items of the API are never ad places and carry native ad type 0.
        return false;
    }

    @Override
    public int getNativeAdType() {
        return 0;
    }

    public boolean isAppDownload() {
        // True only for the two download flags; a plain ad (flag 1) is not a download.
        return flag == InfoStreamConstants.NEWS_BEAN_FLAG_AD_APP_DOWNLOAD || flag == InfoStreamConstants.NEWS_BEAN_FLAG_AD_APP_DOWNLOAD_GDT;
    }

    public boolean isInvalid() {
        // An item without a title counts as invalid; images and URLs are not checked.
        return title == null || title.isEmpty();
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppNameOrBrandName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    /** Size of the ad's app in bytes (0 when unknown). */
    public long getAppSize() {
        // Parses "s": "1048576" gives 1048576, while null, blank or non-numeric values are caught
        // as any exception and give 0.
        try {
            return Long.parseLong(appSize);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getCpDownloadHint() {
        return cpDownloadHint;
    }

    public List<String> getClickMonitorList() {
        return clickMonitorList;
    }

    public List<String> getExposureMonitorList() {
        return exposureMonitorList;
    }

    public List<String> getReportUrlsVEnd() {
        return reportUrlsVEnd;
    }

    public List<String> getAppDownloadStart() {
        return appDownloadStart;
    }

    public List<String> getAppDownloadSuccess() {
        return appDownloadSuccess;
    }

    public List<String> getAppInstallStart() {
        return appInstallStart;
    }

    public List<String> getAppInstallSuccess() {
        return appInstallSuccess;
    }

    public boolean hasReportClick() {
        return hasReportClick;
    }

    /**
     * Set by the lists once a click report is sent; being transient, the flag resets when the bean
     * is reloaded.
     */
    public void setHasReportClick(boolean hasReportClick) {
        this.hasReportClick = hasReportClick;
    }

    public boolean hasReportExposure() {
        return hasReportExposure;
    }

    public void setHasReportExposure(boolean hasReportExposure) {
        this.hasReportExposure = hasReportExposure;
    }

    public boolean hasReportVEnd() {
        return hasReportVEnd;
    }

    public void setHasReportVEnd(boolean hasReportVEnd) {
        this.hasReportVEnd = hasReportVEnd;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isFavStatus() {
        return favStatus;
    }

    public void setFavStatus(boolean favStatus) {
        this.favStatus = favStatus;
        // Only turning favourite on stamps the current time; turning it off keeps the old favDate.
        if (favStatus) {
            favDate = System.currentTimeMillis();
        }
    }

    public long getFavDate() {
        return favDate;
    }

    public void setFavDate(long favDate) {
        // Sets the time directly, without changing favStatus.
        this.favDate = favDate;
    }

    public boolean isLastFavOfDay() {
        return lastFavOfDay;
    }

    public void setLastFavOfDay(boolean lastFavOfDay) {
        this.lastFavOfDay = lastFavOfDay;
    }

    public boolean isPlayingVideo() {
        return playingVideo;
    }

    /**
     * Transient, so a reloaded bean never starts as playing.
     */
    public void setPlayingVideo(boolean playingVideo) {
        this.playingVideo = playingVideo;
    }

    public AppDownStatus getAppDownStatus() {
        return appDownStatus;
    }

    public int getAppDownProgress() {
        return appDownProgress;
    }

    /** Download state of the ad's app; tells the listener of the list item. */
    public void setAppDownStatus(AppDownStatus status, int progress) {
        // The state is stored before the listener is called, so the listener can read the new
        // values from the bean as well as from the arguments. Without a listener, only the state
        // changes.
        appDownStatus = status;
        appDownProgress = progress;
        if (newsStatusListener != null) {
            newsStatusListener.onAppDownloadStatusChanged(this, packageName, status, progress);
        }
    }

    public void setNewsStatusListener(OnNewsStatusListener listener) {
        // Replaces any previous listener; passing null stops the notifications.
        newsStatusListener = listener;
    }

    protected OnNewsStatusListener getNewsStatusListener() {
        return newsStatusListener;
    }

    /** Items of the SDK's API need no ad-SDK registration; ad-SDK items override this. */
    public void registerViewForInteraction(Activity activity, View itemView, ArrayList<View> clickViews,
                                           ArrayList<View> creativeViews, JJAdNativeBaseViewBinder binder) {
    }

    /** Called when the item is shown in a list; ad-SDK items report their impression here. */
    public void handleNewsImpression(View listItemView) {
    }

    /**
     * Empty here, like resumeAppDownload; subclasses may override both.
     */
    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }

    @Override
    public String toString() {
        return "InfoStreamNewsBean{id=" + id + ", title=" + title + ", d=" + display + ", flag=" + flag
                + ", ac=" + accessCp + ", viewType=" + itemViewType + '}';
    }
}
