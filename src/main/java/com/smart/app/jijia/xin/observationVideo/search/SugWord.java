/*
 * Gson model for one suggestion in the suggest reply. toString returns only the word because the
 * popup's ArrayAdapter shows each item through toString.
 */
package com.smart.app.jijia.xin.observationVideo.search;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A search suggestion: the word and the page that shows its results.
 */
@Keep
public class SugWord implements Serializable {
    @Expose
    @SerializedName("word")
    String word;
    @Expose
    @SerializedName("link")
    String link;

    public String getWord() {
        return word;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return word;
    }
}
