/*
 * Binds a news row with a rounded thumbnail beside the text. It loads the first image URL with
 * Glide and shows an ad badge for ads. A label over the thumbnail shows "正在播放" for the item that
 * is playing, or else the video duration. Each visibility is set on every branch, so a reused
 * holder carries nothing over. Recycling clears both the Glide target and the drawable.
 */
package com.smart.jijia.android.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.system.videoplayer.SmartVideoUtils;
import com.smart.system.videoplayer.widget.RoundFrameLayout;

public class LeftImgRightTxtHolder extends AbsNewsViewHolder {
    private RoundFrameLayout mVgThumb;
    private ImageView mIvThumb; //缩略图
    private View mVgThumbAdLogo;
    private TextView mTvPlayDur;

    public LeftImgRightTxtHolder(@NonNull View itemView, int itemViewType,
                                 @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        mVgThumb = itemView.findViewById(R.id.vgThumb);
        mIvThumb = mVgThumb.findViewById(R.id.ivThumb);
        mVgThumbAdLogo = mVgThumb.findViewById(R.id.vgThumbAdLogo);
        mTvPlayDur = mVgThumb.findViewById(R.id.tvPlayDur);

        // The corner radius comes from the page's widget params and is read once per holder, at
        // construction.
        int imageCorner = getImageCornerRadius();
        mVgThumb.setCornerRadius(imageCorner);
        mVgThumb.setRoundShapeEnable(true);
    }

    /**
     * Gives callers outside the holder access to the thumbnail ImageView.
     */
    public ImageView getThumbView() {
        return mIvThumb;
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsBase, int position) {
        super.onBindViewHolder(newsBase, position);
        InfoStreamNewsBean newsItem = (InfoStreamNewsBean) newsBase;
        String thumbImgPath = CommonUtils.getListIndex(newsItem.getImageUrlList(), 0);
        // An empty or missing path starts no load.
        if (!TextUtils.isEmpty(thumbImgPath)) {
            Glide.with(getContext())
                    .load(thumbImgPath)
                    .into(mIvThumb);
        }

        boolean isAd = newsItem.isAd();
        if (isAd) {
            mVgThumbAdLogo.setVisibility(View.VISIBLE);
        } else {
            mVgThumbAdLogo.setVisibility(View.GONE);
        }

        // Ads never show the label. For other items, the playing state takes priority over
        // duration, and a duration of 0 or less hides the label.
        if (isAd) {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        } else {
            if (newsItem.isPlayingVideo()) {
                mTvPlayDur.setText("正在播放");
                mTvPlayDur.setVisibility(View.VISIBLE);
            } else {
                long videoDuration = newsItem.getVideoDuration();
                if (0 < videoDuration) {
                    mTvPlayDur.setText(SmartVideoUtils.stringForTime(videoDuration));
                    mTvPlayDur.setVisibility(View.VISIBLE);
                } else {
                    mTvPlayDur.setText(null);
                    mTvPlayDur.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsBase, int position) {
        super.onViewRecycled(newsBase, position);
        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
        // The drawable is also cleared, so the old thumbnail does not show while the next load is
        // pending.
        mIvThumb.setImageDrawable(null);
    }
}
