/*
 * Builds its whole screen in code: a vertical, horizontally centred LinearLayout with equal
 * padding on every side, holding a title, an explanation and one button. The button opens
 * MinorModeActivity with NEW_TASK and CLEAR_TASK, so it starts as the only activity of a fresh
 * task and the normal screens behind it are gone.
 */
package com.smart.app.jijia.xin.observationVideo.minors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.activity.BaseActivity;
import com.smart.app.jijia.xin.observationVideo.activity.MinorModeActivity;
import com.smart.app.jijia.xin.observationVideo.utils.DimenUtils;

/**
 * Shown after minor mode was turned on: what the mode does; "进入青少年模式" opens the restricted
 * home in a fresh task.
 */
public class ReadMeActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ReadMeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dp2px turns 24dp into pixels for this screen's density, e.g. 72 px at density 3. The
        // same value also spaces the text from the title and from the button.
        int padding = DimenUtils.dp2px(this, 24);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("青少年模式已开启");
        title.setTextSize(20);
        TextView text = new TextView(this);
        text.setText("在青少年模式中，我们精选了适合青少年的内容，并关闭了搜索、悬浮球、推送跳转等功能。\n如需关闭，请在首页点击“退出青少年模式”。");
        text.setPadding(0, padding, 0, padding);
        Button button = new Button(this);
        button.setText("进入青少年模式");
        button.setOnClickListener(v -> {
            Intent intent = new Intent(this, MinorModeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
        layout.addView(title);
        layout.addView(text);
        layout.addView(button);
        setContentView(layout);
    }
}
