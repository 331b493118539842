/*
 * Base for activities that need to know whether they are in the foreground and that apply the font
 * scale from the SmartInfoStream configuration. mIsResume is true only between onResume and
 * onPause. Above Android N, attachBaseContext wraps the base context in one created with the
 * configured scale. On N and below, each getResources() call writes the scale into the existing
 * Resources instead. Either way, every subclass gets the same scale without any code of its own.
 */
package com.quatalio.android.tiantianVideo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.quatalio.android.tiantianVideo.SmartInfoConfig;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.util.FontScaleUtils;

public abstract class BaseActivity extends AppCompatActivity {

    private static final String TAG = BaseActivity.class.getSimpleName();
    protected boolean mIsResume = false;

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    /**
     * 是否可用
     */
    public final boolean isAlive() {
        // Becomes false as soon as finish() has been called, not only after destruction, so code
        // can check it before touching views.
        return !isDestroyed() && !isFinishing();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
            newBase = FontScaleUtils.createConfigurationContext(
                    this.getClass().getSimpleName() + ".attachBaseContext", newBase, config.getFontScale());
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            float fontScale = SmartInfoStream.getInstance().getSmartInfoConfig().getFontScale();
            FontScaleUtils.updateConfigFontScale(resources, fontScale);
        }
        return resources;
    }

}
