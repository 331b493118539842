/*
 * Supplies the layout for the custom-detail screen. setContentView() inflates a swipe-back layout,
 * caches its content frame and wires the back button, and addCustomContentView() inserts a given
 * view into that frame. setContentView() must run before addCustomContentView(), because
 * mContentView stays null until then.
 */
package com.quatalio.android.tiantianVideo.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.widget.SwipeBackLayout;

public class AppCustomDetailActivity extends CustomDetailActivity {
    private FrameLayout mContentView;

    @Override
    public void onClick(View v) {
        // The parent class handles the click first; a click on the back button then also finishes
        // this activity.
        super.onClick(v);
        if (v.getId() == R.id.btnBack) {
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
        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipeBackLayout);
        // Swipe-back is switched off only on API 26 (Android O); every other version leaves the
        // layout's setting unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }
        mContentView = ((FrameLayout) findViewById(R.id.contentView));
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    @Override
    protected void addCustomContentView(View contentView) {
        // Index 0 puts the content beneath any views the frame already holds, such as the back
        // button if it is declared inside it.
        mContentView.addView(contentView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
}
