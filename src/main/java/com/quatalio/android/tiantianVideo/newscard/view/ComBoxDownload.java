/*
 * A download bar that inflates its own layout into itself in the constructor and hands out its app
 * name, download button, ad logo and dislike views through getters.
 */
package com.quatalio.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatalio.android.tiantianVideo.R;

public class ComBoxDownload extends RelativeLayout {
    private final TextView mBtnDownload;
    private final TextView mTvAppName;
    private final ImageView mIvAdLogo;
    private final View mDownTvMisLike;

    public ComBoxDownload(@NonNull Context context) {
        this(context, null);
    }

    public ComBoxDownload(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComBoxDownload(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ComBoxDownload(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating before the lookups lets the final fields be set during construction; each
        // getter returns non-null only if that layout contains the matching id.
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
