/*
 * A centred horizontal row built in code. A small icon and a progress spinner share the left slot,
 * with at most one of them visible at a time, and a 12sp label follows them. Callers drive it from
 * the download state: they show the spinner or the icon, set the label and choose whether taps are
 * taken.
 */
package com.smart.jijia.android.tiantianVideo.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * App download button: a left part (download icon or progress spinner) and the state text.
 */
public class DownloadLayout extends LinearLayout {

    private final ImageView mIcon;
    private final ProgressBar mProgressBar;
    private final TextView mText;

    public DownloadLayout(Context context) {
        this(context, null);
    }

    public DownloadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 14 dp in pixels; at a density of 3.0 this is 42 px, used for both the icon and the
        // spinner.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        mIcon = new ImageView(context);
        mIcon.setImageResource(android.R.drawable.stat_sys_download);
        addView(mIcon, new LayoutParams(size, size));
        mProgressBar = new ProgressBar(context);
        // Starts hidden, so the icon alone fills the left slot until showProgressBar is called.
        mProgressBar.setVisibility(GONE);
        addView(mProgressBar, new LayoutParams(size, size));
        mText = new TextView(context);
        // With one argument the size is in scaled pixels, so the label follows the user's font
        // scale.
        mText.setTextSize(12);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        // This shortcut turns clicks back on with every new text.
        setText(text, true);
    }

    /**
     * @param clickable false while the state the text tells of takes no click (downloading)
     */
    public void setText(String text, boolean clickable) {
        mText.setText(text);
        // Applies to the whole layout, not only the label.
        setClickable(clickable);
    }

    public void setTextColor(int color) {
        mText.setTextColor(color);
    }

    public void showProgressBar() {
        mIcon.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void showDownloadIcon() {
        mProgressBar.setVisibility(View.GONE);
        mIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Both children go to GONE, so the label stays centred on its own.
     */
    public void hideDownloadLeftPart() {
        mProgressBar.setVisibility(View.GONE);
        mIcon.setVisibility(View.GONE);
    }
}
