package com.smart.app.jijia.xin.observationVideo.entity;

import android.net.Uri;

/**
 * A home page shown in the pager. path is its page path (/home/info ...); url is the deeplink
 * that opened it, whose query carries the page's arguments (posId, url).
 */
public class TabPaper {
    public String path;
    /**
     * The path of the deeplink; never null.
     */
    public String deeplinkPath;
    private String url;
    private String extra;

    public TabPaper(String base, String path) {
        this.path = path;
        this.deeplinkPath = path;
        this.url = base + path;
    }

    public void setDeeplink(String deeplink) {
        this.url = deeplink;
        String p = Uri.parse(deeplink).getPath();
        // A deeplink without a path falls back to the page path.
        this.deeplinkPath = p != null ? p : path;
    }

    public String getUrl() {
        return url;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "TabPaper{path='" + path + "', url='" + url + "'}";
    }
}
