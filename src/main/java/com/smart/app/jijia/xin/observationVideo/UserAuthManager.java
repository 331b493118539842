/*
 * Decides at start and on demand whether the user has consented, using two flags in prefs.
 * checkAuth runs at launch with three ways out (agree, simple-experience mode, exit). requestAuth
 * serves pages opened from outside with two (agree, disagree). Agreeing in either dialog calls
 * grant, which stores consent and clears simple mode, then reports the choice and calls the
 * listener. The two span factories return links that open the policy and agreement pages inside
 * the app.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

import com.smart.app.jijia.xin.observationVideo.analysis.AnalyticsReporter;
import com.smart.app.jijia.xin.observationVideo.analysis.DataMap;
import com.smart.app.jijia.xin.observationVideo.ui.dialog.PrivacyDialogHelper;

/**
 * The consent gate. Consent is stored under "user_auth"; until it is given no SDK starts. The user
 * may instead choose the simple-experience mode (stored under "pure_info_mode"), or leave.
 */
public class UserAuthManager {
    /**
     * Prefs keys; both flags read as false when absent.
     */
    static final String KEY_USER_AUTH = "user_auth";
    static final String KEY_PURE_INFO_MODE = "pure_info_mode";
    static final String PRIVACY_POLICY_URL = "https://app-docs.example/static/privacy/privacy.html?pkg=com.smart.app.jijia.xin.observationVideo";
    static final String USER_AGREEMENT_URL = "http://app-docs.example/static/privacy/videoprotocol.html";

    /**
     * Callbacks of checkAuth (onAuthSuccess, onAuthFail, onPureInfoMode) and of requestAuth
     * (onAuthResult, onAuthError, onAuthChanged); a listener overrides those of the call it is
     * given to.
     */
    public interface OnAuthListener {
        /**
         * All callbacks default to no-ops, so a listener overrides only those of the call it is
         * passed to.
         */
        default void onAuthSuccess(boolean first) {
        }

        default void onAuthFail(String message) {
        }

        default void onPureInfoMode(boolean first) {
        }

        default void onAuthResult(boolean authResult) {
        }

        default void onAuthError(String errorString) {
        }

        default void onAuthChanged(boolean isAuth) {
        }
    }

    public static boolean isAuthorized() {
        return PrefsHelper.getBoolean(KEY_USER_AUTH, false);
    }

    /**
     * Stores the consent and leaves the simple-experience mode.
     */
    public static void grant() {
        // Simple mode is cleared here, so the two flags are never both true after an agree;
        // isAuthorized is in any case checked first in checkAuth.
        PrefsHelper.putBoolean(KEY_USER_AUTH, true);
        PrefsHelper.putBoolean(KEY_PURE_INFO_MODE, false);
    }

    /**
     * At start: consent given before -> onAuthSuccess(false); simple mode chosen before ->
     * onPureInfoMode(false); else the consent dialog: agree -> onAuthSuccess(true), simple mode ->
     * onPureInfoMode(true), disagree and exit -> onAuthFail.
     */
    public static void checkAuth(Activity activity, OnAuthListener listener) {
        if (isAuthorized()) {
            listener.onAuthSuccess(false);
            return;
        }
        // Simple mode, once chosen, skips the dialog on every later start until consent is given.
        if (PrefsHelper.getBoolean(KEY_PURE_INFO_MODE, false)) {
            listener.onPureInfoMode(false);
            return;
        }
        PrivacyDialogHelper.showConfirmDialog(activity, "同意", "进入简单体验模式",
                PrivacyDialogHelper.buildPrivacyText(activity), true,
                new PrivacyDialogHelper.OptionalActionListener() {
                    @Override
                    public void onPrimaryClick() {
                        grant();
                        report(activity, "agree");
                        listener.onAuthSuccess(true);
                    }

                    @Override
                    public void onSecondaryClick() {
                        // Only the mode is stored; consent stays false, so isAuthorized remains
                        // false and no SDK starts.
                        PrefsHelper.putBoolean(KEY_PURE_INFO_MODE, true);
                        report(activity, "pure_info_mode");
                        listener.onPureInfoMode(true);
                    }

                    @Override
                    public void onOptionalClick() {
                        // Nothing is stored on exit, so the dialog shows again on the next start.
                        report(activity, "exit");
                        listener.onAuthFail("user disagreed");
                    }
                });
    }

    /**
     * For pages opened from outside (a video file): consent given -> onAuthResult(true); else the
     * consent dialog: agree -> onAuthChanged(true) then onAuthResult(true), disagree -> onAuthError.
     */
    public static void requestAuth(Activity activity, OnAuthListener listener) {
        if (isAuthorized()) {
            listener.onAuthResult(true);
            return;
        }
        // This dialog has only agree and disagree; it offers no simple mode.
        PrivacyDialogHelper.showConfirmDialog(activity, "同意", "不同意",
                PrivacyDialogHelper.buildPrivacyText(activity), false,
                new PrivacyDialogHelper.OptionalActionListener() {
                    @Override
                    public void onPrimaryClick() {
                        grant();
                        report(activity, "agree");
                        // onAuthChanged comes before onAuthResult, so the listener can act on the
                        // new consent before it continues.
                        listener.onAuthChanged(true);
                        listener.onAuthResult(true);
                    }

                    @Override
                    public void onSecondaryClick() {
                        report(activity, "disagree");
                        // Disagree stores nothing, so the next requestAuth shows the dialog again.
                        listener.onAuthError("user disagreed");
                    }
                });
    }

    /**
     * One analytics event per dialog choice, with the choice under "which".
     */
    private static void report(Activity activity, String which) {
        AnalyticsReporter.onEvent(activity, "user_auth_dialog", DataMap.get().append("which", which));
    }

    public static ClickableSpan getPrivacyPolicySpan(Activity activity) {
        return new BrowserSpan(activity, PRIVACY_POLICY_URL);
    }

    public static ClickableSpan getUserAgreementSpan(Activity activity) {
        return new BrowserSpan(activity, USER_AGREEMENT_URL);
    }

    /**
     * Opens the page in the app's BrowserActivity.
     */
    private static class BrowserSpan extends ClickableSpan {
        private final Activity activity;
        private final String url;

        BrowserSpan(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // setPackage keeps the action inside this app, so only its own browser activity can
            // take the page.
            Intent intent = new Intent("com.smart.app.jijia.xin.observationVideo.ACTION_START_BROWSER_ACTIVITY");
            intent.setPackage(activity.getPackageName());
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        }
    }
}
