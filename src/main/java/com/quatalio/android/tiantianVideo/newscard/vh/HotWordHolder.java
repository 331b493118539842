/*
 * Binds one entry of a ranked hot-word list. It shows the rank, the title, a watcher count derived
 * from the item's score and a thumbnail, and it reports an exposure on every bind. The first three
 * positions get their own rank colors and a visible label; the other positions get the last color
 * and no label.
 */
package com.quatalio.android.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.baiducpu.CpuNativeCardItem;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.smart.system.videoplayer.widget.RoundImageView;

public class HotWordHolder extends BaseViewHolder {
    public final TextView tvTitle;
    public final RoundImageView ivThumb;
    public final ImageView ivLabel;
    public final TextView tvScore;
    public final TextView tvRank;
    /**
     * Rank colors for positions 0, 1 and 2; any later position reuses the last entry.
     */
    private static final int[] mRankColor = new int[]{R.color.smart_info_red,
            R.color.smart_info_darkorange, R.color.smart_info_khaki};

    public HotWordHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage,
                         MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivLabel = itemView.findViewById(R.id.ivLabel);
        tvScore = itemView.findViewById(R.id.tvScore);
        tvRank = itemView.findViewById(R.id.tvRank);
        ivThumb = itemView.findViewById(R.id.ivThumb);
        ivThumb.setCornerRadius(4);
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        CpuNativeCardItem cpuNativeCardItem = (CpuNativeCardItem) baseNews;
        // The score is scaled by one million and rounded, then followed by a viewer-count label;
        // for example, a score of 0.0123 shows 12300.
        tvScore.setText(Math.round(cpuNativeCardItem.getScore() * 1E6) + "人在看");
        // Ranks shown to the user start at 1, so position 0 reads "1".
        tvRank.setText(String.valueOf(position + 1));
        tvTitle.setText(cpuNativeCardItem.getHotWord());
        // Label visibility is set on every branch, so a recycled holder never keeps the label from
        // its last bind.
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
            tvRank.setTextColor(itemView.getResources().getColor(mRankColor[mRankColor.length - 1]));
            ivLabel.setVisibility(View.GONE);
        }
        // The scheme "https:" is put before the value returned by getImage before loading.
        Glide.with(getContext()).load("https:" + cpuNativeCardItem.getImage()).into(ivThumb);
        // Unlike the ad holder, the exposure is reported at bind time, without waiting for the
        // image.
        notifyItemExposure();
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
