/*
 * Wraps one IBasicCPUData object as an InfoStreamNewsBean so the feed can treat Baidu items like
 * its own news. Nearly every getter and action passes straight through to the SDK object. Only the
 * image-list getters, which replace a null list with an empty one, and getImage, which strips the
 * scheme from the thumbnail url, add logic of their own.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A news item of the Baidu content (CPU) SDK: the SDK's data, read through.
 */
public class CpuNativeDataWrapper extends InfoStreamNewsBean {

    /** Not kept when the item is serialized (detail page extras, history): the SDK object stays here. */
    private final transient IBasicCPUData mCpuData;

    public CpuNativeDataWrapper(IBasicCPUData cpuData) {
        mCpuData = cpuData;
    }

    /** "news", "image", "video", "hotkey" or "ad". */
    public String getType() {
        return mCpuData.getType();
    }

    @Override
    public String getTitle() {
        return mCpuData.getTitle();
    }

    public String getAuthor() {
        return mCpuData.getAuthor();
    }

    public String getBrandName() {
        return mCpuData.getBrandName();
    }

    @Override
    public String getIconUrl() {
        return mCpuData.getIconUrl();
    }

    public String getThumbUrl() {
        return mCpuData.getThumbUrl();
    }

    public List<String> getImageUrls() {
        List<String> urls = mCpuData.getImageUrls();
        // A new empty list instead of null lets callers loop without a null check; changes to that
        // list don't reach the SDK data.
        return urls != null ? urls : new ArrayList<String>();
    }

    public List<String> getSmallImageUrls() {
        List<String> urls = mCpuData.getSmallImageUrls();
        return urls != null ? urls : new ArrayList<String>();
    }

    public String getVUrl() {
        return mCpuData.getVUrl();
    }

    /** Video length in seconds. */
    public int getDuration() {
        return mCpuData.getDuration();
    }

    @Override
    public int getPlayCounts() {
        return mCpuData.getPlayCounts();
    }

    @Override
    public String getLabel() {
        return mCpuData.getLabel();
    }

    @Override
    public String getCustomIntent() {
        return mCpuData.getCustomIntent();
    }

    public String getContentClickUrl() {
        return mCpuData.getContentClickUrl();
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public String getUpdateTime() {
        return mCpuData.getUpdateTime();
    }

    public String getHotWord() {
        return mCpuData.getHotWord();
    }

    public double getScore() {
        return mCpuData.getScore();
    }

    /** The hot word's picture without its scheme ("//host/path"): the hot-word cards put "https:" before it. */
    public String getImage() {
        String url = mCpuData.getThumbUrl();
        // For a thumbnail url with the scheme http, the "//" sits at index 5, and everything from
        // there on is returned.
        int index = url != null ? url.indexOf("//") : -1;
        // A url that already starts with "//" (index 0), has no "//" (index -1) or is null comes
        // back unchanged.
        return index > 0 ? url.substring(index) : url;
    }

    public boolean isNeedDownloadApp() {
        return mCpuData.isNeedDownloadApp();
    }

    public int getDownloadStatus() {
        return mCpuData.getDownloadStatus();
    }

    /**
     * The view that showed the item is passed to the SDK object, which does the impression
     * reporting.
     */
    public void onImpression(View view) {
        mCpuData.onImpression(view);
    }

    /** A click on the item: the SDK opens its content page (or asks to download the ad's app). */
    public void handleCanClickView(View view) {
        mCpuData.handleCanClickView(view);
    }

    /** A click on the ad's creative (download button): the SDK starts / resumes / installs / opens the app. */
    public void handleCreativeView(View view) {
        mCpuData.handleCreativeView(view);
    }

    @Override
    public void pauseAppDownload() {
        mCpuData.pauseAppDownload();
    }

    public void setStatusListener(IBasicCPUData.CpuNativeStatusCB listener) {
        // The listener is registered on the SDK object, so download status changes are reported by
        // the SDK itself.
        mCpuData.setStatusListener(listener);
    }
}
