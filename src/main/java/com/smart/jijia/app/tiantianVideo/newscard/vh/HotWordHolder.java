/*
 * Feed row for one hot-search word. It fills in a viewer count derived from the item's score, a
 * 1-based rank, the word and a thumbnail. The top three positions get their own rank color and
 * show the label icon. Binding reports an exposure each time.
 */
package com.smart.jijia.app.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.baiducpu.CpuNativeCardItem;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.system.videoplayer.widget.RoundImageView;

public class HotWordHolder extends BaseViewHolder {

    public final TextView tvTitle;
    public final ImageView ivLabel;
    public final TextView tvScore;


    public final TextView tvRank;
    public final RoundImageView ivThumb;

    /**
     * Color resources for ranks 1 to 3; the third one is also reused for every later rank.
     */
    private static final int[] mRankColor = new int[]{R.color.smart_info_red, R.color.smart_info_darkorange, R.color.smart_info_khaki};

    public HotWordHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        tvTitle = itemView.findViewById(R.id.tvTitle);

        ivLabel = itemView.findViewById(R.id.ivLabel);
        tvScore = itemView.findViewById(R.id.tvScore);

        tvRank = itemView.findViewById(R.id.tvRank);

        ivThumb = itemView.findViewById(R.id.ivThumb);
        // The corner radius is set once here, not on each bind.
        ivThumb.setCornerRadius(4);
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        CpuNativeCardItem newsBean = (CpuNativeCardItem) baseNews;

        // The score is multiplied by one million and rounded, then a fixed label is appended; for
        // example, a score of 0.0123 becomes 12300.
        tvScore.setText(Math.round(newsBean.getScore() * 1E06) + "人在看");

        // Adapter position 0 is shown as rank "1".
        tvRank.setText(String.valueOf(position + 1));

        tvTitle.setText(newsBean.getHotWord());

        // Positions 0, 1 and 2 pick their own colors and show ivLabel. Any higher position uses
        // the third color and hides the label.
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

        // The image value from the item is prefixed with "https:" before loading.
        Glide.with(getContext()).load("https:" + newsBean.getImage()).into(ivThumb);

        notifyItemExposure();
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        // Before the holder is reused, the thumbnail is handed to CommonUtils.clearGlideTarget.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
