// Stand-in for the video player library's listener adapter (not available here): every event is
// ignored and left unhandled, so hosts override only what they need.
package com.smart.system.videoplayer;

public abstract class AbsSmartVideoEventListener implements OnSmartVideoEventListener {
    @Override
    public boolean backPress() {
        return false;
    }

    @Override
    public void onVideoPlayerReset(boolean isOnPlayingState, long positionWhenPlaying) {
    }

    @Override
    public void onVideoPlayerRealStart() {
    }

    @Override
    public void onVideoPlayerPaused() {
    }

    @Override
    public void onVideoPlayerAutoComplete(boolean isOnPlayingState, long positionWhenPlaying) {
    }

    @Override
    public boolean onClickStart() {
        return false;
    }

    @Override
    public boolean onClickRelation() {
        return false;
    }
}
