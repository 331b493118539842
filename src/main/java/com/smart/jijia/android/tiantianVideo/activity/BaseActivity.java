/*
 * Base for the app's activities that applies the font scale from the SmartInfoStream config. Above
 * Android N it wraps the base context in a configuration context when attaching. On N and below it
 * updates the font scale on the Resources each time getResources is called. It also records
 * whether the activity is between onResume and onPause.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.smart.jijia.android.tiantianVideo.SmartInfoConfig;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.util.FontScaleUtils;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    /**
     * True from onResume until the next onPause; false before the first resume.
     */
    protected boolean mIsResume = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Both branches split on the same version check as getResources, so exactly one of the two
        // font-scale paths applies on any device.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
            Context newContext = FontScaleUtils.createConfigurationContext(getClass().getSimpleName() + ".attachBaseContext", newBase, config.getFontScale());
            super.attachBaseContext(newContext);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            SmartInfoConfig config = SmartInfoStream.getInstance().getSmartInfoConfig();
            FontScaleUtils.updateConfigFontScale(resources, config.getFontScale());
        }
        return resources;
    }

    /**
     * Reports false once finish() has been called or the activity is destroyed.
     */
    public final boolean isAlive() {
        return !isDestroyed() && !isFinishing();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }
}
