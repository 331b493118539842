/*
 * Wraps one content record from the ad SDK as a feed card, turning its raw fields into what the
 * card interface asks for. It works out whether the record is an ad from its type string and picks
 * which image list to show. It maps the numeric download status to a progress value and an
 * AppDownStatus, parses the update time once and caches it, and scales the video duration by 1000.
 * An impression goes first to the wrapper and then to the presenter.
 */
package b.b.c.d.tiantianVideo.baiducpu;

import android.view.View;

import b.b.c.d.tiantianVideo.R$drawable;
import b.b.c.d.tiantianVideo.entity.AppDownStatus;
import b.b.c.d.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.system.commonlib.DateUtils;

import java.util.Date;
import java.util.List;

public class CpuNativeCardItem extends CpuNativeDataWrapper {

    public static final String CONTENT_TYPE_IMAGE = "image";
    public static final String CONTENT_TYPE_AD = "ad";
    public static final String CONTENT_TYPE_NEWS = "news";
    public static final String CONTENT_TYPE_VIDEO = "video";

    public static final String CLASS_NAME = CpuNativeCardItem.class.getSimpleName();
    private Long newsUpdateTime = null;
    
    public CpuNativeCardItem(IBasicCPUData cpuData) {
        super(cpuData);
    }

    @Override
    public boolean isAd() {
        // The match ignores case, so "AD" also counts as an ad; a null type gives false.
        return CONTENT_TYPE_AD.equalsIgnoreCase(getType());
    }

    //是否需要下载
    @Override
    public boolean isAppDownload() {
        return isAd() && isNeedDownloadApp();
    }

    @Override
    public int getAdDrawableResId() {
        return R$drawable.smart_info_ic_adlogo_fe;
    }

    @Override
    public List<String> getImageUrlList() {
        // Ads and "image" records use the full image list; news, video and every other type use
        // the small images.
        if (isAd() || CONTENT_TYPE_IMAGE.equalsIgnoreCase(getType())) {
            return super.getImageUrls();
        } else {
            return super.getSmallImageUrls();
        }
    }

    @Override
    public int getAppDownProgress() {
        int progress = getDownloadStatus();
        // Any status outside 0..100 reports 0 progress, e.g. 101 (done) or -1 both give 0.
        return (progress < 0 || progress > 100) ? 0 : progress;
    }

    @Override
    public AppDownStatus getAppDownStatus() {
        int tmp = getDownloadStatus();
        // Status codes: -1 and 0 are Normal, 1..100 are Running, 101..104 map one by one as
        // commented below, and any other code falls back to Normal.
        if (tmp == -1 || tmp == 0) {
            return AppDownStatus.Normal;
        } else if (tmp > 0 && tmp < 101) {
            // 下载中
            return AppDownStatus.Running;
        } else if (tmp == 101) {
            // 下载完成
            return AppDownStatus.DownSuccessful;
        } else if (tmp == 102) {
            // 暂停下载
            return AppDownStatus.DownPaused;
        } else if (tmp == 103) {
            // 安装成功
            return AppDownStatus.InstallSuccessful;
        } else if (tmp == 104) {
            // 下载失败
            return AppDownStatus.DownFailed;
        } else {
            return AppDownStatus.Normal;
        }
    }

    @Override
    public String getAppNameOrBrandName() {
        return super.getBrandName();
    }

    @Override
    public String getNewsAuthor() {
        if (isAd()){
            // Ads show a fixed label in place of an author.
            return "精选推荐";
        } else {
            return super.getAuthor();
        }
    }

    @Override
    public long getNewsUpdateTime() {
        // A null field means not parsed yet; a date that fails to parse is cached as 0L, so it is
        // not parsed again on later calls.
        if (newsUpdateTime == null){
            String dateStr = super.getUpdateTime();
            Date date = DateUtils.parseDate(DateUtils.sDateFormat.get(),dateStr);
            if(date != null){
                newsUpdateTime = date.getTime();
            } else {
                newsUpdateTime = 0L;
            }
        }
        return newsUpdateTime;
    }

    @Override
    public boolean isInvalid() {
        // Records from this source are never treated as invalid.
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
        // Scales by 1000, e.g. 12 becomes 12000; the long literal makes the multiplication run in
        // long arithmetic.
        return getDuration()*1000L;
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
    public void handleNewsImpression(View view) {
        // The wrapper's own impression is reported before the presenter handles the view.
        super.onImpression(view);
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);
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
}
