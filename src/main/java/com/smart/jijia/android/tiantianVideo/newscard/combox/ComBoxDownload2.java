/*
 * A RelativeLayout that inflates the download card layout into itself and hands out its app-name
 * text, download button, mis-like view and creative view, so callers can fill them and attach
 * listeners. The shorter constructors all chain down to the four-argument one, which does the
 * inflation and the view lookups once.
 */
package com.smart.jijia.android.tiantianVideo.newscard.combox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;

public class ComBoxDownload2 extends RelativeLayout {
    private final TextView mBtnDownload;
    private final TextView mTvAppName;
    private View mCreativeView;
    private final View mDownTvMisLike;

    public ComBoxDownload2(Context context) {
        this(context, null);
    }

    @NonNull
    public TextView geTvAppName() {
        return mTvAppName;
    }

    @NonNull
    public TextView getBtnDownload() {
        return mBtnDownload;
    }

    @NonNull
    public View getBtnMisLike() {
        return mDownTvMisLike;
    }
    public View getCreativeView() {
        return mCreativeView;
    }

    public ComBoxDownload2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ComBoxDownload2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.smart_info_combox_download2, this);
        mBtnDownload = findViewById(R.id.download);
        mTvAppName = findViewById(R.id.app_name);
        mCreativeView = findViewById(R.id.creativeView);
        mDownTvMisLike = findViewById(R.id.downTvMisLike);
    }
}
