/*
 * Wraps one Baidu IBasicCPUData record as a feed card and maps each card accessor the feed calls
 * (author, images, update time, video fields, download state) onto the wrapper's raw getters.
 * Whether the record's type is "ad", compared without case, decides the author label, which image
 * list is used and whether the item counts as an app download. The update time is parsed once and
 * cached in the item, and the SDK's download status code is turned into both an AppDownStatus
 * value and a 0 to 100 progress number.
 */
package c.b.c.d.tiantianVideo.baiducpu;

import android.view.View;

import c.b.c.d.tiantianVideo.R;
import c.b.c.d.tiantianVideo.entity.AppDownStatus;
import c.b.c.d.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.system.commonlib.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 百度信息流卡片item的封装
 */
public class CpuNativeCardItem extends CpuNativeDataWrapper {
    public static final String CLASS_NAME = CpuNativeCardItem.class.getSimpleName();

    public static final String CONTENT_TYPE_IMAGE = "image";
    public static final String CONTENT_TYPE_NEWS = "news";
    public static final String CONTENT_TYPE_AD = "ad";
    public static final String CONTENT_TYPE_VIDEO = "video";

    @Override
    public boolean isInvalid() {
        // No item of this kind is ever reported invalid, so validity checks keep every one.
        return false;
    }

    /**
     * Cached update time in milliseconds; null means not parsed yet, and 0 means the parse failed,
     * so a bad time string is parsed only once.
     */
    private Long newsUpdateTime = null;


    public CpuNativeCardItem(IBasicCPUData data) {
        super(data);
    }

    @Override
    public String toString() {
        return "CpuNativeCardItem{" +
                "Title=" + getTitle() +
                ", JjType=" + getJjType() +
                ", Type=" + getType() +
                ", isAppDownload=" + isAppDownload() +
                ", getDownloadStatus=" + getDownloadStatus() +
                ", VUrl=" + getVUrl() +
                ", HotWord='" + getHotWord() + '\'' +
                '}';
    }

    @Override
    public int getAdDrawableResId() {
        return R.drawable.smart_info_ic_adlogo_fe;
    }

    @Override
    public String getNewsAuthor() {
        if(isAd()){
            // Ads show this fixed label instead of a source author.
            return "精选推荐";
        }else {
            return super.getAuthor();
        }
    }

    @Override
    public long getNewsUpdateTime() {
        if (newsUpdateTime == null) {
            String updateTime = super.getUpdateTime();

            // If the string cannot be parsed, 0 is cached and returned.
            Date date = DateUtils.parseDate(DateUtils.sDateFormat.get(), updateTime);
            if (date != null) {
                newsUpdateTime = date.getTime();
            } else {
                newsUpdateTime = 0l;
            }
        }

        return newsUpdateTime;
    }

    @Override
    public List<String> getImageUrlList() {
        // Ads and image-type items use the full-size image list; every other item uses the small
        // image list.
        if (isAd() || CONTENT_TYPE_IMAGE.equalsIgnoreCase(getType())) {
            return super.getImageUrls();
        } else {
            return super.getSmallImageUrls();
        }
    }

    @Override
    public String getAppNameOrBrandName() {
        return super.getBrandName();
    }

    @Override
    public String getClickUrl() {
        return super.getContentClickUrl();
    }

    @Override
    public String getVideoUrl() {
        return getVUrl();
    }

    @Override
    public String getVideoThumbUrl() {
        return getThumbUrl();
    }

    @Override
    public long getVideoDuration() {
        // The duration is treated as seconds and returned in milliseconds, for example 30 becomes
        // 30000.
        return getDuration() * 1000L;
    }

    @Override
    public String getJjType() {
        return CpuUtils.getJjType(this);
    }

    @Override
    public boolean isAppDownload() {
        return isAd() && isNeedDownloadApp();
    }

    @Override
    public AppDownStatus getAppDownStatus() {
        // Status codes map as follows: -1 or 0 gives Normal, 1 to 100 gives Running, 101
        // DownSuccessful, 102 DownPaused, 103 InstallSuccessful, 104 DownFailed, and any other
        // value Normal. For example, 55 gives Running.
        int progcess = getDownloadStatus();
        if(progcess==-1||progcess==0){
            return AppDownStatus.Normal;
        }else if(progcess>0&&progcess<101){
            return AppDownStatus.Running;
        }else if(progcess==101){
            return AppDownStatus.DownSuccessful;
        }else if(progcess==102){
            return AppDownStatus.DownPaused;
        }else if(progcess==103){
            return AppDownStatus.InstallSuccessful;
        }else if(progcess==104){
            return AppDownStatus.DownFailed;
        }else {
            return AppDownStatus.Normal;
        }
    }

    @Override
    public int getAppDownProgress() {
        int progcess = getDownloadStatus();
        // Only 0 to 100 is a real progress value, so the state codes 101 to 104 and -1 all report
        // 0.
        if( progcess >= 0 && progcess <= 100){
            return progcess;
        }else {
            return 0;
        }
    }

    @Override
    public void handleNewsImpression(View view) {
        // The wrapper records the impression first, and then the presenter handles it for this
        // item.
        super.onImpression(view);
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
    }

    @Override
    public String getPositionId() {
        return super.getPositionId();
    }

    @Override
    public boolean isAd() {
        // This check drives getNewsAuthor, getImageUrlList and isAppDownload.
        return CONTENT_TYPE_AD.equalsIgnoreCase(getType());
    }
}
