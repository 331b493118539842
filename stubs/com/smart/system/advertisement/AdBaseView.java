// Stand-in for the ad SDK's ad view type (not available here): the frame an SDK ad draws into.
// The stand-in ad manager loads no ad, so no instance is ever handed out.
package com.smart.system.advertisement;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AdBaseView extends FrameLayout {

    public interface FeedViewOperateListener {
        void onRemoveView();
    }

    private FeedViewOperateListener mFeedViewOperateListener;
    private boolean mShowedOnScreen;

    public AdBaseView(Context context) {
        super(context);
    }

    public void setFeedViewOperateListener(FeedViewOperateListener listener) {
        mFeedViewOperateListener = listener;
    }

    public void setShowedOnScreen(boolean showedOnScreen) {
        mShowedOnScreen = showedOnScreen;
    }

    public void onDestroy() {
        removeAllViews();
    }
}
