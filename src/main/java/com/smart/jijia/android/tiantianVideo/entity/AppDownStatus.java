/*
 * Maps each download state to its button label. Running is the only state whose label depends on
 * progress.
 */
package com.smart.jijia.android.tiantianVideo.entity;

/** State of an ad app's download, and the button text that goes with it. */
public enum AppDownStatus {
    Normal, Running, DownPaused, DownSuccessful, DownFailed, InstallSuccessful;

    /**
     * progress is used only for Running and is printed as it is, so 45 gives "45%"; a null status
     * and Normal share the same starting label.
     */
    public static String getBtnText(AppDownStatus status, int progress) {
        if (status == null) {
            return "立即下载";
        }
        switch (status) {
            case Running:
                return progress + "%";
            case DownPaused:
                return "继续下载";
            case DownSuccessful:
                return "立即安装";
            case DownFailed:
                return "重新下载";
            case InstallSuccessful:
                return "立即打开";
            default:
                return "立即下载";
        }
    }
}
