package com.quatalio.android.tiantianVideo.newscard.item;

import android.view.MotionEvent;
import android.view.View;

import com.quatalio.android.tiantianVideo.InfoStreamManager;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.entity.ChannelBean;
import com.quatalio.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;

/**
 * Reports a click statistic for an ad card when a touch sequence ends, and marks the card's page
 * position as jumping to another page. It reads the channel and ad item captured in the
 * AdLoadCallback.
 */
class AdTouchListener implements View.OnTouchListener {

    final AdLoadCallback callback;

    AdTouchListener(AdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP is handled, so one tap is reported once rather than once for every down
        // and move event.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            DebugLogUtil.d(callback.holder.TAG, "ACTION_UP");
            final ChannelBean channelBean = callback.infoStreamChannel.getFirstChannel();
            InfoStreamStatisticsPolicy.infosCardItemClickStatistics(callback.holder.mContext, callback.infoStreamChannel, "1.32.1-SNAPSHOT", callback.infoStreamChannel.getPositionId(), callback.infoStreamChannel.getId(), Integer.valueOf(channelBean.getAccessCp()),
                    channelBean.getCpKey(), "", 3, callback.infoStreamChannel.getListADPlaceId(), String.valueOf(callback.newsCardItemAd.getDisplay()), callback.newsCardItemAd.getUseScene());
            InfoStreamManager.getInstance().setIsJumpOtherPage(callback.infoStreamChannel.getPositionId(), true);
        }
        // Returning false leaves the event unconsumed, so the ad view still receives it and runs
        // its own click handling.
        return false;
    }
}
