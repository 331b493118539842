/*
 * Contract for list holders hosting a video: position, starting or releasing playback, focus and
 * playing state, a bottom ad and clickable tips.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

public interface IVideoViewHolder {

    int getPosition();

    void playIfNeed();

    boolean canPlayDirectly();

    boolean hasSmartVideoViewFocus();

    void releaseVideoIfPlaying();

    boolean isVideoPlaying();

    void removeBottomAd(boolean clear, boolean playNextAd);

    void showClickableTips();

    boolean isClickableTipsShowing();

    void hideClickableTips();
}
