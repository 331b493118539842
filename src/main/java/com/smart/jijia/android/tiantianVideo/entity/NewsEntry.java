/*
 * Feed entry item with fixed data type 13 and display code -22; it stores how many items are
 * behind it, when the entry was recycled, a content position id and whether it supports a refresh
 * view. Only contentPosId has an explicit JSON name.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class NewsEntry extends InfoStreamNewsBean {

    public static final String CLASS_NAME = NewsEntry.class.getSimpleName();

    private int numberBehind;
    private long recycledTime;  // 回收入口的时间
    @SerializedName("contentPosId")
    private long contentPosId = 0L;
    /**
     * Stays false until setSupportRefreshView, and supportRefreshView reads it.
     */
    private boolean supportRefreshView = false;

    public long getContentPosId() {
        return contentPosId;
    }

    public int getNumberBehind() {
        return numberBehind;
    }

    public long getRecycledTime() {
        return recycledTime;
    }

    public void setContentPosId(long ksAiAnchorPointPositon) {
        this.contentPosId = ksAiAnchorPointPositon;
    }

    public void setNumberBehind(int numberBehind) {
        this.numberBehind = numberBehind;
    }

    public void setRecycledTime(long time) {
        recycledTime = time;
    }

    public void setSupportRefreshView(boolean support) {
        supportRefreshView = support;
    }

    public boolean supportRefreshView() {
        return supportRefreshView;
    }

    @Override
    public int getDataType() {
        return 13;
    }

    @Override
    public int getDisplay() {
        return -22;
    }

    @Override
    public String toString() {
        return "KsNewsEntry{" +
                "numberBehind=" + numberBehind +
                ", contentPosId=" + contentPosId +
                '}';
    }

}
