// Stand-in for the Baidu union content SDK (com.baidu.mobads.sdk.api, not served).
// One item of the native content list (news, image, video or hot word), as the content server
// sends it; the host's own cards draw it.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {

    /** Download and privacy events of an app-download ad; items without ads send none. */
    interface CpuNativeStatusCB {
        void onAdStatusChanged(String packageName, int progress);

        void onNotifyPerformance(String info);

        void onPermissionShow();

        void onPermissionClose();

        void onPrivacyClick();

        void onPrivacyLpClose();

        void onAdDownloadWindowShow();
    }

    /** "news", "image", "video", "hotkey" or "ad". */
    String getType();

    String getTitle();

    String getAuthor();

    String getBrandName();

    String getIconUrl();

    String getThumbUrl();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    String getVUrl();

    /** Video length in seconds. */
    int getDuration();

    int getPlayCounts();

    String getLabel();

    String getContentClickUrl();

    String getCustomIntent();

    /** "yyyy-MM-dd HH:mm:ss". */
    String getUpdateTime();

    String getHotWord();

    double getScore();

    boolean isNeedDownloadApp();

    /** -1/0 none, 1..100 progress, 101..104 finished, paused, installed, failed. */
    int getDownloadStatus();

    void onImpression(View view);

    void handleCanClickView(View view);

    void handleCreativeView(View view);

    void pauseAppDownload();

    void setStatusListener(CpuNativeStatusCB listener);
}
