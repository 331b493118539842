/*
 * Wraps an InfoStreamPort and forwards news and channel requests to it. After each news request,
 * the result is tagged with the channel that was asked for. The server's channel and config data
 * versions in the result are then compared with the versions InfoStreamManager holds, and
 * whichever is out of date is requested again. The port is fixed at construction, and the
 * DATA_SOURCE constants are not read in this class.
 */
package com.smart.jijia.app.tiantianVideo.newscard.presenter;

import android.content.Context;

import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamListVer;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.newscard.model.InfoStreamPort;

import java.util.List;

/**
 * 数据请求端口实现
 */
public class DataSourcePortContext {
    //api接口
    public final static int DATA_SOURCE_API = 0;
    //cpu产生的数据请求
    public final static int DATA_SOURCE_CPU = 1;

    private InfoStreamPort port = null;

    public DataSourcePortContext(InfoStreamPort port) {
        this.port = port;
    }

    /**
     * 请求新闻数据，并在服务端数据版本变化时更新频道和配置
     * @param context Context
     * @param positionId String
     * @param channel ChannelBean 频道
     * @param date String
     * @param page int
     * @param pageSize int
     * @return InfoStreamResult
     */
    public InfoStreamResult getAllNews(Context context, String positionId,
                                       ChannelBean channel, String date, int page, int pageSize) {

        // The returned result is used without a null check, so the port must always return a
        // non-null result.
        InfoStreamResult result = port.getAllNews(context, positionId, channel, date, page, pageSize);

        result.setChannel(channel);

        InfoStreamListVer listVer = result.getInfoStreamListVer();
        if (listVer != null) {
            long channelVer = listVer.getChannelDataVersion();
            // A channel version of 0 is ignored. Any other value that differs from the cached
            // channel response's version (for example 5 against a cached 4) triggers
            // sendRequestChannel.
            if (channelVer != 0 && channelVer !=
                    InfoStreamManager.getInstance().getChannelResponse().getVer()) {
                // 更新频道数据
                InfoStreamManager.getInstance().sendRequestChannel();
            }

            long configVer = listVer.getConfigDataVersion();
            // The same check applies to config, compared against the config data version nested
            // inside the cached config response.
            if (configVer != 0 && configVer !=
                    InfoStreamManager.getInstance().getConfigResponse().getVer().getConfigDataVersion()) {
                // 更新配置数据
                InfoStreamManager.getInstance().sendRequestConfig();
            }
        }

        return result;
    }

    public List<MultiChannel> getChannel(Context context, String positionId){
        return port.getChannel(context, positionId);
    }

}
