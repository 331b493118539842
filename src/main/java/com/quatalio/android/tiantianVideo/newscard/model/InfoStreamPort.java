package com.quatalio.android.tiantianVideo.newscard.model;

import android.content.Context;

import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.newscard.presenter.InfoStreamResult;

import java.util.List;

/**
 * InfoStreamPort
 */
public interface InfoStreamPort {

    /**
     * 获取新闻列表数据
     *
     * @param context
     * @param ver
     * @param mTabBean
     * @param refreshType
     * @param refreshFromPush
     * @param pageIndex
     * @return
     */
    public InfoStreamResult getAllNews(Context context, final String ver, ChannelBean mTabBean, String refreshType, int refreshFromPush, int pageIndex);

    /**
     * 获取频道管理
     *
     * @param context
     * @param posId
     * @return
     */
    public List<MultiChannel> getChannel(Context context, String posId);

}
