/*
 * Footer view that shows one of three rows, loading, no network or failed, or none of them, as
 * chosen by updateState. Its child views are looked up in onFinishInflate, so it must be inflated
 * from a layout holding those ids before setDarkMode or updateState is called.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.common.util.FontCacheUtil;
import com.smart.jijia.android.tiantianVideo.newscard.DarkModeHelper;

public class BottomLoadingView extends FrameLayout {

    private View mBottomLoadingView;
    private TextView mBottomLoadingTextView;
    private ProgressBar mBottomLoadingProgressBar;
    private final Context mContext;
    private TextView mBottomLoadingNoNet;
    private TextView mBottomLoadingFail;


    public BottomLoadingView(Context context) {
        this(context, null);
    }

    public BottomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; only the context is kept, and children are found later in
     * onFinishInflate.
     */
    public BottomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBottomLoadingView = findViewById(R.id.bottom_loading_view);
        mBottomLoadingTextView = findViewById(R.id.loading_text_view);
        mBottomLoadingProgressBar = findViewById(R.id.progress_bar_loading);
        mBottomLoadingNoNet = findViewById(R.id.bottom_loading_no_net);
        mBottomLoadingFail = findViewById(R.id.bottom_loading_failed);
        // Tints the spinner and gives all three texts the same Roboto Light font, once per
        // inflation.
        mBottomLoadingProgressBar.setIndeterminateTintList(getResources().getColorStateList(R.color.smart_info_progress_bar_color));
        FontCacheUtil.setTextAppearance(mBottomLoadingTextView, "fonts/Roboto-Light.ttf", getContext());
        FontCacheUtil.setTextAppearance(mBottomLoadingNoNet, "fonts/Roboto-Light.ttf", getContext());
        FontCacheUtil.setTextAppearance(mBottomLoadingFail, "fonts/Roboto-Light.ttf", getContext());

    }

    /**
     * Colors all three text views for night or day; the progress bar keeps the tint set at
     * inflation.
     */
    public void setDarkMode(boolean isNightMode) {
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingTextView, isNightMode);
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingNoNet, isNightMode);
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingFail, isNightMode);
    }

    // -1: hidden, 0: loading, 1: no network, 2: failed
    public void updateState(int state) {
        // Each known state shows at most one of the three views and hides the others, and any
        // other value leaves visibility unchanged; for example 2 shows only the failed text.
        if (state == -1) {
            mBottomLoadingNoNet.setVisibility(GONE);
            mBottomLoadingView.setVisibility(GONE);
            mBottomLoadingFail.setVisibility(GONE);
        } else if (state == 0) {
            mBottomLoadingNoNet.setVisibility(GONE);
            mBottomLoadingView.setVisibility(VISIBLE);
            mBottomLoadingFail.setVisibility(GONE);
        } else if (state == 2) {
            mBottomLoadingNoNet.setVisibility(GONE);
            mBottomLoadingView.setVisibility(GONE);
            mBottomLoadingFail.setVisibility(VISIBLE);
        } else if (state == 1) {
            mBottomLoadingNoNet.setVisibility(VISIBLE);
            mBottomLoadingView.setVisibility(GONE);
            mBottomLoadingFail.setVisibility(GONE);
        }
    }
}
