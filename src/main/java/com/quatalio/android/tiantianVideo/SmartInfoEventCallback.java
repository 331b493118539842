/*
 * Base class for event hooks. Every method has an empty or null default, so a subclass overrides
 * only the events it handles.
 */
package com.quatalio.android.tiantianVideo;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

public abstract class SmartInfoEventCallback
{
    /**
     * 点击设置页面设置。目前小视频要求使用
     */
    public void onClickSetting() {}

    /**
     * lp刷新，目前小视频要求使用
     * @param lpStatus
     */
    public void onLpContentStatus(Map<String, Object> lpStatus) {}

    /**
     * 某个视频播放完成，目前小视频要求使用
     * @param url
     * @param start
     * @param end
     */
    public void onVideoPlayComplete(String url,long start,long end) {}

    /**
     * Returns null by default, so any caller must handle having no extras.
     */
    @Nullable
    public Bundle getExtra() {
        return null;
    }
}
