/*
 * Adapts one entry from the Baidu native content SDK (IBasicCPUData) to the app's news card
 * interface. It inherits field access from CpuNativeDataWrapper and overrides the card getters. An
 * entry counts as an ad when its type equals "ad", ignoring case. That test decides the author
 * label, which image list is used and whether the entry is an app download. SDK download status
 * codes become an AppDownStatus and a progress percentage, and the update time string is parsed
 * only when first asked for.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.entity.AppDownStatus;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;
import com.smart.system.commonlib.DateUtils;

import java.util.Date;
import java.util.List;

public class CpuNativeCardItem extends CpuNativeDataWrapper {
    public static final String CONTENT_TYPE_IMAGE = "image";
    public static final String CONTENT_TYPE_VIDEO = "video";
    public static final String CONTENT_TYPE_NEWS = "news";
    public static final String CONTENT_TYPE_AD = "ad";
    public static final String CLASS_NAME = CpuNativeCardItem.class.getSimpleName();

    /**
     * Boxed so that null can mean not parsed yet; getNewsUpdateTime fills it on its first call and
     * returns the cached value after that.
     */
    private Long newsUpdateTime = null;

    public CpuNativeCardItem(IBasicCPUData iBasicCPUData) {
        super(iBasicCPUData);
    }

    @Override
    public boolean isInvalid() {
        return false;
    }

    @Override
    public String getNewsAuthor() {
        if(isAd()) {
            // 广告的来源统一显示为"精选推荐"
            return "精选推荐";
        }
        return super.getAuthor();
    }

    @Override
    public String getPositionId() {
        return super.getPositionId();
    }

    @Override
    public String getClickUrl() {
        return super.getContentClickUrl();
    }

    @Override
    public String getJjType() {
        return CpuUtils.getJjType(this);
    }

    @Override
    public void handleNewsImpression(View listItemview) {
        // Reports the impression to the SDK first, then runs the app's own impression handling for
        // the same view and this card.
        super.onImpression(listItemview);
        InfoStreamPresenterImpl.handleNewsImpression(listItemview.getContext(), listItemview, this);
    }

    @Override
    public List<String> getImageUrlList() {
        List<String> imageList;
        // Ads and entries of type "image" use the full image list; every other type, such as
        // "news" or "video", uses the small image list.
        if(isAd() || CONTENT_TYPE_IMAGE.equalsIgnoreCase(getType())) {
            imageList = super.getImageUrls();
        } else {
            imageList = super.getSmallImageUrls();
        }
        return imageList;
    }

    @Override
    public long getNewsUpdateTime() {
        // The date is parsed once and cached. If DateUtils.parseDate returns null, 0 is cached and the
        // string is not parsed again.
        if(newsUpdateTime == null) {
            String format1 = super.getUpdateTime();
            Date date = DateUtils.parseDate(DateUtils.sDateFormat.get(), format1);
            if(date != null) {
                newsUpdateTime = date.getTime();
            } else {
                newsUpdateTime = Long.valueOf(0);
            }
        }
        return newsUpdateTime;
    }

    @Override
    public int getAdDrawableResId() {
        return R.drawable.smart_info_ic_adlogo_fe;
    }

    @Override
    public AppDownStatus getAppDownStatus() {
        AppDownStatus status = AppDownStatus.Normal;
        int downStatus = getDownloadStatus();
        // Status codes -1 and 0 mean not started, and 1 to 100 mean running; 101, 102, 103 and 104
        // mean downloaded, paused, installed and failed. Any other value, such as -5 or 200, keeps
        // the Normal default.
        if(downStatus == -1 || downStatus == 0) {
            status = AppDownStatus.Normal;
        } else if(downStatus > 0 && downStatus <= 100) {
            status = AppDownStatus.Running;
        } else if(downStatus == 101) {
            status = AppDownStatus.DownSuccessful;
        } else if(downStatus == 102) {
            status = AppDownStatus.DownPaused;
        } else if(downStatus == 103) {
            status = AppDownStatus.InstallSuccessful;
        } else if(downStatus == 104) {
            status = AppDownStatus.DownFailed;
        }
        return status;
    }

    @Override
    public int getAppDownProgress() {
        // The download status doubles as the progress percentage, so anything outside 0 to 100
        // reads as 0. A finished download (101) shows 0, as does -1.
        int i = getDownloadStatus();
        if(i < 0 || i > 100) {
            i = 0;
        }
        return i;
    }

    @Override
    public String getAppNameOrBrandName() {
        return super.getBrandName();
    }


    @Override
    public boolean isAppDownload() {
        // Only ad entries can be app downloads; a non-ad entry returns false whatever the SDK's
        // download flag says.
        return isAd() && isNeedDownloadApp();
    }

    @Override
    public boolean isAd() {
        return CONTENT_TYPE_AD.equalsIgnoreCase(getType());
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
    public String getVideoUrl() {
        return getVUrl();
    }

    @Override
    public String getVideoThumbUrl() {
        return getThumbUrl();
    }

    @Override
    public long getVideoDuration() {
        // The long literal makes the product a long, so large durations do not wrap; a duration of
        // 90 yields 90000.
        return getDuration() * 1000L;
    }
}
