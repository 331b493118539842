/*
 * Shows a confirm and cancel dialog and reports the user's choice to a UiCallback.
 */
package app.cps.sdk.core.login.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import app.cps.sdk.core.ui.UiCallback;

/**
 * Asks the user to log in with WeChat before a feature that needs it.
 */
public class LoginDialog {

    public static AlertDialog show(Activity activity, UiCallback callback) {
        // onCancel covers the cancel button, back and a tap outside, and runs once, since a button
        // click dismisses rather than cancels.
        return new AlertDialog.Builder(activity)
                .setTitle("微信登录")
                .setMessage("登录后才能领取返利，是否使用微信登录？")
                .setPositiveButton("微信登录", (d, w) -> callback.onConfirm())
                .setNegativeButton("取消", (d, w) -> callback.onCancel())
                .setOnCancelListener(d -> callback.onCancel())
                .show();
    }
}
