/*
 * Gson model of a suggestion-word reply: a message plus a DataDTO whose words list is filled from
 * data.words as SugWord objects.
 */
package com.smart.app.jijia.xin.observationVideo.search.api;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.jijia.xin.observationVideo.search.SugWord;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索建议词响应
 */
@Keep
public class SuggestWordsResponse implements Serializable {
    @Expose
    @SerializedName("data")
    private DataDTO data;
    @Expose
    @SerializedName("message")
    private String message;

    public DataDTO getData() {
        return data;
    }

    @Keep
    public static class DataDTO {
        @Expose
        @SerializedName("words")
        private List<SugWord> words;

        /**
         * This lets code build a DataDTO directly. Gson needs no no-argument constructor and does
         * not run this one when parsing.
         */
        public DataDTO(List<SugWord> words) {
            this.words = words;
        }

        public List<SugWord> getWords() {
            return words;
        }
    }
}
