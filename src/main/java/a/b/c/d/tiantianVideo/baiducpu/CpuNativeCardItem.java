/*
 * Adapts one item from the Baidu content SDK, held by CpuNativeDataWrapper, to the card getters
 * the news list reads: ad flag, image list, author, update time, download state and video fields.
 * Most getters forward to the wrapper's accessors. A few choose between accessors by content type,
 * map the SDK download code onto AppDownStatus, or convert units. The parsed update time is cached
 * in the item after the first read.
 */
package a.b.c.d.tiantianVideo.baiducpu;

import a.b.c.d.tiantianVideo.R;
import a.b.c.d.tiantianVideo.entity.AppDownStatus;
import a.b.c.d.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.system.commonlib.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 百度原生资讯卡片数据
 */
public class CpuNativeCardItem extends CpuNativeDataWrapper {
    public static final String CLASS_NAME = CpuNativeCardItem.class.getSimpleName();
    public static final String CONTENT_TYPE_IMAGE = "image";//类型，分为哪几种，news:资讯；video：视频；image:图集；ad：广告
    public static final String CONTENT_TYPE_VIDEO = "video";
    public static final String CONTENT_TYPE_NEWS = "news";
    public static final String CONTENT_TYPE_AD = "ad";
    /**
     * Null means not yet parsed. After the first getNewsUpdateTime call it holds the millisecond
     * value, or 0 when parsing failed, and it is not recomputed.
     */
    private Long newsUpdateTime = null;//新闻更新时间/发布时间，为了避免每次都被转化，先只转换一次。

    public CpuNativeCardItem(IBasicCPUData iBasicCPUData) {
        super(iBasicCPUData);
    }

    /**
     * 百度广告，视频广告，非APP广告的小水印
     *
     * @return
     */
    @Override
    public int getAdDrawableResId() {
        return R.drawable.smart_info_ic_adlogo_fe;
    }

    // ====================== start app下载显示状态 =======================
    // 当前应用的下载进度（0-100），其他状态返回0
    @Override
    public int getAppDownProgress() {
        // The SDK download code doubles as the progress value. A code of 37 gives progress 37,
        // while -1 and the 101–104 states all give 0.
        int downStatus = getDownloadStatus();
        if (downStatus >= 0 && downStatus <= 100) {
            return downStatus;
        }
        return 0;
    }

    //    -1、0：无下载信息或初始状态
    //    1-100：下载的百分比
    //    101：下载完成
    //    102：暂停下载
    //    103: 已安装
    //    104：下载失败
    @Override
    public AppDownStatus getAppDownStatus() {
        AppDownStatus ret;
        int downStatus = getDownloadStatus();
        // Codes outside the listed set, such as 105 or -2, fall to the final branch and show as
        // Normal.
        if (downStatus == -1 || downStatus == 0) {
            // 无下载信息或初始状态
            ret = AppDownStatus.Normal;
        } else if (downStatus > 0 && downStatus < 101) {
            ret = AppDownStatus.Running;
        } else if (downStatus == 101) {
            ret = AppDownStatus.DownSuccessful;
        } else if (downStatus == 102) {
            ret = AppDownStatus.DownPaused;
        } else if (downStatus == 103) {
            ret = AppDownStatus.InstallSuccessful;
        } else if (downStatus == 104) {
            ret = AppDownStatus.DownFailed;
        } else {
            ret = AppDownStatus.Normal;
        }
        return ret;
    }

    // ====================== end app下载显示状态 =======================

    /**
     * 无论是百度广告还是普通新闻，都使用Brand字段
     *
     * @return
     */
    @Override
    public String getAppNameOrBrandName() {
        return super.getBrandName();
    }

    @Override
    public String getClickUrl() {
        return super.getContentClickUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Ads and image-gallery items use the full-size image URLs; every other type uses the
        // small ones. The type comparison ignores case.
        if (isAd() || CONTENT_TYPE_IMAGE.equalsIgnoreCase(this.getType())) {//优先取大图url
            return super.getImageUrls();
        } else {
            return super.getSmallImageUrls();
        }
    }

    @Override
    public String getJjType() {
        return CpuUtils.getJjType(this);
    }

    /**
     * 广告是固定的"精选推荐"；资讯新闻的取值是Author字段
     *
     * @return
     */
    @Override
    public String getNewsAuthor() {
        if (isAd()) {
            return "精选推荐";
        } else {
            return super.getAuthor();
        }
    }

    /**
     * 新闻更新时间，毫秒
     */
    @Override
    public long getNewsUpdateTime() {
        if (newsUpdateTime == null) {
            String utc = super.getUpdateTime();
            // The string is parsed once with the shared DateUtils format. A null date caches 0, so
            // a bad or missing time is never parsed again for this item.
            Date date = DateUtils.parseDate(DateUtils.sDateFormat.get(), utc);
            if (date != null) {
                newsUpdateTime = date.getTime();
            } else {
                newsUpdateTime = 0l;//如果为空，默认为：GMT中的时间，1970年1月1日0时0分0秒
            }
        }
        return newsUpdateTime;
    }

    @Override
    public String getPositionId() {
        return super.getPositionId();
    }

    @Override
    public void handleNewsImpression(View view) {
        // The impression goes to the SDK first, then to the app's own impression handling with
        // this item.
        super.onImpression(view);
        InfoStreamPresenterImpl.handleNewsImpression(view.getContext(), view, this);// 新闻曝光
    }

    @Override
    public boolean isAd() {
        // Any other type, including news, video and image, counts as non-ad, so isAppDownload and
        // getNewsAuthor treat it as news.
        return CONTENT_TYPE_AD.equalsIgnoreCase(getType());
    }

    @Override
    public boolean isAppDownload() {
        return isAd() && isNeedDownloadApp();
    }

    @Override
    public boolean isInvalid() {
        return false;
    }

    /**
     * 视频时长，百度是秒，毫秒需要*1000
     *
     * @return 毫秒
     */
    @Override
    public long getVideoDuration() {
        // The long literal makes the multiplication run in long arithmetic; for example, 95
        // seconds gives 95000.
        return getDuration() * 1000l;
    }

    @Override
    public String getVideoThumbUrl() {
        return getThumbUrl();
    }

    @Override
    public String getVideoUrl() {
        return getVUrl();
    }

    @Override
    public String toString() {
        String result = "CpuNativeCardItem{" +
                "Title=" + getTitle() +
                ", JjType=" + getJjType() +
                ", Type=" + getType() +
                ", isAppDownload=" + isAppDownload() +
                ", getDownloadStatus=" + getDownloadStatus() +
                ", VUrl=" + getVUrl() +
                ", HotWord='" + getHotWord() + '\'' +
                '}';
        return result;
    }
}
