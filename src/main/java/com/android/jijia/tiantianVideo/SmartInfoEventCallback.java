package com.android.jijia.tiantianVideo;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * Abstract, but every hook has an empty default, so subclasses override only what they need.
 */
public abstract class SmartInfoEventCallback {
    /**
     * 点击设置
     */
    public void onClickSetting() {
    }

    /**
     * 视频播放完成
     *
     * @param videoId      视频Id
     * @param currentTime  播放进度
     * @param duration     视频时长
     */
    public void onVideoPlayComplete(String videoId, long currentTime, long duration) {
    }

    /**
     * 状态信息回传
     *
     * @param infoMap 其他信息
     */
    public void onLpContentStatus(Map<String, Object> infoMap) {
    }

    /**
     * Null by default, so callers must handle a missing extra.
     */
    @Nullable
    public Bundle getExtra() {
        return null;
    }
}
