/*
 * Declares what a list holder with inline video offers: its position, playing state and playback
 * control, clickable tips, and removing its bottom ad.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

public interface IVideoViewHolder {
    public int getPosition();
    public boolean isVideoPlaying();

    public void playIfNeed();

    public boolean canPlayDirectly();

    public boolean hasSmartVideoViewFocus();

    public void releaseVideoIfPlaying();

    public void showClickableTips();

    public void hideClickableTips();

    public boolean isClickableTipsShowing();

    public void removeBottomAd(boolean animate, boolean isUserDisappear);
}
