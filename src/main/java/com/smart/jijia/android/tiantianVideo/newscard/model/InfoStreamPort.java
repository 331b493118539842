/*
 * Common contract for news sources, met here by an HTTP source and a loader-backed source; each
 * returns a result carrying a status code.
 */
package com.smart.jijia.android.tiantianVideo.newscard.model;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamResult;

import java.util.List;

public interface InfoStreamPort {

    InfoStreamResult getAllNews(
            Context context, String newsType, ChannelBean requestBody, String titleList,
            int refreshType, int alwaysUpdateFlag);

    List<MultiChannel> getChannel(Context context, String posId);
}
