/*
 * Carries the outcome of one news-list fetch: a Result status and the list of NewsCardItem given
 * at construction. The channel and list-version info are attached afterwards through setters.
 * Callers read the fields back through getters; getNewsList never returns null. toString prints
 * the list through CommonUtils.getListSize instead of printing each item.
 */
package com.android.jijia.tiantianVideo.newscard.presenter;

import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.entity.InfoStreamListVer;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamResult {

    private Result mResult;
    private List<NewsCardItem> mNewsList;
    private ChannelBean mChannel;
    private InfoStreamListVer infoStreamListVer;

    /**
     * The channel and list-version fields stay null until setChannel and setInfoStreamListVer run.
     */
    public InfoStreamResult(Result result, List<NewsCardItem> newsList)
    {
        mResult = result;
        mNewsList = newsList;
    }

    public ChannelBean getChannel() {
        return mChannel;
    }

    public InfoStreamListVer getInfoStreamListVer() {
        return infoStreamListVer;
    }

    public List<NewsCardItem> getNewsList() {
        // The new empty list is stored back into the field, so items a caller adds to the returned
        // list stay in this result.
        if (null == mNewsList) {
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
        return "InfoStreamResult{" +
                "mResult=" + mResult +
                ", mNewsList=" + CommonUtils.getListSize(mNewsList) +
                ", mChannel=" + mChannel +
                ", infoStreamListVer=" + infoStreamListVer +
                '}';
    }
}
