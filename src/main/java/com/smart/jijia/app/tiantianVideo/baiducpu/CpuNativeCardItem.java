/*
 * Adapts one SDK content record (an IBasicCPUData held by CpuNativeDataWrapper) to the getters the
 * info stream's cards use. Download status codes become an AppDownStatus and a 0–100 progress. Ad
 * detection rests on a case-insensitive "ad" type, and the update time string is parsed once and
 * cached. The video, image, click and author getters mostly delegate to the wrapper, choosing
 * large or small images by content type.
 */
package com.smart.jijia.app.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.entity.AppDownStatus;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;
import com.smart.system.commonlib.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * function: 百度cpu数据类
 */
public class CpuNativeCardItem extends CpuNativeDataWrapper {
    public static final String CONTENT_TYPE_AD = "ad";//广告
    public static final String CONTENT_TYPE_NEWS = "news";//新闻文章
    public static final String CONTENT_TYPE_VIDEO = "video";//视频
    public static final String CONTENT_TYPE_IMAGE = "image"; //图集
    public static final String CLASS_NAME = CpuNativeCardItem.class.getSimpleName();
    /**
     * Cache for getNewsUpdateTime: null means not parsed yet, and 0 means parsing failed.
     */
    private Long mNewsUpdateTime = null;

    public CpuNativeCardItem(IBasicCPUData cpuData) {
        super(cpuData);
    }

    @Override
    public AppDownStatus getAppDownStatus() {
        // -1 and 0 map to Normal, and 1 to 100 map to Running (e.g. 42). 101 to 104 each map to
        // one status. Anything else, such as -5 or 200, falls back to Normal.
        int downloadStatus = getDownloadStatus();
        if (downloadStatus == -1 || downloadStatus == 0) {
            return AppDownStatus.Normal;
        } else if (downloadStatus > 0 && downloadStatus < 101) {
            return AppDownStatus.Running;
        } else if (downloadStatus == 101) {
            return AppDownStatus.DownSuccessful;
        } else if (downloadStatus == 102) {
            return AppDownStatus.DownPaused;
        } else if (downloadStatus == 103) {
            return AppDownStatus.InstallSuccessful;
        } else if (downloadStatus == 104) {
            return AppDownStatus.DownFailed;
        } else {
            return AppDownStatus.Normal;
        }
    }

    @Override
    public int getAppDownProgress() {
        // Only 0..100 is treated as progress, so a status of 101 reports 0 rather than 101.
        int downloadStatus = getDownloadStatus();
        if (downloadStatus >= 0 && downloadStatus <= 100) {
            return downloadStatus;
        }
        return 0;
    }

    /**
     * 是否需要下载APP
     */
    @Override
    public boolean isAppDownload() {
        // Only ads can be downloads; a non-ad record never reports one, even if the wrapper flags
        // a download.
        return isAd() && isNeedDownloadApp();
    }

    @Override
    public String getNewsAuthor() {

        // Ads show a fixed label instead of the record's author.
        if (isAd()) {
            return "精选推荐";
        } else {
            return super.getAuthor();
        }
    }

    @Override
    public long getNewsUpdateTime() {
        // Parsed only once. A failed parse stores 0L, so later calls skip parsing and return 0.
        if (mNewsUpdateTime == null) {
            String updateTime = super.getUpdateTime();
            Date date = DateUtils.parseDate(DateUtils.sDateFormat.get(), updateTime);
            if (date != null) {
                mNewsUpdateTime = date.getTime();
            } else {
                mNewsUpdateTime = 0L;
            }
        }
        return mNewsUpdateTime;
    }

    /**
     * 获取此cpu广告对应的百度Id
     */
    @Override
    public String getPositionId() {
        return super.getPositionId();
    }

    @Override
    public boolean isInvalid() {
        return false;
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
        // The long literal makes the product long, so e.g. 15 becomes 15000L.
        return getDuration() * 1000L;
    }

    @Override
    public void handleNewsImpression(View view) {
        // The SDK impression is reported first, then the app's own impression handling runs with
        // this item.
        super.onImpression(view);

        Context ctx = view.getContext();
        InfoStreamPresenterImpl.handleNewsImpression(ctx, view, this);
    }

    @Override
    public String getJjType() {
        return CpuUtils.getJjType(this);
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
    public String getAppNameOrBrandName() {
        return super.getBrandName();
    }

    @Override
    public String getClickUrl() {
        return super.getContentClickUrl();
    }

    @Override
    public int getAdDrawableResId() {
        return R.drawable.smart_info_ic_adlogo_fe;
    }

    @Override
    public boolean isAd() {
        // Case-insensitive, so "AD" also counts; a null type is not an ad.
        return CONTENT_TYPE_AD.equalsIgnoreCase(getType());
    }

    @Override
    public List<String> getImageUrlList() {
        //广告、图集取大图，其余取小图
        if (isAd() || CONTENT_TYPE_IMAGE.equalsIgnoreCase(getType())) {
            return super.getImageUrls();
        }
        // Every other type, including news, video and null, gets the small image list.
        return super.getSmallImageUrls();
    }
}
