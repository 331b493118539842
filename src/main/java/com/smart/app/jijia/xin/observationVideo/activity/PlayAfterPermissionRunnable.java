/*
 * Deferred copy of the immediate branch in AuthResultListener, replaying playback and the play
 * event from the listener's stored fields when VideoPlayerActivity runs it after request 1001.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

class PlayAfterPermissionRunnable implements Runnable {
    final AuthResultListener listener;
    PlayAfterPermissionRunnable(AuthResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.startPlayback(this.listener.uri.toString(), this.listener.title, this.listener.position);
        this.listener.activity.reportPlayEvent(this.listener.caller);
    }
}
