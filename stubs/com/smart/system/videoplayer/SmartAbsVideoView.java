// Stand-in for the video player library's base player view (not available here): the player
// states, the one player that is active at a time, and the static helpers hosts call.
package com.smart.system.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.smart.system.videoplayer.widget.RoundFrameLayout;

public abstract class SmartAbsVideoView extends RoundFrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    static final String TAG = "SmartVideoView";
    static boolean sDebugLog;
    /** The player that started last; starting another one releases it. */
    static SmartAbsVideoView sCurrentVideo;

    protected int mState = STATE_NORMAL;

    public SmartAbsVideoView(Context context) {
        super(context);
    }

    public SmartAbsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return mState;
    }

    protected void setState(int state) {
        if (sDebugLog) {
            Log.d(TAG, "state " + stateToString(mState) + " -> " + stateToString(state));
        }
        mState = state;
    }

    /** Stops playback, shows the cover again and reports the reset to the listener. */
    protected abstract void release();

    public static void setDebugLog(boolean debugLog) {
        sDebugLog = debugLog;
    }

    public static String stateToString(int state) {
        switch (state) {
            case STATE_NORMAL: return "normal";
            case STATE_PREPARING: return "preparing";
            case STATE_PLAYING: return "playing";
            case STATE_PAUSE: return "pause";
            case STATE_AUTO_COMPLETE: return "auto_complete";
            case STATE_ERROR: return "error";
            default: return "unknown(" + state + ")";
        }
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void releaseVideo(SmartVideoView videoView) {
        if (videoView != null) {
            videoView.release();
        }
    }

    public static void releaseAllVideos() {
        if (sCurrentVideo != null) {
            sCurrentVideo.release();
        }
    }

    /** This player has no fullscreen mode, so there is never a fullscreen player to leave. */
    public static boolean backPress() {
        return false;
    }
}
