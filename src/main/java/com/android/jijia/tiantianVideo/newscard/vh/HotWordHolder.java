/*
 * Hot-word ranking row. It binds a CpuNativeCardItem's hot word, viewer count, rank and thumbnail,
 * colours the rank and shows the label for the top three, and reports exposure on every bind.
 * Clicks come from the base class's item listener.
 */
package com.android.jijia.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jijia.tiantianVideo.R$color;
import com.android.jijia.tiantianVideo.R$id;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.baiducpu.CpuNativeCardItem;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.widget.RoundImageView;

public class HotWordHolder extends BaseViewHolder {
    /**
     * Rank colours for first, second and third place; the third colour is also used for every
     * later rank.
     */
    private static final int[] mRankColor = {R$color.smart_info_red, R$color.smart_info_darkorange, R$color.smart_info_khaki};

    public final TextView tvTitle;
    public final ImageView ivLabel;
    public final TextView tvScore;
    public final TextView tvRank;
    public final RoundImageView ivThumb;

    public HotWordHolder(@NonNull View view, int viewType, @NonNull SmartInfoPage page, MultiChannel multiChannel) {
        super(view, viewType, page, multiChannel);

        tvTitle = view.findViewById(R$id.tvTitle);
        ivLabel = view.findViewById(R$id.ivLabel);
        tvScore = view.findViewById(R$id.tvScore);
        tvRank = view.findViewById(R$id.tvRank);
        ivThumb = view.findViewById(R$id.ivThumb);
        // The thumbnail's corner radius is set once, when the holder is built.
        ivThumb.setCornerRadius(4);
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);

        CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) newsCardItem;
        // The score is multiplied by one million and rounded; for example, 0.0123 becomes 12300,
        // shown as 12300人在看.
        tvScore.setText(Math.round(cpuNativeCardItem.getScore() * 1E6) + "人在看");
        // Adapter positions start at 0, while shown ranks start at 1.
        tvRank.setText(String.valueOf(position + 1));
        tvTitle.setText(cpuNativeCardItem.getHotWord());
        // Positions 0 to 2 each get their own colour and the visible label; position 5 falls to
        // the last branch, with the third colour and the label hidden. Each branch sets both
        // colour and label, because a reused holder keeps the previous row's state.
        if (position == 0) {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[0]));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[1]));
            ivLabel.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.VISIBLE);
        } else {
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[2]));
            ivLabel.setVisibility(View.GONE);
        }

        // Prefixes the https: scheme to the image value before Glide loads it.
        Glide.with(getContext()).load("https:" + cpuNativeCardItem.getImage()).into(ivThumb);

        // Fires on every bind, so a row that scrolls back into view is reported again.
        notifyItemExposure();
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);

        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
