/*
 * Binds a display-9 news item to a row with a title and an inline 16:9 player. setNewsBean fills
 * the player's data source, cover image, combox and title colour. The IVideoViewHolder methods let
 * the list start, query and release playback, all decided from the player's state. Direct play
 * follows the page's isSupportDirectPlay; without it, a tap on start becomes a row click.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.DarkModeHelper;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

import java.util.List;

/** Video item of the news list (display 9): title, inline player with cover, combox. */
public class CardsItemVideoHolder extends CardsItemBaseViewHolder implements IVideoViewHolder {

    private final SmartVideoView mSmartVideoView;
    private final boolean mDarkMode;

    public CardsItemVideoHolder(Context context, View itemRoot, BitmapDisplayManager bitmapDisplayManager,
                                boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, itemRoot, bitmapDisplayManager, darkMode, smartInfoPage);
        mDarkMode = darkMode;
        mTitleTextView = (TextView) itemRoot.findViewById(R.id.cards_item_video_title);
        mSmartVideoView = (SmartVideoView) itemRoot.findViewById(R.id.cards_item_video_player);
        // Fullscreen is turned off for the inline row player.
        mSmartVideoView.setSupportFullscreen(false);
        // Height 9 over width 16 gives the player a 16:9 box.
        mSmartVideoView.heightRatio = 9;
        mSmartVideoView.widthRatio = 16;
        mSmartVideoView.setOnSmartVideoEventListener(new AbsSmartVideoEventListener() {
            @Override
            public boolean onClickStart() {
                // without direct play a tap on start opens the item like a tap on the row
                if (!canPlayDirectly()) {
                    // performClick runs the row's own click listener, so the item opens the same
                    // way as from the row.
                    itemView.performClick();
                    return true;
                }
                return false;
            }
        });
        // Type 9 matches the display value this holder draws.
        mType = 9;
    }

    @Override
    public void setNewsBean(NewsCardItem newsCardItem, int position) {
        super.setNewsBean(newsCardItem, position);
        InfoStreamNewsBean bean = (InfoStreamNewsBean) newsCardItem;
        mTitleTextView.setText(bean.getTitle());
        // Each bind sets up a new data source, so a recycled row plays the new item's video.
        mSmartVideoView.setUp(new SmartDataSource(bean.getVideoUrl(), bean.getTitle(), false, bean.getVideoDuration()));
        // The tag ties the player view to the item it was bound for.
        mSmartVideoView.setTag(newsCardItem);
        // The cover goes into the player's own thumbnail view.
        Glide.with(mContext).load(bean.getVideoThumbUrl()).into(mSmartVideoView.getThumbImageView());
        fillComBoxView(bean);
        setImageViews();
        // Read items get the dimmer read colour, in the same day or dark mode as the row.
        if (bean.isRead()) {
            DarkModeHelper.setAlreadlyReadTextColor(mContext, mTitleTextView, mDarkMode);
        } else {
            DarkModeHelper.setNoReadTextColor(mContext, mTitleTextView, mDarkMode);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    @Override
    public void playIfNeed() {
        // Checking the state first keeps a video that is already playing from being restarted.
        if (canPlayDirectly() && !isVideoPlaying()) {
            mSmartVideoView.startVideo();
        }
    }

    @Override
    public boolean canPlayDirectly() {
        return mSmartInfoPage.isSupportDirectPlay();
    }

    @Override
    public boolean hasSmartVideoViewFocus() {
        // Focus means playing, so a paused or finished player reports none.
        return isVideoPlaying();
    }

    @Override
    public void releaseVideoIfPlaying() {
        if (isVideoPlaying()) {
            // Only a playing player is released; paused or idle ones keep their state.
            SmartAbsVideoView.releaseVideo(mSmartVideoView);
        }
    }

    @Override
    public boolean isVideoPlaying() {
        return mSmartVideoView.getState() == SmartAbsVideoView.STATE_PLAYING;
    }

    @Override
    public void removeBottomAd(boolean clear, boolean playNextAd) {
        // Both flags are ignored: the ad place view is always emptied.
        mSmartVideoView.getAdPlaceView().removeAllViews();
    }

    /**
     * This row has no clickable tips, so the three tips methods do nothing and report them hidden.
     */
    @Override
    public void showClickableTips() {
    }

    @Override
    public boolean isClickableTipsShowing() {
        return false;
    }

    @Override
    public void hideClickableTips() {
    }
}
