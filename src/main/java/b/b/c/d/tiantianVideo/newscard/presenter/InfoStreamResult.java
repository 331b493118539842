/*
 * Carries one news-list fetch outcome: a Result status and the NewsCardItem list, plus a channel
 * and list version that are set after construction. The getters return fields as stored, except
 * getNewsList, which never returns null.
 */
package b.b.c.d.tiantianVideo.newscard.presenter;

import b.b.c.d.tiantianVideo.common.util.CommonUtils;
import b.b.c.d.tiantianVideo.entity.ChannelBean;
import b.b.c.d.tiantianVideo.entity.InfoStreamListVer;
import b.b.c.d.tiantianVideo.entity.NewsCardItem;
import b.b.c.d.tiantianVideo.newscard.model.Result;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamResult {
    private Result mResult;
    private List<NewsCardItem> mNewsList;
    private ChannelBean mChannel;
    private InfoStreamListVer infoStreamListVer;

    public InfoStreamResult(Result result, List<NewsCardItem> videoBeanList) {
        this.mResult = result;
        this.mNewsList = videoBeanList;
    }

    public ChannelBean getChannel() {
        return mChannel;
    }

    public InfoStreamListVer getInfoStreamListVer() {
        return infoStreamListVer;
    }

    /**
     * Replaces a null list with a new empty ArrayList and keeps it, so callers may add to the
     * returned list and later calls see the same object; the constructor and setNewsList can still
     * store null until then.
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
        this.mChannel = channel;
    }

    public void setInfoStreamListVer(InfoStreamListVer infoStreamListVer) {
        this.infoStreamListVer = infoStreamListVer;
    }

    public void setNewsList(List<NewsCardItem> newsList) {
        this.mNewsList = newsList;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    @Override
    public String toString() {
        // Logs only the list size through CommonUtils.getListSize, not the items themselves.
        return "InfoStreamResult{" +
                "mResult=" + mResult +
                ", mNewsList=" + CommonUtils.getListSize(mNewsList) +
                ", mChannel=" + mChannel +
                ", infoStreamListVer=" + infoStreamListVer +
                '}';
    }
}
