/*
 * Carries the outcome of one data request: a Result status, the fetched news items, the channel
 * used and the server's data-version info. The channel is set after construction, by
 * DataSourcePortContext once the port returns. The version info also has its own setter, so both
 * can be null until set.
 */
package com.smart.jijia.app.tiantianVideo.newscard.presenter;

import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamListVer;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据获取返回的结果
 */

public class InfoStreamResult {

    private Result mResult;
    private List<NewsCardItem> mNewsList;
    //请求数据所用的频道
    private ChannelBean mChannel;
    private InfoStreamListVer infoStreamListVer;

    public InfoStreamResult(Result result, List<NewsCardItem> infoStreamNewsList) {
        mResult = result;
        mNewsList = infoStreamNewsList;
    }

    public ChannelBean getChannel() {
        return mChannel;
    }

    public InfoStreamListVer getInfoStreamListVer() {
        return infoStreamListVer;
    }

    /**
     * A null list is replaced by a new empty ArrayList that is stored. Callers can iterate or add
     * without a null check, and later calls return that same list.
     */
    public List<NewsCardItem> getNewsList() {
        if (mNewsList == null) {
            mNewsList = new ArrayList<>();
        }

        return mNewsList;
    }

    public Result getResult() {
        return mResult;
    }

    public void setChannel(ChannelBean channel) {
        mChannel = channel;
    }

    public void setInfoStreamListVer(InfoStreamListVer infoStreamListVer) {
        this.infoStreamListVer = infoStreamListVer;
    }

    public void setNewsList(List<NewsCardItem> newsList) {
        mNewsList = newsList;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    @Override
    public String toString() {
        // The news list is printed as its size through CommonUtils.getListSize rather than as its
        // items.
        return "InfoStreamResult{" +
                "mResult=" + mResult +
                ", mNewsList=" + CommonUtils.getListSize(mNewsList) +
                ", mChannel=" + mChannel +
                ", infoStreamListVer=" + infoStreamListVer +
                '}';
    }
}
