/*
 * Left-image, right-text news card. On bind it loads the first thumbnail URL with Glide and shows
 * either an ad logo or a video badge over the thumbnail. Ad items get the logo. Other items show
 * 正在播放 while playing, a formatted duration when it is positive, or nothing. Recycling clears the
 * Glide target and the drawable.
 */
package com.android.jijia.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jijia.tiantianVideo.R$id;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.InfoStreamNewsBean;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.bumptech.glide.Glide;
import com.smart.system.videoplayer.SmartVideoUtils;
import com.smart.system.videoplayer.widget.RoundFrameLayout;

/**
 * 左图右文
 */
public class LeftImgRightTxtHolder extends AbsNewsViewHolder {

    private RoundFrameLayout mVgThumb;

    private ImageView mIvThumb;
    private View mVgThumbAdLogo;
    private TextView mTvPlayDur;

    public LeftImgRightTxtHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage page, MultiChannel multiChannel) {
        super(itemView, viewType, page, multiChannel);

        mVgThumb = itemView.findViewById(R$id.vgThumb);
        mIvThumb = mVgThumb.findViewById(R$id.ivThumb);
        mVgThumbAdLogo = mVgThumb.findViewById(R$id.vgThumbAdLogo);
        mTvPlayDur = mVgThumb.findViewById(R$id.tvPlayDur);

        // The corner radius is read from the page's widget params once, when the holder is
        // created.
        mVgThumb.setCornerRadius(getImageCornerRadius());
        mVgThumb.setRoundShapeEnable(true);
    }

    /**
     * Gives code outside the holder access to the thumbnail view.
     */
    public ImageView getThumbView(){
        return mIvThumb;
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);

        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
        String thumbUrl = CommonUtils.getListIndex(infoStreamNewsBean.getImageUrlList(), 0);
        // An empty URL skips loading entirely.
        if (!TextUtils.isEmpty(thumbUrl)) {
            Glide.with(getContext()).load(thumbUrl).into(mIvThumb);
        }

        //广告标识
        boolean showAd = infoStreamNewsBean.isAd();
        if (showAd){
            mVgThumbAdLogo.setVisibility(View.VISIBLE);
        }else {
            mVgThumbAdLogo.setVisibility(View.GONE);
        }

        //视频标识
        boolean showVideoStuff = !showAd;
        if (showVideoStuff) {
            if (infoStreamNewsBean.isPlayingVideo()){
                mTvPlayDur.setText("正在播放");
                mTvPlayDur.setVisibility(View.VISIBLE);
            }else {
                // A duration of zero or below hides the badge and clears its text.
                if (0 < infoStreamNewsBean.getVideoDuration()){
                    mTvPlayDur.setText(SmartVideoUtils.stringForTime(infoStreamNewsBean.getVideoDuration()));
                    mTvPlayDur.setVisibility(View.VISIBLE);
                }else {
                    mTvPlayDur.setText(null);
                    mTvPlayDur.setVisibility(View.GONE);
                }
            }
        } else {
            mTvPlayDur.setText(null);
            mTvPlayDur.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);
        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
        // Clearing the drawable as well means an item with no thumbnail URL shows an empty image
        // rather than the previous item's picture.
        mIvThumb.setImageDrawable(null);
    }

}
