/*
 * Receives app download state changes: pause, progress updates, failure, and success with a video
 * URL and a close flag.
 */
package com.smart.jijia.android.tiantianVideo.appdownload.callback;

/**
 * 应用下载状态变化回调
 */
public interface DownLoadCallback {

    void downloadPause();

    void downloadSuccess(String videoUrl, boolean isClose);

    void downloadProgressChanged();

    void downloadFail();
}
