/*
 * Shows a fixed empty-content page and a single quit button. The button opens the minor-mode
 * dialog in its non-prompt form, so this screen reports the switch itself under the scene
 * minor_mode_home. Only a switch to 0 (mode turned off) leaves the screen: it opens MainActivity
 * with showSplashAd false and finishes.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.smart.app.jijia.market.video.b.MinorModeBinding;
import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.analysis.ActiveUploader;
import com.smart.app.jijia.xin.observationVideo.minors.MinorsModeSetDialog;

/**
 * The restricted home of minor mode: no feeds, search or balls, only the way out. Quitting turns
 * the mode off and opens the normal home.
 */
public class MinorModeActivity extends BaseActivity {
    private MinorModeBinding binding;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MinorModeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MinorModeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.errorView.show(R.drawable.ttv_teenmode_img_nocontent, "青少年模式下暂无更多内容");
        // By the time this callback runs, the dialog has already stored the new mode, so
        // MainActivity starts with minor mode off.
        binding.quitButton.setOnClickListener(v -> MinorsModeSetDialog.show(this, false, switchTo -> {
            ActiveUploader.reportMinorsModeSet("minor_mode_home", switchTo);
            if (switchTo == 0) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("showSplashAd", false);
                startActivity(intent);
                finish();
            }
        }, binding.getRoot(), true));
    }
}
