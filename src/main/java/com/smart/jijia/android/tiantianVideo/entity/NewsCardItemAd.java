/*
 * Feed item that stands for an ad slot: it reports itself as an ad place, with fixed data type 13
 * and display code -21, and carries an ad id and an index. Impression handling is passed to
 * InfoStreamPresenterImpl together with the content view's own context.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import android.view.View;

import com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamPresenterImpl;
import com.google.gson.annotations.SerializedName;

public class NewsCardItemAd extends InfoStreamNewsBean {

    public static final String CLASS_NAME = NewsCardItemAd.class.getSimpleName();

    /**
     * Written to JSON under the key "index".
     */
    @SerializedName("index")
    private int mIndex;
    private String adId;

    @Override
    public int getDataType() {
        return 13;
    }

    @Override
    public int getDisplay() {
        return -21;
    }

    public String getAdId() {
        return adId;
    }

    public int getIndex() {
        return mIndex;
    }

    @Override
    public void handleNewsImpression(View contentView) {
        // The context is taken from the view, so the view must already exist when this is called.
        InfoStreamPresenterImpl.handleNewsImpression(contentView.getContext(), contentView, this);
    }

    @Override
    public boolean isAdPlace() {
        return true;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    public String toString() {
        return "NewsCardItemAd{" +
                "mIndex=" + mIndex +
                ", adId='" + adId + '\'' +
                '}';
    }

}
