/*
 * A horizontal row for one hot-topic entry. It inflates its layout into itself and exposes the
 * rank image, title, score, label image and rounded thumbnail as public final fields for a caller
 * to fill. Padding is 8dp left and right and 10dp top and bottom, and the children are centred
 * vertically.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.system.commonlib.DensityUtil;
import com.smart.system.videoplayer.widget.RoundImageView;

public class TopicHotView extends LinearLayout {
    public final ImageView tvRank;
    public final TextView tvTitle;
    public final TextView tvScore;
    public final ImageView tvLabel;
    public final RoundImageView ivThumb;

    public TopicHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int paddingHL = DensityUtil.dp2px(context, 8);
        int paddingTB = DensityUtil.dp2px(context, 10);

        setPadding(paddingHL, paddingTB, paddingHL, paddingTB);

        // Inflated into this LinearLayout so the layout's children become its direct children; the
        // findViewById calls below depend on the layout containing these ids.
        inflate(context, R.layout.smart_info_topic_hot_view, this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvLabel = (ImageView) findViewById(R.id.tvLabel);
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvRank = (ImageView) findViewById(R.id.tvRank);
        ivThumb = (RoundImageView) findViewById(R.id.ivThumb);
    }
}
