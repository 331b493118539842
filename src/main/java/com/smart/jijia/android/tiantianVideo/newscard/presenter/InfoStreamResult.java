/*
 * Holds the outcome of one news fetch: a Result status, the fetched card items, the requested
 * channel and optional version info. The constructor sets only status and list; the channel and
 * versions are filled in later through setters, as DataSourcePortContext does after calling its
 * port.
 */
package com.smart.jijia.android.tiantianVideo.newscard.presenter;

import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamListVer;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamResult {
    private Result mResult;

    private List<NewsCardItem> mNewsList;

    private ChannelBean mChannel;

    /**
     * May stay null when the source reports no versions; DataSourcePortContext then skips its
     * channel and config version checks.
     */
    private InfoStreamListVer infoStreamListVer;

    public InfoStreamResult(Result result, List<NewsCardItem> newsList) {
        this.mResult = result;
        this.mNewsList = newsList;
    }

    public ChannelBean getChannel() {
        return mChannel;
    }

    public InfoStreamListVer getInfoStreamListVer() {
        return infoStreamListVer;
    }

    /**
     * Replaces a null list with an empty one and keeps it, so callers never get null and items
     * added through the returned reference stay in this result.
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

    public void setChannel(ChannelBean mChannel) {
        this.mChannel = mChannel;
    }

    public void setInfoStreamListVer(InfoStreamListVer infoStreamListVer) {
        this.infoStreamListVer = infoStreamListVer;
    }

    public void setNewsList(List<NewsCardItem> mNewsList) {
        this.mNewsList = mNewsList;
    }

    public void setResult(Result mResult) {
        this.mResult = mResult;
    }

    @Override
    public String toString() {
        // Prints only the list size via CommonUtils, not the items, so logged results stay short.
        return "InfoStreamResult{" +
                "mResult=" + mResult +
                ", mNewsList=" + CommonUtils.getListSize(mNewsList) +
                ", mChannel=" + mChannel +
                ", infoStreamListVer=" + infoStreamListVer +
                '}';
    }
}
