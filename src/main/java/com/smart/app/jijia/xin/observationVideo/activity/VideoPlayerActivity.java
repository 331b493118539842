/*
 * Full-screen local video player. onCreate configures SmartVideoView, reads the uri, title, caller
 * and completion flag, plus any position saved before recreation, then asks UserAuthManager for
 * auth through an AuthResultListener. That listener calls requestStoragePermission; if a request
 * went out, it parks pendingPermissionAction, which onRequestPermissionsResult runs once for
 * request 1001. Otherwise it calls startPlayback and reportPlayEvent directly. onSaveInstanceState
 * stores the current position so a recreated activity resumes from it.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.MyApplication;
import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.UserAuthManager;
import com.smart.app.jijia.xin.observationVideo.analysis.AnalyticsReporter;
import com.smart.app.jijia.xin.observationVideo.analysis.DataMap;
import com.smart.app.jijia.xin.observationVideo.PrefsHelper;
import com.smart.app.jijia.xin.observationVideo.utils.StatusBarUtils;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.OnSmartVideoEventListener;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

import java.util.ArrayList;

public class VideoPlayerActivity extends BaseActivity {
    private static String TAG = "VideoPlayerActivity";

    private SmartVideoView videoView;
    /**
     * Defaults to true and is replaced in onCreate by the intent's finishOnCompletion extra.
     */
    private boolean finishOnCompletion = true;

    private OnSmartVideoEventListener videoEventListener = new AbsSmartVideoEventListener() {
        @Override
        public boolean backPress() {
            finish();
            return true;
        }

        @Override
        public void onVideoPlayerReset(boolean isOnPlayingSate, long positionWhenPlaying) {
        }

        @Override
        public void onVideoPlayerRealStart() {
        }

        @Override
        public void onVideoPlayerPaused() {
        }

        @Override
        public void onVideoPlayerAutoComplete(boolean isOnPlayingSate, long positionWhenPlaying) {
            // When playback ends naturally, the activity closes unless the caller passed
            // finishOnCompletion=false.
            if (finishOnCompletion) {
                finish();
            }
        }

        @Override
        public boolean onClickStart() {
            return false;
        }

        @Override
        public boolean onClickRelation() {
            return false;
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLogUtil.debug(TAG, "onConfigurationChanged newConfig:" + newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setBarColors(this, Color.BLACK, Color.BLACK, false);
        setContentView(R.layout.ttv_activity_video_player);
        videoView = (SmartVideoView) findViewById(R.id.videoView);
        videoView.setOnSmartVideoEventListener(videoEventListener);
        // Progress saving and fullscreen switching are off, and the back button shows in the
        // player.
        videoView.setSaveProgress(false);
        videoView.setSupportFullscreen(false);
        videoView.setShowBack(true);

        // A fresh start plays from 0; after recreation, the value saved in onSaveInstanceState is
        // used.
        long position = 0;
        if (savedInstanceState != null) {
            position = savedInstanceState.getLong("play_position", 0);
        }

        Intent intent = getIntent();
        Uri data = getIntent().getData();
        this.finishOnCompletion = intent.getBooleanExtra("android.intent.extra.finishOnCompletion", true);
        String title = intent.getStringExtra(Intent.EXTRA_TITLE);
        String caller = intent.getStringExtra("caller");
        DebugLogUtil.debug(TAG, "onCreate intent:" + intent.toUri(0));

        // Playback does not start here; it begins only once the auth callback fires.
        UserAuthManager.requestAuth(this, new AuthResultListener(this, data, title, position, caller));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLogUtil.debug(TAG, "onDestroy");
        // The video is released after the activity's own teardown.
        SmartAbsVideoView.releaseVideo(videoView);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Set by AuthResultListener when a permission request is pending, and cleared right after it
     * runs, so playback starts at most once per request.
     */
    Runnable pendingPermissionAction;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DebugLogUtil.debug(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
        // 1001 is the code requestStoragePermission uses. The action runs whatever grantResults
        // say, so playback follows the dialog even if permission is refused.
        if (requestCode == 1001) {
            if (this.pendingPermissionAction != null) {
                this.pendingPermissionAction.run();
                this.pendingPermissionAction = null;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        DebugLogUtil.debug(TAG, "onSaveInstanceState");
        // The position is saved under the same key onCreate reads back.
        long position = videoView.getCurrentPositionWhenPlaying();
        outState.putLong("play_position", position);
    }

    /**
     * Returns true exactly when it has issued a request: if WRITE_EXTERNAL_STORAGE is not granted,
     * it asks for read and write together under code 1001; otherwise it returns false and the
     * caller plays at once.
     */
    final boolean requestStoragePermission() {
        DebugLogUtil.debug(TAG, "checkPermission start VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        String[] permissions = null;
        ArrayList<String> list = new ArrayList<>();
        boolean writeGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        DebugLogUtil.debug(TAG, "checkPermission WRITE_EXTERNAL_STORAGE granted:" + writeGranted);
        if (!writeGranted) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!list.isEmpty()) {
            long time = System.currentTimeMillis();
            permissions = new String[list.size()];
            list.toArray(permissions);
            DebugLogUtil.debug(TAG, "checkPermission requestPermissions permissions:" + permissions);
            try {
                ActivityCompat.requestPermissions(this, permissions, 1001);
            } catch (ActivityNotFoundException e) {
            }

            // The time taken just before the request is stored in prefs under
            // "last_req_permissions_time".
            PrefsHelper.putLong("last_req_permissions_time", time);
            DebugLogUtil.debug(TAG, "checkPermission end");
            return true;
        } else {
            return false;
        }
    }

    final void startPlayback(String url, String title, long position) {
        // The position comes from saved state via the listener, so 0 means playback starts from
        // the beginning.
        SmartDataSource dataSource = new SmartDataSource(url, title).setPlayPosition(position);
        videoView.setUp(dataSource);
        videoView.startVideo();
    }

    final void reportPlayEvent(String caller) {
        DataMap valueMap = DataMap.get()
                .append("caller", TextUtils.isEmpty(caller) ? "unknown" : caller);
        Configuration configuration = getResources().getConfiguration();
        // Any orientation other than portrait, including undefined, is reported as landscape.
        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
        valueMap.append("orientation", isPortrait ? "portrait" : "landscape");

        AnalyticsReporter.onEvent(MyApplication.getInstance(), "play_local_video", valueMap);
    }
}
