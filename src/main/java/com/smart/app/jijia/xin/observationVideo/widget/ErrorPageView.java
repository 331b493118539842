/*
 * A centred vertical layout with a spinner above a message, switched between a loading state, two
 * error states and gone. Each state method sets the visibility, the spinner, the text and the tap
 * handling together. The error states hand taps to the caller's retry listener. Loading and gone
 * drop any listener, so a stale retry cannot fire.
 */
package com.smart.app.jijia.xin.observationVideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The home page's loading / error state: a spinner while loading, a message that retries on tap
 * after an error.
 */
public class ErrorPageView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView messageView;

    public ErrorPageView(Context context) {
        this(context, null);
    }

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(15);
        messageView.setTextColor(0xFF999999);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void showLoadingPage() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setText("正在加载...");
        setOnClickListener(null);
        // This must follow setOnClickListener(null), because View.setOnClickListener makes the
        // view clickable even when the listener is null.
        setClickable(false);
    }

    public void showNetErrorPage(OnClickListener retry) {
        showError("网络异常，点击重试", retry);
    }

    public void showLoadErrorPage(OnClickListener retry) {
        showError("加载失败，点击重试", retry);
    }

    private void showError(String message, OnClickListener retry) {
        setVisibility(View.VISIBLE);
        // The spinner is set to GONE, not INVISIBLE, so it leaves no space and the message sits
        // alone in the centre.
        progressBar.setVisibility(View.GONE);
        messageView.setText(message);
        // The listener goes on the whole page, so a tap anywhere on it, not only on the text,
        // calls retry.
        setOnClickListener(retry);
    }

    public void setGone() {
        setVisibility(View.GONE);
        setOnClickListener(null);
    }
}
