/*
 * Reads the current mode once when the dialog is built and picks the message and positive-button
 * text from it. The positive button flips the stored mode through MinorModeManager, then reports
 * the change and routes the user. The negative button, and cancelling when cancelable is true,
 * only dismiss the dialog and leave the mode unchanged.
 */
package com.smart.app.jijia.xin.observationVideo.minors;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.smart.app.jijia.xin.observationVideo.analysis.ActiveUploader;
import com.smart.app.jijia.xin.observationVideo.ui.CustomDialog;

/**
 * Explains minor mode and turns it on or off. With prompt, it is the daily cold-start offer (and
 * reports the choice itself, scene "prompt"); else the settings entry, whose caller reports.
 */
public class MinorsModeSetDialog {

    public interface Callback {
        /**
         * @param switchTo 1 minor mode turned on, 0 turned off
         */
        void onSwitched(int switchTo);
    }

    public static void show(Activity activity, boolean prompt, @Nullable Callback callback, ViewGroup root, boolean cancelable) {
        final MinorModeManager manager = MinorModeManager.getInstance();
        final boolean on = manager.isMinorMode();
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("青少年模式");
        builder.setMessage(on
                ? "青少年模式已开启，只展示适合青少年的内容。关闭后恢复全部内容。"
                : "为呵护未成年人健康成长，我们推出了青少年模式。开启后只展示适合青少年的内容，并关闭搜索、悬浮球等功能。");
        builder.setPositiveButton(on ? "关闭青少年模式" : "开启青少年模式", (dialog, which) -> {
            dialog.dismiss();
            // switchTo is the new state: 1 when the mode was off and is now on, 0 when it was on
            // and is now off.
            int switchTo = on ? 0 : 1;
            manager.setMinorMode(!on);
            if (prompt) {
                ActiveUploader.reportMinorsModeSet("prompt", switchTo);
                // Only the prompt opens ReadMeActivity after turning the mode on; the settings
                // path leaves routing to its callback.
                if (switchTo == 1) {
                    ReadMeActivity.start(activity);
                }
            }
            if (callback != null) {
                callback.onSwitched(switchTo);
            }
        });
        builder.setNegativeButton("我知道了", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(cancelable);
        builder.create().show();
    }
}
