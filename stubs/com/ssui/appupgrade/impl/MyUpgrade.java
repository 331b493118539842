// Stand-in for the maker's app-upgrade SDK (not available here): keeps its settings, and a version
// check finds no update, so no upgrade UI ever shows and no key event is taken.
package com.ssui.appupgrade.impl;

import android.app.Activity;
import android.view.KeyEvent;

public class MyUpgrade {
    private static final MyUpgrade INSTANCE = new MyUpgrade();

    private Activity mActivity;
    private boolean mIncUpgrade;
    private String mChannel;
    private String mAbi;

    public static MyUpgrade getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public void setIsIncUpgrade(boolean incUpgrade) {
        mIncUpgrade = incUpgrade;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void setAbi(String abi) {
        mAbi = abi;
    }

    /** No update is available here. */
    public void checVersion() {
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void unInit(boolean force) {
        mActivity = null;
    }
}
