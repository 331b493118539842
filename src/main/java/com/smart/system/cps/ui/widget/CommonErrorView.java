/*
 * A vertical, centred stack of spinner, image and text, whose visibility is switched for each
 * state. showLoading shows the spinner and the optional static text. showError shows the image and
 * message and installs the tap listener. hide removes the whole cover; show and hideLoading only
 * forward to showError and hide.
 */
package com.smart.system.cps.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list while it loads (spinner and loadingText) or when it failed or is empty (image and
 * message; a tap goes to the given listener).
 */
public class CommonErrorView extends LinearLayout {

    /**
     * Static, so one value is shared by every instance. It is read on each showLoading call, and
     * null hides the text under the spinner.
     */
    public static String loadingText;

    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView textView;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF999999);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        // Clearing the listener stops a retry while loading. Staying clickable makes the cover
        // take touches instead of passing them to the list underneath.
        setOnClickListener(null);
        setClickable(true);
        progressBar.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
        textView.setText(loadingText);
        textView.setVisibility(loadingText == null ? GONE : VISIBLE);
    }

    public void hideLoading() {
        hide();
    }

    public void showError(String message, int drawableRes, View.OnClickListener listener) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(drawableRes);
        textView.setVisibility(VISIBLE);
        textView.setText(message);
        // The listener stays in place until the next showLoading clears it. Passing null leaves
        // the view clickable from before.
        setOnClickListener(listener);
    }

    public void show(String message, int drawableRes, View.OnClickListener listener) {
        showError(message, drawableRes, listener);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * After showLoading this returns loadingText; after showError it returns the error message.
     */
    public CharSequence getMessage() {
        return textView.getText();
    }
}
