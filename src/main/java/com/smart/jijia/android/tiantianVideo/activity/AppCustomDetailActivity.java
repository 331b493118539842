/*
 * Hosts custom video detail content in a swipe-back detail screen: setContentView inflates the
 * layout, caches the FrameLayout that addCustomContentView later fills, and wires the back button,
 * which onClick turns into finish after the superclass handles the click.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.widget.SwipeBackLayout;

/**
 * 自定义视频详情页
 *
 * @see CustomDetailActivity
 */
public class AppCustomDetailActivity extends CustomDetailActivity{

    private FrameLayout mContentView;

    @Override
    protected void addCustomContentView(View contentView) {
        // Index 0 makes the content the first child of the FrameLayout, so any child already in it
        // draws above the content.
        mContentView.addView(contentView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.smart_info_activity_custom_detail);
        SwipeBackLayout swipeBackLayout = findViewById(R.id.swipeBackLayout);
        // Swipe-back is switched off only when the SDK level is exactly O (API 26).
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        // addCustomContentView writes into this field, so this lookup must run before any content
        // is added.
        mContentView = findViewById(R.id.contentView);
        findViewById(R.id.btnBack).setOnClickListener(this);
    }
}
