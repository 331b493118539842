/*
 * Invisible hop that opens a list of deeplinks one after another through CommonUtils.openDeeplink
 * and then finishes at once. startActivity packs the links into an extra that onCreate reads back.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.utils.CommonUtils;

public class TransferActivity extends Activity {

    /**
     * The varargs arrive as a String[] and go into the intent as one array extra under
     * "deeplinks".
     */
    public static void startActivity(Context context, String... deeplinks) {
        DebugLogUtil.debugFormat("TransferActivity", "startActivity context:%s, deeplinks:%s", context, deeplinks);

        Intent intent = new Intent();
        intent.setClass(context, TransferActivity.class);
        intent.putExtra("deeplinks", deeplinks);
        // A non-Activity context has no task to join, so Android needs FLAG_ACTIVITY_NEW_TASK
        // here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        DebugLogUtil.debug("TransferActivity", "onCreate intent:" + intent);
        if (intent != null) {
            String[] deeplinks = intent.getStringArrayExtra("deeplinks");
            DebugLogUtil.debug("TransferActivity", "deeplinks:" + deeplinks);
            // An intent without the extra opens nothing. Each link is tried in order, and each
            // result is only logged, so one failure does not stop the rest.
            if (deeplinks != null) {
                for (int i = 0; i < deeplinks.length; i++) {
                    String deeplink = deeplinks[i];
                    DebugLogUtil.debug("TransferActivity", "ret:" + CommonUtils.openDeeplink(this, deeplink) + ", deeplink:" + deeplink);
                }
            }
        }

        // finish runs on every path, so this activity never stays on screen.
        finish();
    }
}
