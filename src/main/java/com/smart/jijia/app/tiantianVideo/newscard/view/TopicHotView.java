/*
 * A horizontal, vertically centred row for one hot-topic entry, padded 8 dp left and right and 10
 * dp top and bottom. It inflates its layout into itself and exposes the title, label, score, rank
 * and thumbnail views as public final fields for callers to fill in.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R$id;
import com.smart.jijia.app.tiantianVideo.R$layout;
import com.smart.system.commonlib.DensityUtils;
import com.smart.system.videoplayer.widget.RoundImageView;

public class TopicHotView extends LinearLayout {
    public final ImageView tvLabel;
    public final TextView tvTitle;
    public final RoundImageView ivThumb;
    public final TextView tvScore;
    public final ImageView tvRank;

    public TopicHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is converted from dp to pixels so it scales with screen density.
        int dm8 = DensityUtils.dp2px(context, 8);
        int dm10 = DensityUtils.dp2px(context, 10);
        setPadding(dm8, dm10, dm8, dm10);
        // The layout must contain all five ids looked up below; a missing id leaves that field
        // null.
        LinearLayout.inflate(context, R$layout.smart_info_topic_hot_view, this);
        tvTitle = (TextView) findViewById(R$id.tvTitle);
        tvLabel = (ImageView) findViewById(R$id.tvLabel);
        tvScore = (TextView) findViewById(R$id.tvScore);
        tvRank = (ImageView) findViewById(R$id.tvRank);
        ivThumb = (RoundImageView) findViewById(R$id.ivThumb);
    }
}
