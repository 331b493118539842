/*
 * Keeps two counters per channel name in a private preferences file, one for video opens and one
 * for image/text opens. Nothing is counted until init has run, because increase skips while the
 * preferences are null.
 */
package com.smart.jijia.android.tiantianVideo.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.jijia.android.tiantianVideo.SmartInfoStream;

/**
 * Counts, per channel, how often the user opens videos and image/text items in the mixed
 * (Baidu) channels; kept across runs.
 */
public class BehaviorAnalysisManager {
    private static final BehaviorAnalysisManager sInstance = new BehaviorAnalysisManager();
    private SharedPreferences mPrefs;

    public static BehaviorAnalysisManager getInstance() {
        return sInstance;
    }

    public void init() {
        mPrefs = SmartInfoStream.getAppCtx().getSharedPreferences("smart_info_behavior_analysis", Context.MODE_PRIVATE);
    }

    public void reportVideoClick(String channelName) {
        increase("video_click_" + channelName);
    }

    public void reportImgTxtClick(String channelName) {
        increase("img_txt_click_" + channelName);
    }

    private void increase(String key) {
        if (mPrefs != null) {
            // Reads the count and writes it back plus one; apply puts the new count in memory at
            // once and saves it to disk later.
            mPrefs.edit().putInt(key, mPrefs.getInt(key, 0) + 1).apply();
        }
    }
}
