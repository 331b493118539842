/*
 * A FrameLayout subclass whose constructors and its addView and onSizeChanged overrides all pass
 * straight through to FrameLayout, so it places, measures and resizes children exactly like a
 * plain FrameLayout.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdContainer extends FrameLayout {

    public AdContainer(@NonNull Context context) {
        super(context);
    }

    /**
     * Both overrides only call super, so adding a child or changing size behaves as in
     * FrameLayout.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The AttributeSet constructors let the view be inflated from XML, with attributes and default
     * styles applied by FrameLayout.
     */
    public AdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
