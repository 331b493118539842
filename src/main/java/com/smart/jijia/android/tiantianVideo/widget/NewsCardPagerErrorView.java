/*
 * Centred vertical stack of a spinner, an optional image and a message. Its visibility switches
 * between a loading state, a message state and gone. Each show method first makes the whole view
 * visible, then picks which children show. Message states set the click listener on the whole
 * view, so a tap anywhere runs the retry. hideLoadingPage hides the view only when no message is
 * showing, so calling it after a failure keeps the error visible.
 */
package com.smart.jijia.android.tiantianVideo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;

/**
 * The page a list or pager shows instead of its content: loading, load failure (tap to retry) or no
 * network (tap to retry), or a message with a picture.
 */
public class NewsCardPagerErrorView extends LinearLayout {

    private final ProgressBar mProgressBar;
    private final ImageView mImageView;
    private final TextView mTextView;

    public NewsCardPagerErrorView(Context context) {
        this(context, null);
    }

    public NewsCardPagerErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(getResources().getColor(R.color.smart_info_gray));
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The view starts hidden until a show method is called.
        setGone();
    }

    public TextView getTextView() {
        return mTextView;
    }

    public void showLoadingPage() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(VISIBLE);
        mImageView.setVisibility(GONE);
        mTextView.setVisibility(GONE);
        // While loading there is no retry, but the view stays clickable so taps are consumed here.
        setOnClickListener(null);
        setClickable(true);
    }

    public void hideLoadingPage() {
        mProgressBar.setVisibility(GONE);
        // After showLoadingPage the text is gone, so the whole view hides. After a message is
        // shown the text is visible, so the view stays.
        if (mTextView.getVisibility() != VISIBLE) {
            setVisibility(GONE);
        }
    }

    public void showLoadErrorPage(View.OnClickListener retry) {
        // A drawable of 0 means the message shows with no image.
        showMessage(getResources().getString(R.string.smart_info_data_load_fail), 0, retry);
    }

    public void showLoadErrorPage(String message, int drawableRes, View.OnClickListener listener) {
        showMessage(message, drawableRes, listener);
    }

    public void showNetErrorPage(View.OnClickListener retry) {
        showMessage(getResources().getString(R.string.smart_info_no_net), 0, retry);
    }

    private void showMessage(String message, int drawableRes, View.OnClickListener listener) {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        // 0 is the no-image value, and it hides any image left from an earlier message.
        if (drawableRes != 0) {
            mImageView.setImageResource(drawableRes);
            mImageView.setVisibility(VISIBLE);
        } else {
            mImageView.setVisibility(GONE);
        }
        mTextView.setText(message);
        mTextView.setVisibility(VISIBLE);
        setOnClickListener(listener);
        setClickable(true);
    }

    /**
     * Hides the view and drops the retry listener.
     */
    public void setGone() {
        setVisibility(GONE);
        setOnClickListener(null);
    }
}
