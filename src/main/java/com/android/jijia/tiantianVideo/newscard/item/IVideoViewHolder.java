/*
 * Declares what a video list holder exposes: starting or releasing playback, its position and
 * focus, clickable tips, and removing a bottom ad.
 */
package com.android.jijia.tiantianVideo.newscard.item;

public interface IVideoViewHolder {
    void playIfNeed();

    void removeBottomAd(boolean needShowInsSimpleDialog,boolean needCheckIsPlaying);

    int getPosition();

    boolean isVideoPlaying();

    boolean hasSmartVideoViewFocus();

    void releaseVideoIfPlaying();

    boolean isClickableTipsShowing();

    void showClickableTips();

    void hideClickableTips();

    boolean canPlayDirectly();
}
