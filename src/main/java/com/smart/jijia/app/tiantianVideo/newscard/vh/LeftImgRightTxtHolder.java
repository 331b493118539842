/*
 * Feed row with a rounded thumbnail on the left. Over the thumbnail it shows an ad badge for ad
 * items and a small text line that reads either a playing marker or the video length.
 */
package com.smart.jijia.app.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.system.videoplayer.SmartVideoUtils;
import com.smart.system.videoplayer.widget.RoundFrameLayout;

public class LeftImgRightTxtHolder extends AbsNewsViewHolder {

    private RoundFrameLayout mVgThumb;

    private ImageView mIvThumb;

    private View mVgThumbAdLogo;

    private TextView mTvPlayDur;

    public LeftImgRightTxtHolder(@NonNull View convertView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(convertView, itemViewType, smartInfoPage, multiChannel);

        mVgThumb = convertView.findViewById(R.id.vgThumb);
        mIvThumb = mVgThumb.findViewById(R.id.ivThumb);
        mVgThumbAdLogo = mVgThumb.findViewById(R.id.vgThumbAdLogo);
        mTvPlayDur = mVgThumb.findViewById(R.id.tvPlayDur);
        // The corner radius comes from the page's widget params and is applied once per holder.
        mVgThumb.setCornerRadius(getImageCornerRadius());
        mVgThumb.setRoundShapeEnable(true);
    }

    /**
     * Gives outside code access to the thumbnail ImageView.
     */
    public ImageView getThumbView() {
        return mIvThumb;
    }

    @Override
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        final InfoStreamNewsBean newsItem = (InfoStreamNewsBean) baseNews;

        // Takes the first image URL through CommonUtils.getListIndex; if the result is empty, no
        // load starts.
        final String imgUrl = CommonUtils.getListIndex(newsItem.getImageUrlList(), 0);

        // 渲染封面信息，设置图片
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(getContext()).load(imgUrl).into(mIvThumb);
        }

        // 显示广告标签
        boolean isAdPic = newsItem.isAd();
        // The badge is set on every bind, so a reused row never keeps a stale badge.
        if (isAdPic) {
            mVgThumbAdLogo.setVisibility(View.VISIBLE);
        } else {
            mVgThumbAdLogo.setVisibility(View.GONE);
        }

        //特殊显示是否播放中
        if (isAdPic) {
            // Order of cases: ad items never show the text; then comes the playing marker, then a
            // positive duration formatted by SmartVideoUtils.stringForTime; otherwise, for example
            // with a duration of 0, the text is cleared and hidden.
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        } else if (newsItem.isPlayingVideo()) {
            mTvPlayDur.setText("正在播放");
            mTvPlayDur.setVisibility(View.VISIBLE);
        } else if (0 < newsItem.getVideoDuration()) {
            mTvPlayDur.setText(SmartVideoUtils.stringForTime(newsItem.getVideoDuration()));
            mTvPlayDur.setVisibility(View.VISIBLE);
        } else {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
        // The drawable is also dropped, so a reused row shows no old image while the next load is
        // pending or when the next item has no URL.
        mIvThumb.setImageDrawable(null);
    }
}
