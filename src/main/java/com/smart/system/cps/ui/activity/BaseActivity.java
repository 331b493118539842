package com.smart.system.cps.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the SDK's screens.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final String TAG = getClass().getSimpleName();

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }
}
