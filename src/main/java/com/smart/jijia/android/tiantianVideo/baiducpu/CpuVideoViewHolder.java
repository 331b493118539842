package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

/**
 * Baidu video item (display 1003): title, the video in an inline player showing its cover, the bar.
 */
public class CpuVideoViewHolder extends AbsCpuViewHolder {

    private final SmartVideoView mVideoView;

    public CpuVideoViewHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage infoPage) {
        super(context, view, bitmapDisplayManager, darkMode, infoPage);
        mVideoView = (SmartVideoView) view.findViewById(R.id.video_player);
    }

    @Override
    public void initWidgetWithData(CpuNativeCardItem modelItem, int position) {
        super.initWidgetWithData(modelItem, position);
        mVideoView.setUp(new SmartDataSource(modelItem.getVideoUrl(), modelItem.getTitle(), false, modelItem.getVideoDuration()));
        Glide.with(mContext).load(modelItem.getVideoThumbUrl()).into(mVideoView.getThumbImageView());
    }

    @Override
    public int getType() {
        return 1003;
    }
}
