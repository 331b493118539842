/*
 * Base class for host event callbacks: every method has an empty default body and getExtra returns
 * null, so a subclass overrides only what it needs. It is abstract, so it must be subclassed,
 * though it declares no abstract method.
 */
package com.smart.jijia.android.tiantianVideo;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * 智能 自定义 事件 回调接口
 */
public abstract class SmartInfoEventCallback {

    /**
     * 点击设置 回调
     */
    public void onClickSetting(){};

    /**
     * 视频播放完成
     */
    public void onVideoPlayComplete(String id, long position, long toId){
    }

    /**
     * 内容状态数据
     */
    public void onLpContentStatus(Map<String, Object> params){

    }


    @Nullable
    public Bundle getExtra(){
        return null;
    }


}
