// Stand-in for the video player library's event listener (not available here): what
// SmartVideoView reports to its host. Returning true from backPress/onClickStart/onClickRelation
// means the host handled the event.
package com.smart.system.videoplayer;

public interface OnSmartVideoEventListener {
    boolean backPress();

    void onVideoPlayerReset(boolean isOnPlayingState, long positionWhenPlaying);

    void onVideoPlayerRealStart();

    void onVideoPlayerPaused();

    void onVideoPlayerAutoComplete(boolean isOnPlayingState, long positionWhenPlaying);

    boolean onClickStart();

    boolean onClickRelation();
}
