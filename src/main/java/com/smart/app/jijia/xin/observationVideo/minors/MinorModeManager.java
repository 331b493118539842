/*
 * A singleton that keeps the mode flag both in memory and in prefs. init loads the flag,
 * setMinorMode writes both copies, and isMinorMode reads the in-memory copy. init must run before
 * isMinorMode is relied on, because the field starts out false. showDialogIfNeed shows the prompt
 * only when the flag is off and no prompt date for today is stored.
 */
package com.smart.app.jijia.xin.observationVideo.minors;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.smart.app.jijia.xin.observationVideo.PrefsHelper;
import com.smart.app.jijia.xin.observationVideo.utils.TimeUtils;

import java.util.Date;

/**
 * Minor (teen) mode: whether it is on, and the once-a-day prompt offering it at a cold start.
 */
public class MinorModeManager {
    private static final String KEY_MINOR_MODE = "minor_mode";
    private static final String KEY_PROMPT_DATE = "minor_mode_prompt_date";
    private static final MinorModeManager INSTANCE = new MinorModeManager();
    private boolean minorMode;

    public static MinorModeManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        minorMode = PrefsHelper.getBoolean(KEY_MINOR_MODE, false);
    }

    public boolean isMinorMode() {
        return minorMode;
    }

    public void setMinorMode(boolean on) {
        minorMode = on;
        PrefsHelper.putBoolean(KEY_MINOR_MODE, on);
    }

    /**
     * Shows the minor-mode prompt once a day while the mode is off; true when it was shown.
     */
    public boolean showDialogIfNeed(Activity activity, @Nullable MinorsModeSetDialog.Callback callback, ViewGroup root) {
        String today = TimeUtils.dateFormat.get().format(new Date());
        if (minorMode || today.equals(PrefsHelper.getString(KEY_PROMPT_DATE, null))) {
            return false;
        }
        // The date is stored before the dialog shows, so the prompt counts as given even if it is
        // dismissed; a second call on the same day returns false.
        PrefsHelper.putString(KEY_PROMPT_DATE, today);
        MinorsModeSetDialog.show(activity, true, callback, root, true);
        return true;
    }
}
