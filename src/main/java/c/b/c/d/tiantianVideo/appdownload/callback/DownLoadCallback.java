/*
 * Receives download events: success with saved path, failure, progress changes, pause.
 */
package c.b.c.d.tiantianVideo.appdownload.callback;

public interface DownLoadCallback {

    void downloadSuccess(String path, boolean isBackgroundDownload);

    void downloadFail();

    void downloadProgressChanged();

    void downloadPause();
}
