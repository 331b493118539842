/*
 * Binds a video news card onto a SmartVideoView. The constructor configures the player once: no
 * fullscreen, rounded corners, a 16:9 ratio, and a listener that decides what the start button
 * does. onBindViewHolder gives the player a new data source built from the item's video URL and
 * duration. It also tags the player with the item and loads the cover image into the player's
 * thumbnail view with Glide. onViewRecycled clears only that thumbnail's Glide target.
 */
package com.smart.jijia.android.tiantianVideo.newscard.vh;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

public class VideoHolder extends AbsNewsViewHolder {
    private final SmartVideoView mSmartVideoView;

    static String TAG = VideoHolder.class.getSimpleName();

    /**
     * Start-button hook: when the page does not support direct play, it clicks the whole card
     * instead and returns true. Otherwise it returns false and leaves the start to the player.
     */
    private AbsSmartVideoEventListener mSmartVideoEventListener = new AbsSmartVideoEventListener() {
        @Override
        public boolean onClickStart() {
            DebugLogUtil.d(TAG, "onClickStart isSupportDirectPlay:" + mSmartInfoPage.isSupportDirectPlay());
            if (!mSmartInfoPage.isSupportDirectPlay()) {
                // performClick runs the item view's own click handling, as if the user had tapped
                // the card rather than the play button.
                itemView.performClick();
                return true;
            } else {
                return false;
            }
        }
    };

    public VideoHolder(@NonNull View itemView, int comScene, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, comScene,smartInfoPage,multiChannel);
        mSmartVideoView = (SmartVideoView) itemView.findViewById(R.id.videoPlayer);
        mSmartVideoView.setSupportFullscreen(false);
        mSmartVideoView.setOnSmartVideoEventListener(mSmartVideoEventListener);
        mSmartVideoView.setRoundShapeEnable(true);
        mSmartVideoView.setCornerRadius(getImageCornerRadius());
        // These fields describe a 16:9 frame: 9 parts of height to 16 of width, e.g. 180 for a
        // width of 320.
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.widthRatio = 16;
    }

    @Override
    protected int getComBoxViewType() {
        // The combo-box view type is 4 on a favorites page and 2 everywhere else; the base class
        // consumes this number.
        return mSmartInfoPage.isFavoritePage() ? 4 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
        String videoUrl = infoStreamNewsBean.getVideoUrl();
        // A new data source is made on every bind, so a recycled player is set up with the current
        // item rather than the previous one.
        SmartDataSource smartDataSource = new SmartDataSource(videoUrl,null,false,infoStreamNewsBean.getVideoDuration());
        mSmartVideoView.setUp(smartDataSource);

        // Storing the bound item as the view's tag lets code that holds only the player view find
        // out which item it shows.
        mSmartVideoView.setTag(newsCardItem);

        String vThumbUrl = infoStreamNewsBean.getVideoThumbUrl();
        DebugLogUtil.d(TAG, "onBindViewHolder vThumbUrl:" + vThumbUrl);

        // The request listener only logs failures with the item title; both callbacks return
        // false, so Glide still puts the result or its error handling into the thumbnail view
        // itself.
        Glide.with(getContext())
                .load(vThumbUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        DebugLogUtil.d(TAG, "onBindViewHolder [图片加载失败] vThumbUrl:" + vThumbUrl
                                + ", " + infoStreamNewsBean.getTitle());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(mSmartVideoView.getThumbImageView());
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);

        // Only the thumbnail's Glide target is cleared here; the player's data source stays until
        // the next bind calls setUp.
        CommonUtils.clearGlideTarget(getContext(), mSmartVideoView.getThumbImageView());
    }
}
