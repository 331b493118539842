/*
 * Sets up the push SDK for the app and decides what happens when a push arrives or is tapped.
 * register installs the message and click handlers, then starts push registration, then asks the
 * manufacturer-specific registrars to add their channels. When a notification arrives, the message
 * handler decides whether it is displayed and reports the outcome. A tap on a custom-action
 * notification reaches handlePushClick, which builds an ordered list of intent URIs and hands it
 * to TransferActivity to open in sequence.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.app.jijia.umenglib.UmengPushPayload;
import com.smart.app.jijia.xin.observationVideo.activity.MainActivity;
import com.smart.app.jijia.xin.observationVideo.activity.SmartInfoDetailActivity;
import com.smart.app.jijia.xin.observationVideo.activity.TransferActivity;
import com.smart.app.jijia.xin.observationVideo.analysis.AnalyticsReporter;
import com.smart.app.jijia.xin.observationVideo.analysis.DataMap;
import com.smart.app.jijia.xin.observationVideo.ui.NotificationSettings;
import com.smart.app.jijia.xin.observationVideo.utils.CommonUtils2;
import com.smart.app.jijia.xin.observationVideo.utils.DeviceCheckUtil;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 推送的辅助类
 */

public class PushHelper {
    public static void register(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        // The SDK resolves its notification resources under this package name rather than under
        // the app's own package.
        pushAgent.setResourcePackageName("com.smart.app.jijia.market.video");
        // Handlers are installed before register so that messages delivered right after
        // registration already reach them.
        setupPushCallbacks(context);

        DebugLogUtil.debug("PushHelper", "register");
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                DebugLogUtil.debug("PushHelper", "deviceToken --> " + deviceToken);
                // The token is handed to SmartInfoStream; until registration succeeds,
                // SmartInfoStream has no token from here.
                SmartInfoStream.getInstance().setUmengDeviceToken(deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                // A failure is only logged: there is no retry, and the vendor channels below are
                // still registered.
                DebugLogUtil.debug("PushHelper", "register failure：--> " + "code:" + code + "," + "desc:" + desc);
            }
        });

        // Runs right after register returns, without waiting for the asynchronous success or
        // failure callback.
        registerVendorChannels(context);
    }

    private static void setupPushCallbacks(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);

        pushAgent.setDisplayNotificationNumber(0);
        //消息回调
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                DebugLogUtil.debug("PushHelper", "dealWithCustomMessage:" + msg.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // dealWith decides whether the SDK's default display runs, so false means the
                // notification is silently dropped.
                boolean dealWith;
                UmengPushPayload pushPayload = UmengPushPayload.parse(msg.custom);
                // Only "go_custom" messages with a parsable payload can be suppressed, and they
                // are shown only when isDirectLink holds. For example, after_open "go_custom" with
                // payload type 2 gives dealWith false. Any other after_open value, or a payload
                // that fails to parse, is always shown.
                if ("go_custom".equals(msg.after_open) && pushPayload != null) {
                    dealWith = isDirectLink(pushPayload);
                } else {
                    dealWith = true;
                }

                if (dealWith) {
                    super.dealWithNotificationMessage(context, msg);
                }

                boolean areNotificationsEnabled = NotificationSettings.areNotificationsEnabled();
                DebugLogUtil.debug("PushHelper", "dealWithNotificationMessage:" + msg.getRaw().toString()
                        + ", dealWith:" + dealWith
                        + ", areNotificationsEnabled:" + areNotificationsEnabled);
                // Reported for every received notification, shown or not, together with the
                // current system notification setting.
                AnalyticsReporter.onEvent(context, "push_notification_received", DataMap.get()
                        .append("msgId", msg.msg_id)
                        .append("after_open", msg.after_open)
                        .append("dealWith", dealWith)
                        .append("enabled", areNotificationsEnabled)
                );
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                DebugLogUtil.debug("PushHelper", "getNotification:" + msg.getRaw().toString() + ", msg.builder_id:" + msg.builder_id);
                return super.getNotification(context, msg);
            }
        };
        pushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            //处理包含自定义启动行为的消息
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                DebugLogUtil.debug("PushHelper", "dealWithCustomAction: " + msg.getRaw().toString());
                // A payload of type 1 opens its deeplink or URL through handlePushClick. Any other
                // type, or a payload that fails to parse, just brings the app to the front.
                UmengPushPayload payload = UmengPushPayload.parse(msg.custom);
                if (payload != null) {
                    if (payload.getType() == 1) {
                        handlePushClick(payload);
                    } else {
                        CommonUtils2.launchApp(context);
                    }
                } else {
                    CommonUtils2.launchApp(context);
                }

                // Recorded after either branch, so each custom-action click is counted once.
                AnalyticsReporter.onEvent(context, "click_push_notification", DataMap.get()
                        .append("push_channel", "umeng")
                        .append("msgId", msg.msg_id)
                        .append("after_open", msg.after_open)
                );
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                DebugLogUtil.debug("PushHelper", "click dismissNotification: " + uMessage.getRaw().toString());
                super.dismissNotification(context, uMessage);
            }

            //处理打开应用启动行为的消息
            @Override
            public void launchApp(Context context, UMessage msg) {
                DebugLogUtil.debug("PushHelper", "click launchApp: " + msg.getRaw().toString());
                // The SDK's default launch runs first, and then the same click event is reported
                // as for custom actions.
                super.launchApp(context, msg);

                AnalyticsReporter.onEvent(context, "click_push_notification", DataMap.get()
                        .append("push_channel", "umeng")
                        .append("msgId", msg.msg_id)
                        .append("after_open", msg.after_open)
                );
            }

            //处理打开行为为打开应用内指定页面的消息
            @Override
            public void openActivity(Context context, UMessage msg) {
                DebugLogUtil.debug("PushHelper", "click openActivity: " + msg.getRaw().toString());
                // The SDK opens the target activity first, and the click is then reported with the
                // same fields.
                super.openActivity(context, msg);

                AnalyticsReporter.onEvent(context, "click_push_notification", DataMap.get()
                        .append("push_channel", "umeng")
                        .append("msgId", msg.msg_id)
                        .append("after_open", msg.after_open)
                );
            }
        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * Each registrar runs only when the device check matches and its class is present at runtime,
     * so a device gets at most the channel that fits it.
     */
    private static void registerVendorChannels(Context context) {
        // 小米
        if (DeviceCheckUtil.isXiaomi() && CommonUtils2.isClassExist("org.android.agoo.xiaomi.MiPushRegistar")) {
            DebugLogUtil.debug("PushHelper", "registerDeviceChannel xiaomi");
            MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        }

        // 华为
        if (DeviceCheckUtil.isHuawei() && CommonUtils2.isClassExist("org.android.agoo.huawei.HuaWeiRegister")) {
            // Casts the application context, so that context must be an Application instance.
            HuaWeiRegister.register((Application) context.getApplicationContext());
        }

        // OPPO
        if (DeviceCheckUtil.isOppo() && CommonUtils2.isClassExist("org.android.agoo.oppo.OppoRegister")) {
            DebugLogUtil.debug("PushHelper", "registerDeviceChannel oppo");
            OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        }

        // VIVO
        if (DeviceCheckUtil.isVivo() && CommonUtils2.isClassExist("org.android.agoo.vivo.VivoRegister")) {
            VivoRegister.register(context);
        }
    }

    /**
     * Collects intent URIs in the order they should be opened. If no MainActivity instance exists,
     * the main screen goes first with the splash ad turned off. The push target, which is a
     * deeplink or a detail page, is added after it.
     */
    public static void handlePushClick(@NonNull UmengPushPayload payload) {
        List<String> jumpIntentUris = new ArrayList<>();
        if (MainActivity.getInstance() == null) {
            Intent intent = new Intent();
            intent.setClass(MyApplication.getInstance(), MainActivity.class);
            intent.putExtra("showSplashAd", false);
            jumpIntentUris.add(intent.toUri(0));
        }

        String deeplink = payload.getDeeplink();
        Intent deepLinkIntent = null;
        if (!TextUtils.isEmpty(deeplink)) {
            // Detail deeplinks are templates. __POS_ID__ becomes a fixed position id, and __URL__
            // becomes the encoded payload URL, or an empty string when encoding yields null.
            if (deeplink.startsWith("smartapp://smartinfo/detail")) {
                String url = payload.getUrl();
                url = CommonUtils2.encodeUrl(url);
                deeplink = deeplink.replace("__POS_ID__", "5adba66b80acb2f38dced79578142ed3")
                        .replace("__URL__", url != null ? url : "");
            }
            Intent intent = CommonUtils2.parseIntent(deeplink);
            List<ResolveInfo> infos = CommonUtils2.queryIntentActivities(MyApplication.getInstance(), intent);
            // The deeplink is kept only if some activity resolves it. When this app is one of the
            // resolvers, the intent is pinned to this package so that no other app handles it.
            if (!CommonUtils2.isEmpty(infos)) {
                //若本应用可处理该deeplink，则指定由本应用打开
                for (int i = 0; i < infos.size(); i++) {
                    ResolveInfo info = infos.get(i);
                    DebugLogUtil.debug("PushHelper", "deeplink:" + deeplink + ", activityInfo:" + info.activityInfo);
                    if ("com.smart.app.jijia.xin.observationVideo".equals(info.activityInfo != null ? info.activityInfo.packageName : null)) {
                        CommonUtils2.setIntentPackage(intent, "com.smart.app.jijia.xin.observationVideo");
                        break;
                    }
                }
                deepLinkIntent = intent;
            }
        }

        // If there is no deeplink, or it does not resolve, a non-empty payload URL opens
        // SmartInfoDetailActivity instead. With neither, the list holds at most the main-activity
        // entry.
        if (deepLinkIntent != null) {
            jumpIntentUris.add(deepLinkIntent.toUri(0));
        } else if (!TextUtils.isEmpty(payload.getUrl())) {
            jumpIntentUris.add(SmartInfoDetailActivity.createIntent("5adba66b80acb2f38dced79578142ed3", payload.getUrl(), "").toUri(0));
        }

        // Starts from the live MainActivity when one exists, otherwise from the application
        // instance.
        TransferActivity.startActivity(MainActivity.getInstance() != null ? MainActivity.getInstance() : MyApplication.getInstance(), jumpIntentUris.toArray(new String[jumpIntentUris.size()]));
    }

    /**
     * A direct link is a type-1 payload with a non-empty URL. Only such go_custom notifications
     * are displayed.
     */
    private static boolean isDirectLink(UmengPushPayload pushPayload) {
        return pushPayload.getType() == 1 && !TextUtils.isEmpty(pushPayload.getUrl());
    }
}
