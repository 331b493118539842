/*
 * Inflates a download row into itself and exposes its download button, app name text, ad logo and
 * dislike view through getters for callers to fill and wire up.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;

public class ComBoxDownload extends RelativeLayout {

    private final TextView mBtnDownload;
    private final TextView mTvAppName;
    private final ImageView mIvAdLogo;

    private final View mDownTvMisLike;

    public ComBoxDownload(Context context) {
        this(context, null);
    }

    public ComBoxDownload(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComBoxDownload(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor ends here, which inflates the layout into this view and looks up the
     * children, so the fields behind the getters are set once and never change.
     */
    public ComBoxDownload(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.smart_info_cpu_item_download, this);
        mBtnDownload = findViewById(R.id.download);
        mTvAppName = findViewById(R.id.app_name);
        mIvAdLogo = findViewById(R.id.ad_logo);

        mDownTvMisLike = findViewById(R.id.downTvMisLike);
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
    public ImageView getIvAdLogo() {
        return mIvAdLogo;
    }

    @NonNull
    public View getTvMisLike() {
        return mDownTvMisLike;
    }
}
