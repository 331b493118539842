/*
 * Reads the detail page's extras from an Intent once, in the constructor, into final fields that
 * the getters return as they are. Missing extras fall back to null for the strings and the two
 * objects, 0 for the cp and false for the two flags.
 */
package com.smart.jijia.android.tiantianVideo.ui;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.smart.jijia.android.tiantianVideo.entity.FullscreenVideo;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;

/**
 * The extras a detail page (smartapp://smartinfo/detail) is started with, as the list, the
 * favourite and the history pages put them.
 */
public class DetailActivityIntentParams {

    private final String mPosId;
    private final String mUrl;
    private final String mChannelId;
    private final int mCp;
    private final boolean mRelation;
    private final boolean mSupportFav;
    @Nullable
    private final InfoStreamNewsBean mBaseNews;
    @Nullable
    private final FullscreenVideo mFullV;

    /**
     * The intent must not be null. Nothing is kept of it after these reads, so later changes to it
     * don't show here.
     */
    public DetailActivityIntentParams(Intent intent) {
        mPosId = intent.getStringExtra("intent_pos_id");
        mUrl = intent.getStringExtra("intent_adwebview_url");
        mChannelId = intent.getStringExtra("intent_channel_id");
        mCp = intent.getIntExtra("intent_access_cp", 0);
        mRelation = intent.getBooleanExtra("relation", false);
        mSupportFav = intent.getBooleanExtra("supportFavBtn", false);
        // The casts throw ClassCastException if the extra under this key holds another
        // Serializable type; a missing extra gives null.
        mBaseNews = (InfoStreamNewsBean) intent.getSerializableExtra("baseNews");
        mFullV = (FullscreenVideo) intent.getSerializableExtra("fullscreen_video");
    }

    public String getPosId() {
        return mPosId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public int getCp() {
        return mCp;
    }

    public boolean isRelation() {
        return mRelation;
    }

    public boolean isSupportFav() {
        return mSupportFav;
    }

    @Nullable
    public InfoStreamNewsBean getBaseNews() {
        return mBaseNews;
    }

    @Nullable
    public FullscreenVideo getFullV() {
        return mFullV;
    }
}
