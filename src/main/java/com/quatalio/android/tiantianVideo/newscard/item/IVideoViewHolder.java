/*
 * Declares what a list can ask of and do to a video row: focus and playback checks, its position,
 * playing and releasing, clickable tips, and removing the bottom ad.
 */
package com.quatalio.android.tiantianVideo.newscard.item;

public interface IVideoViewHolder
{
    boolean hasSmartVideoViewFocus();

    void releaseVideoIfPlaying();

    int getPosition();

    boolean isClickableTipsShowing();

    void hideClickableTips();

    boolean canPlayDirectly();

    void playIfNeed();

    boolean isVideoPlaying();

    void showClickableTips();

    void removeBottomAd(boolean playIfNeed, boolean release);
}
