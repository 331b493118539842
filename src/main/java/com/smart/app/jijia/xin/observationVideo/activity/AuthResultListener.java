/*
 * Carries one playback request (video uri, title, start position, caller) from VideoPlayerActivity
 * into the auth callback. When a result arrives, it either plays and reports right away, or, if a
 * storage permission request was just issued, leaves a runnable on the activity that does the same
 * once the permission dialog returns.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

import android.net.Uri;

import com.smart.app.jijia.xin.observationVideo.UserAuthManager;

class AuthResultListener implements UserAuthManager.OnAuthListener {
    final VideoPlayerActivity activity;
    final Uri uri;
    final String title;
    final long position;
    final String caller;

    AuthResultListener(VideoPlayerActivity activity, Uri uri, String title, long position, String caller) {
        this.activity = activity;
        this.uri = uri;
        this.title = title;
        this.position = position;
        this.caller = caller;
    }

    @Override
    public void onAuthResult(boolean authResult) {
        // requestStoragePermission returns true only when it has just issued a request, so
        // playback must wait for onRequestPermissionsResult.
        if (activity.requestStoragePermission()) {
            // 等待权限授予
            activity.pendingPermissionAction = new PlayAfterPermissionRunnable(this);

        } else {
            activity.startPlayback(uri.toString(), title, position);
            activity.reportPlayEvent(caller);
        }
    }

    @Override
    public void onAuthError(String errorString) {
    }

    @Override
    public void onAuthChanged(boolean isAuth) {
    }
}
