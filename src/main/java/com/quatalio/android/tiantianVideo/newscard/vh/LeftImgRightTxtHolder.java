/*
 * Binds a news item laid out as a thumbnail on the left and text on the right. The rounded
 * thumbnail shows the first image and an ad logo when the item is an ad, plus one status text: now
 * playing, the video duration, or none. Recycling clears both the Glide request and the drawable,
 * so a reused row starts blank.
 */
package com.quatalio.android.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.smart.system.videoplayer.SmartVideoUtils;
import com.smart.system.videoplayer.widget.RoundFrameLayout;

public class LeftImgRightTxtHolder extends AbsNewsViewHolder {
    private ImageView mIvThumb;
    private RoundFrameLayout mVgThumb;
    private View mVgThumbAdLogo;
    private TextView mTvPlayDur;

    public LeftImgRightTxtHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage,
                                 MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);

        mVgThumb = itemView.findViewById(R.id.vgThumb);
        mIvThumb = mVgThumb.findViewById(R.id.ivThumb);
        mVgThumbAdLogo = mVgThumb.findViewById(R.id.vgThumbAdLogo);
        mTvPlayDur = mVgThumb.findViewById(R.id.tvPlayDur);

        // Corner radius comes from the page's widget params and is applied once here, not on every
        // bind.
        mVgThumb.setCornerRadius(getImageCornerRadius());
        mVgThumb.setRoundShapeEnable(true);
    }

    /**
     * Exposes the thumbnail view to code outside the holder.
     */
    public ImageView getThumbView() {
        return mIvThumb;
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);

        InfoStreamNewsBean bean = (InfoStreamNewsBean) baseNews;

        // An empty or missing URL skips the load; the image cleared on recycle then stays blank.
        final String imgUrl = CommonUtils.getListIndex(bean.getImageUrlList(), 0);
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(getContext()).load(imgUrl).into(mIvThumb);
        }

        final boolean isAd = bean.isAd();
        if (isAd) {
            mVgThumbAdLogo.setVisibility(View.VISIBLE);
        } else {
            mVgThumbAdLogo.setVisibility(View.GONE);
        }
        // Priority is ad, then currently playing, then a positive duration. An ad never shows a
        // duration, even if it has one.
        if (isAd) {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        } else if (bean.isPlayingVideo()) {
            // Text shown while this item's video is playing.
            mTvPlayDur.setText("正在播放");
            mTvPlayDur.setVisibility(View.VISIBLE);
        } else if (0 < bean.getVideoDuration()) {
            // Formatted with the video player's time helper; a duration of zero or less hides the
            // text.
            mTvPlayDur.setText(SmartVideoUtils.stringForTime(bean.getVideoDuration()));
            mTvPlayDur.setVisibility(View.VISIBLE);
        } else {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        // The drawable is also set to null, because an item without a URL does not load a new
        // image.
        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
        mIvThumb.setImageDrawable(null);
    }
}
