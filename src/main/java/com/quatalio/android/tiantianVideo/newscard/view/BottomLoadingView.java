/*
 * A footer view that shows one of three children, a loading view, a no-network text or a failure
 * text, chosen by an int state. Its children are looked up in onFinishInflate, so it works only
 * when inflated from a layout holding those ids, and both updateState and setDarkMode rely on that
 * lookup having already run.
 */
package com.quatalio.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.common.util.FontCacheUtil;
import com.quatalio.android.tiantianVideo.newscard.DarkModeHelper;

public class BottomLoadingView extends FrameLayout {
    private View mBottomLoadingView;
    private final Context mContext;
    private TextView mBottomLoadingTextView;
    private TextView mBottomLoadingNoNet;
    private TextView mBottomLoadingFail;
    private ProgressBar mBottomLoadingProgressBar;

    public BottomLoadingView(Context context) {
        this(context, null);
    }

    public BottomLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; the child views do not exist yet, because they come from the XML
     * inflation that follows.
     */
    public BottomLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }


    @Override
    protected void onFinishInflate() {
        // Runs after the layout's children are inflated; before this point every view field is
        // null.
        super.onFinishInflate();
        mBottomLoadingView = findViewById(R.id.bottom_loading_view);
        mBottomLoadingTextView = findViewById(R.id.loading_text_view);
        mBottomLoadingProgressBar = findViewById(R.id.progress_bar_loading);
        mBottomLoadingNoNet = findViewById(R.id.bottom_loading_no_net);
        mBottomLoadingFail = findViewById(R.id.bottom_loading_failed);

        // Tints the spinner, then applies the same font file to all three texts.
        mBottomLoadingProgressBar.setIndeterminateTintList(getResources().getColorStateList(R.color.smart_info_progress_bar_color));
        FontCacheUtil.setTextAppearance(mBottomLoadingTextView, "fonts/Roboto-Light.ttf", getContext());
        FontCacheUtil.setTextAppearance(mBottomLoadingNoNet, "fonts/Roboto-Light.ttf", getContext());
        FontCacheUtil.setTextAppearance(mBottomLoadingFail, "fonts/Roboto-Light.ttf", getContext());
    }

    public void setDarkMode(boolean isDarkMode) {
        // Only the three texts change color; the progress bar keeps the tint set in
        // onFinishInflate.
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingTextView, isDarkMode);
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingNoNet, isDarkMode);
        DarkModeHelper.setLoadingTextColor(getContext(), mBottomLoadingFail, isDarkMode);
    }

    // -1 隐藏，0 加载中，1 无网络，2 加载失败
    public void updateState(final int prevState) {
        // Exactly one child is visible for each known state, so 1, for example, shows only the
        // no-network text. Any value outside -1 to 2 leaves every visibility as it was.
        if (prevState == -1) {
            mBottomLoadingNoNet.setVisibility(GONE);
            mBottomLoadingView.setVisibility(GONE);
            mBottomLoadingFail.setVisibility(GONE);
        } else if (prevState == 0) {
            mBottomLoadingNoNet.setVisibility(GONE);
            mBottomLoadingView.setVisibility(VISIBLE);
            mBottomLoadingFail.setVisibility(GONE);
        } else if (prevState == 1) {
            mBottomLoadingNoNet.setVisibility(VISIBLE);
            mBottomLoadingView.setVisibility(GONE);
            mBottomLoadingFail.setVisibility(GONE);
        } else if (prevState == 2) {
            mBottomLoadingNoNet.setVisibility(GONE);
            mBottomLoadingView.setVisibility(GONE);
            mBottomLoadingFail.setVisibility(VISIBLE);
        }
    }
}
