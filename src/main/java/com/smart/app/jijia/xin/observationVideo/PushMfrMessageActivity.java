/*
 * Handles taps on push notifications delivered through the phone maker's channel. The Umeng base
 * activity passes in the intent, the body extra is parsed as JSON into a UMessage, and on the UI
 * thread the message's after_open value decides what to open before the activity finishes. If the
 * body is not valid JSON the message is null, so nothing opens and no click event is reported,
 * though the activity still finishes. Extras carried by the message are copied onto whichever
 * intent is launched.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.jijia.umenglib.UmengPushPayload;
import com.smart.app.jijia.xin.observationVideo.analysis.AnalyticsReporter;
import com.smart.app.jijia.xin.observationVideo.analysis.DataMap;
import com.smart.app.jijia.xin.observationVideo.utils.CommonUtils2;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 厂商通道推送通知点击的接收与处理
 */
public class PushMfrMessageActivity extends UmengNotifyClickActivity {

    @Override
    public void onMessage(Intent intent) {
        //复写此方法接收厂商推送消息
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        DebugLogUtil.d("PushMfrMessageActivity", "onMessage body: " + body);

        final UMessage message = parseMessage(body);

        // Handled on the UI thread. finish runs after the click handling, so the launched screen
        // is started before this activity closes.
        runOnUiThread(() -> handleAndFinish(message));
    }

    private void handleAndFinish(UMessage message) {
        if (message != null) {
            handleClick(message);
        }
        finish();
    }

    private @Nullable
    UMessage parseMessage(String body) {
        try {
            JSONObject json = new JSONObject(body);
            return new UMessage(json);
        } catch (JSONException exception) {
            // ignore
            return null;
        }
    }

    /**
     * For go_custom, a payload of type 1 goes to PushHelper, and any other type or an unparsable
     * payload opens the main activity. go_activity, go_app and go_url start the named class, the
     * launcher, or a view intent for the URL; any other value opens nothing. The click event is
     * reported in every case, including unknown after_open values.
     */
    private void handleClick(@NonNull UMessage message) {
        if ("go_custom".equals(message.after_open)) {
            UmengPushPayload payload = UmengPushPayload.parse(message.custom);
            if (payload != null) {
                if (payload.getType() != 1) {
                    CommonUtils2.openMainActivity(this);
                } else {
                    PushHelper.handlePushClick(payload);
                }
            } else {
                CommonUtils2.openMainActivity(this);
            }
        } else if ("go_activity".equals(message.after_open)) {
            openActivity(this, message);
        } else if ("go_app".equals(message.after_open)) {
            launchApp(this, message);
        } else if ("go_url".equals(message.after_open)) {
            openUrl(this, message);
        }
        AnalyticsReporter.onEvent(this, "click_push_notification", DataMap.get()
                .append("push_channel", "thirdpush")
                .append("msgId", message.msg_id)
                .append("after_open", message.after_open));
    }

    private void launchApp(Context context, UMessage msg) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            // Removes the package restriction from the launcher intent; its component still names
            // this app's launcher activity.
            launchIntent = launchIntent.setPackage(null);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent = putExtras(launchIntent, msg);
            // A start failure is only logged, so an invalid target never crashes the tap handler.
            try {
                context.startActivity(launchIntent);
            } catch (Exception e) {
                DebugLogUtil.d("PushMfrMessageActivity", "launchApp err " + e);
            }
        }
    }

    private void openActivity(Context context, UMessage msg) {
        // A null or blank class name skips the launch entirely.
        if (msg.activity != null && !TextUtils.isEmpty(msg.activity.trim())) {
            //如果通知中打开的是应用内部的Activity
            Intent intent = new Intent();
            intent = putExtras(intent, msg);
            intent.setClassName(context, msg.activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                DebugLogUtil.d("PushMfrMessageActivity", "openActivity err " + e);
            }
        }
    }

    private void openUrl(Context context, UMessage msg) {
        // A null or blank URL skips the launch; a URL that no app can handle fails inside the try
        // and is only logged.
        if (msg.url != null && !TextUtils.isEmpty(msg.url.trim())) {
            //如果是打开网页,则自动打开手机默认的浏览器
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(msg.url));
            intent = putExtras(intent, msg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                DebugLogUtil.d("PushMfrMessageActivity", "openUrl err " + msg.url);
            }
        }
    }

    /**
     * Copies every extra whose key is non-null onto the intent, null values included, and returns
     * the same intent. If the intent or the message is null, the intent is returned unchanged.
     */
    private Intent putExtras(Intent intent, UMessage msg) {
        if (intent != null && msg != null) {
            Map<String, String> extra = msg.extra;
            if (extra != null) {
                Set<Map.Entry<String, String>> set = extra.entrySet();
                for (Map.Entry<String, String> entry : set) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null) {
                        intent.putExtra(key, value);
                    }
                }
            }
        }
        return intent;
    }
}
