/*
 * Defines the two operations that both the server API and the CPU loader back ends provide:
 * fetching one page of news for a channel, and listing the channels for a position id.
 */
package com.smart.jijia.app.tiantianVideo.newscard.model;

import android.content.Context;

import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.newscard.presenter.InfoStreamResult;

import java.util.List;

public interface InfoStreamPort {
    /**
     * Failures come back as the result's code, not as thrown exceptions, in both implementations
     * shown.
     */
    public InfoStreamResult getAllNews(Context context, String posId, ChannelBean channelBean, String refresh, int pageNumber, int dataType);

    public List<MultiChannel> getChannel(Context context, String pos);
}
