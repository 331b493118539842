/*
 * Carries the outcome of one news-stream fetch: a Result status and the fetched card items, plus
 * optionally the channel and the list version the API returned. The constructor sets only the
 * status and the list, so channel and version stay null until their setters are called.
 */
package c.b.c.d.tiantianVideo.newscard.presenter;

import c.b.c.d.tiantianVideo.common.util.CommonUtils;
import c.b.c.d.tiantianVideo.entity.ChannelBean;
import c.b.c.d.tiantianVideo.entity.InfoStreamListVer;
import c.b.c.d.tiantianVideo.entity.NewsCardItem;
import c.b.c.d.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯流返回结果
 */
public class InfoStreamResult {
    /** 数据接口返回的最新的version */
    private InfoStreamListVer infoStreamListVer;
    private ChannelBean mChannel;
    private List<NewsCardItem> mNewsList;
    private Result mResult;

    public InfoStreamResult(Result result, List<NewsCardItem> newsList) {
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
        // Replaces a null list with an empty ArrayList and keeps it, so callers can iterate or
        // test for emptiness without a null check. Later calls return that same list.
        if (mNewsList == null) {
            mNewsList = new ArrayList<NewsCardItem>();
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
        // Shows only the size of the list, not its items, so the log line stays short.
        return "InfoStreamResult{" + "mResult=" + mResult + ", mNewsList=" + CommonUtils.getListSize(mNewsList) + ", mChannel="
                + mChannel + ", infoStreamListVer=" + infoStreamListVer + '}';
    }
}
