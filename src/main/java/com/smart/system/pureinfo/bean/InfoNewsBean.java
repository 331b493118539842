/*
 * Gson fills these fields from the feed JSON; @Expose only matters with a Gson set to skip
 * unannotated fields. The getters are read-only, and id has none: it appears only in toString.
 */
package com.smart.system.pureinfo.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One news item of the feed. type: 1 text with an image on the right, 2 three images, 3 video.
 */
public class InfoNewsBean {

    @Expose
    private String id;
    @Expose
    private int type;
    @Expose
    private String title;
    @Expose
    private List<String> imageUrls;
    @Expose
    private String source;
    @Expose
    private String publishTime;
    @Expose
    private String url;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getSource() {
        return source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Prints id, type and title only; image urls, source, time and url are left out.
     */
    @Override
    public String toString() {
        return "InfoNewsBean{id=" + id + ", type=" + type + ", title=" + title + "}";
    }
}
