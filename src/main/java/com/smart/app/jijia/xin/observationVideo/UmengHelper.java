/*
 * Initializes the analytics and push SDKs once per process and records that it did, so that later
 * app-start notifications are sent only after the push agent has been registered. preInit only
 * passes the key and channel and does not mark the SDK as initialized.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.app.Activity;
import android.content.Context;

import com.smart.app.jijia.xin.observationVideo.utils.AppAliveUtils;
import com.smart.system.commonlib.DeviceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

public class UmengHelper {
    /**
     * Set only at the end of a completed initUmeng, so a skipped or unfinished init leaves
     * notifyAppStart doing nothing.
     */
    private static boolean initialized;

    public static void initUmeng(Context context) {
        DebugLogUtil.debug("MyApplication", "initUmeng --> CHANNEL:" + MyApplication.getChannel());

        // 盘古设备上不初始化友盟
        if (AppAliveUtils.getAliveMode() == 1 && DeviceUtils.isPanguiteDevice(context)) {
            return;
        }

        UMConfigure.init(context, "YOUR_UMENG_APPKEY", MyApplication.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//设置页面采集模式
        UMConfigure.setLogEnabled(DebugLogUtil.isDebug());//设置是否打印sdk中的log信息

        // Push registration needs the SDK to be initialized, so it comes after UMConfigure.init.
        PushHelper.register(context);

        initialized = true;
    }

    public static void notifyAppStart(Activity activity) {
        if (initialized) {
            PushAgent.getInstance(activity.getApplicationContext()).onAppStart();
        }
    }

    public static void preInit(Context context) {
        // 预初始化友盟SDK
        UMConfigure.preInit(context, "YOUR_UMENG_APPKEY", MyApplication.getChannel());
    }
}
