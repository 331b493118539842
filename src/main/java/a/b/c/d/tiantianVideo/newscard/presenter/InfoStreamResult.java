/*
 * Wraps one feed response: the request outcome and the news items given at construction, plus a
 * channel and a list version that stay null until their setters are called. Callers can iterate
 * getNewsList without a null check, because it never returns null.
 */
package a.b.c.d.tiantianVideo.newscard.presenter;

import a.b.c.d.tiantianVideo.common.util.CommonUtils;
import a.b.c.d.tiantianVideo.entity.ChannelBean;
import a.b.c.d.tiantianVideo.entity.InfoStreamListVer;
import a.b.c.d.tiantianVideo.entity.NewsCardItem;
import a.b.c.d.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * Func: 接口返回 数据集封装
 */
public class InfoStreamResult {
    // 请求是否成功
    private Result mResult;
    // 有效数据
    private List<NewsCardItem> mNewsList;
    private ChannelBean mChannel;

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

    public List<NewsCardItem> getNewsList() {
        // The new empty list is stored rather than only returned, so items added through the
        // returned list stay in this result.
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
        // Only the list size goes into the string, so a long list of items is not expanded into
        // the log text.
        return "InfoStreamResult{" +
                "mResult=" + mResult +
                ", mNewsList=" + CommonUtils.getListSize(mNewsList) +
                ", mChannel=" + mChannel +
                ", infoStreamListVer=" + infoStreamListVer +
                '}';
    }
}
