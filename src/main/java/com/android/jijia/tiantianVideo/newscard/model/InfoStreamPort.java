/*
 * Lets callers fetch news and channel lists for a position without knowing the source;
 * InfoStreamFromAPIImpl and InfoStreamFromCpuImpl implement it.
 */
package com.android.jijia.tiantianVideo.newscard.model;

import android.content.Context;

import com.android.jijia.tiantianVideo.entity.ChannelBean;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.newscard.presenter.InfoStreamResult;

import java.util.List;

public interface InfoStreamPort {
    InfoStreamResult getAllNews(Context context, String posId, ChannelBean channelBean, String hotWord, int type, int pageNum);
    List<MultiChannel> getChannel(Context context, String posId);
}
