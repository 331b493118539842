/*
 * Shows one entry of a hot-word ranking: title, viewer count, 1-based rank, a top-three label and
 * a rounded thumbnail. Rank colour and label depend only on the adapter position, so the rank
 * shown follows list order. Exposure is reported on every bind, and the Glide image is cleared on
 * recycle.
 */
package com.smart.jijia.android.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeCardItem;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeDataWrapper;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.system.videoplayer.widget.RoundImageView;

/**
 * 百度热点
 *
 */
public class HotWordHolder extends BaseViewHolder {
    public final TextView tvTitle;//标题
    public final ImageView ivLabel;//标签
    public final TextView tvScore;//热度
    public final TextView tvRank;//排名
    public final RoundImageView ivThumb;
    /**
     * Colours for ranks 1 to 3, indexed by positions 0 to 2; every later rank reuses the third
     * colour.
     */
    private static final int[] mRankColor = new int[]{
            R.color.smart_info_red,//top1标红
            R.color.smart_info_darkorange,//top2橙色
            R.color.smart_info_khaki//top3黄色
    };//颜色

    public HotWordHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);

        tvTitle = itemView.findViewById(R.id.tvTitle);
        ivLabel = itemView.findViewById(R.id.ivLabel);
        tvScore = itemView.findViewById(R.id.tvScore);
        tvRank = itemView.findViewById(R.id.tvRank);
        ivThumb = itemView.findViewById(R.id.ivThumb);

        // Fixed corner radius, not the page's configured image radius.
        ivThumb.setCornerRadius(4);
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsBase, int position) {
        super.onBindViewHolder(newsBase, position);
        // The cast assumes the item is a CpuNativeCardItem; it is then read only through
        // CpuNativeDataWrapper.
        CpuNativeDataWrapper entity = (CpuNativeCardItem) newsBase;
        // The score is scaled by one million and rounded; for example, a score of 0.0123 shows
        // "12300人在看".
        tvScore.setText(Math.round(entity.getScore() * 1E06) + "人在看");
        // Rank is 1-based, so position 0 shows "1".
        tvRank.setText(String.valueOf(position + 1));
        tvTitle.setText(entity.getHotWord());

        // Positions 0 to 2 get their own colour and show the label; position 3 and beyond keep the
        // third colour with the label hidden.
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

        // A scheme is prepended to the image value, so that value must begin with "//" to form a
        // valid URL.
        Glide.with(getContext())
                .load("https:"+entity.getImage())
                .into(ivThumb);
        notifyItemExposure();
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsBase, int position) {
        super.onViewRecycled(newsBase, position);
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
