/*
 * Shows one FullscreenVideo's video in a black, full-screen window built entirely in code. Callers
 * go through start, which puts the video and the auto-play flag into the intent and starts the
 * activity for a result. onCreate reads both back, creates the SmartVideoView and starts playback
 * only when asked. Back presses go to the player first, and onDestroy releases the player that
 * onCreate made.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.smart.jijia.android.tiantianVideo.entity.FullscreenVideo;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

/**
 * 全屏视频页: plays the video of a {@link FullscreenVideo} over the whole screen.
 */
public class FullscreenVideoActivity extends AppCompatActivity {

    private static final String EXTRA_FULL_V = "fullscreen_video";
    private static final String EXTRA_AUTO_PLAY = "auto_play";

    private SmartVideoView mVideoView;

    /**
     * The video travels as a Serializable extra, so FullscreenVideo must stay serializable;
     * requestCode is what the caller receives back in onActivityResult.
     */
    public static void start(Activity activity, int requestCode, FullscreenVideo fullV, boolean autoPlay) {
        Intent intent = new Intent(activity, FullscreenVideoActivity.class)
                .putExtra(EXTRA_FULL_V, fullV)
                .putExtra(EXTRA_AUTO_PLAY, autoPlay);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FullscreenVideo fullV = (FullscreenVideo) getIntent().getSerializableExtra(EXTRA_FULL_V);
        // Without a video there is nothing to play, so the activity closes at once and mVideoView
        // stays null, which onDestroy checks for.
        if (fullV == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new SmartVideoView(this);
        mVideoView.setShowBack(true);
        mVideoView.setUp(new SmartDataSource(fullV.getvPlayUrl(), fullV.getvTitle(), false, fullV.getvDuration()));
        root.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // A missing auto_play extra counts as false, which leaves the player idle until the user
        // starts it.
        if (getIntent().getBooleanExtra(EXTRA_AUTO_PLAY, false)) {
            mVideoView.startVideo();
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the player used the press itself, so the activity stays open.
        if (SmartAbsVideoView.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            SmartAbsVideoView.releaseVideo(mVideoView);
        }
    }
}
