/*
 * Common activity base that applies the app's font scale and reports page start and end to the
 * tracking libraries. On API levels above 24 it wraps the base context when the activity attaches,
 * and on older levels it changes the returned Resources instead, so exactly one path runs on any
 * device. The page name used for tracking comes from the concrete subclass.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.smart.app.jijia.xin.observationVideo.FontScaleSetting;
import com.smart.app.jijia.xin.observationVideo.AppLogInitializer;
import com.tendcloud.tenddata.TCAgent;

public class BaseActivity extends AppCompatActivity {
    /**
     * Holds the base class name until onCreate replaces it with the subclass name plus its hash in
     * hex, for example "MainActivity-1b2c3d".
     */
    protected String pageTag = BaseActivity.class.getSimpleName();
    private String cachedSimpleName;

    @Override
    protected void attachBaseContext(Context newBase) {
        // On newer API levels the font scale is applied once, through a new context created before
        // attachment.
        if (Build.VERSION.SDK_INT > 24) {
            String name = this.getClass().getSimpleName() + ".attachBaseContext";
            float fontScale = FontScaleSetting.getFontScale(newBase);
            newBase = FontScaleSetting.createFontScaleContext(name, newBase, fontScale);
        }

        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();

        // 7.0及以下直接修改Resources的字体缩放
        if (Build.VERSION.SDK_INT <= 24) {
            float fontScale = FontScaleSetting.getFontScale(this);
            FontScaleSetting.applyFontScale(resources, fontScale);
        }

        return resources;
    }

    protected final String getSimpleName() {
        // The name is computed lazily and then reused, which is enough since an instance's class
        // never changes.
        if (cachedSimpleName == null) {
            cachedSimpleName = this.getClass().getSimpleName();
        }

        return cachedSimpleName;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageTag = this.getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());
    }

    protected Activity getActivity() {
        return this;
    }

    protected Context getContext() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pause and resume are paired under the same subclass name, so start and end events for
        // one page match.
        AppLogInitializer.pauseTracking(this);
        TCAgent.onPageEnd(this, getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppLogInitializer.resumeTracking(this);
        TCAgent.onPageStart(this, getSimpleName());
    }
}
