/*
 * Bundles one news fetch outcome: a Result status and the list of news card items. The channel and
 * the list version info are set after construction. Callers such as JjApiMixedHelper read the
 * status and the list to decide whether a fetch succeeded.
 */
package com.quatalio.android.tiantianVideo.newscard.presenter;

import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.InfoStreamListVer;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 包装新闻大结果
 */

public class InfoStreamResult {

    private Result mResult;

    private List<NewsCardItem> mNewsList;

    //mChannel频道
    private ChannelBean mChannel;

    private InfoStreamListVer infoStreamListVer;

    public InfoStreamResult(Result result, List<NewsCardItem> newsList) {
        this.mResult = result;
        this.mNewsList = newsList;
    }

    public ChannelBean getChannel() {
        return mChannel;
    }

    public void setChannel(ChannelBean channel) {
        this.mChannel = channel;
    }

    public void setInfoStreamListVer(InfoStreamListVer info){
        this.infoStreamListVer = info;
    }

    public InfoStreamListVer getInfoStreamListVer() {
        return infoStreamListVer;
    }

    /**
     * A null list is replaced with a new empty ArrayList and kept, so callers never get null and
     * items they add to it are retained.
     */
    public List<NewsCardItem> getNewsList() {
        if (mNewsList == null)
            mNewsList = new ArrayList<>();
        return mNewsList;
    }

    public void setNewsList(List<NewsCardItem> newsList) {
        this.mNewsList = newsList;
    }

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    @Override
    public String toString() {
        // The news list is reported through CommonUtils.getListSize rather than by listing each
        // item.
        return "InfoStreamResult{" +
                "mResult=" + mResult +
                ", mNewsList=" + CommonUtils.getListSize(mNewsList) +
                ", mChannel=" + mChannel +
                ", infoStreamListVer=" + infoStreamListVer +
                '}';
    }
}
