/*
 * Hosts a ScrollVideoRelativeLayout from BDVSDK inside a card, with a centred failure text when
 * the context is not an Activity. A null mRootView means no SDK view exists. The constructor
 * builds either the SDK view or the failure text. show rebuilds a released view, parses the
 * channel id and initialises and refreshes the view. releaseCard unsets the SDK environment and
 * removes the view. onCardCreateNoLoad sets the environment, so show and releaseCard are expected
 * to alternate around it.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.xiaodutv.BDVSDK;
import com.xiaodutv.libbdvsdk.widget.ScrollVideoRelativeLayout;
import com.xiaodutv.libnetmodule.model.ChannelLabelListData;

import java.util.ArrayList;
import java.util.List;

public class BDNewsCardView extends AbsNewsCardView {

    private static final String TAG = "BDNewsCardView";
    private ScrollVideoRelativeLayout mRootView;
    private Context mContext;
    /**
     * Stays -1 until show parses a channel id; a failed parse leaves the previous value, which
     * releaseCard then passes to resetChannelId.
     */
    private int mChannelId = -1;
    private String mPositionId = "default";
    private TextView mFailText;

    private MultiChannel mChannel;

    /**
     * Replaced only by a non-empty result from the load callback; a null or empty list keeps the
     * current one.
     */
    private List<ChannelLabelListData.ChannelLabel> mChannels = new ArrayList<>();

    private BDVSDK.OnVideoChannelLoadListener mOnVideoChannelLoadListener = new BDVSDK.OnVideoChannelLoadListener(){

        @Override
        public void onLoadSuccess(List<ChannelLabelListData.ChannelLabel> channelList) {
            if (channelList == null || channelList.size() <= 0) {
                return;
            }
            mChannels = channelList;
            for(int i = 0; i < mChannels.size(); i++) {
                DebugLogUtil.d(TAG, "channelList id = " + mChannels.get(i).id);
            }
        }

        @Override
        public void onLoadFailed() {
        }
    };

    public BDNewsCardView(Context context, MultiChannel multiChannel, SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        mContext = context;
        mChannel = multiChannel;
        initBDCardView();
    }

    /**
     * Used only for a non-Activity context: the text is centred in the card and, with no SDK view
     * added, is all the card shows.
     */
    private void initFailView() {
        mFailText.setText(R.string.smart_info_data_load_fail);
        mFailText.setTextSize(15);
        mFailText.setTextColor(Color.parseColor("#66000000"));
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mFailText.setLayoutParams(layoutParams);
        addView(mFailText);
    }

    private void loadChannels() {
        // The listener is registered before the load request so the channel result reaches
        // mOnVideoChannelLoadListener.
        BDVSDK.setOnVideoChannelLoadListener(mOnVideoChannelLoadListener);
        BDVSDK.loadVideoChannel("");
    }

    @Override
    public void create() {

    }

    @Override
    public void destroy() {
    }

    @Override
    public void hide() {
        // Hiding only logs and clears the base flags; the SDK view stays attached until
        // releaseCard.
        DebugLogUtil.d(TAG, "hide -->");
        super.hide();
    }

    public void hideFailTip() {
        mFailText.setVisibility(View.GONE);
    }

    /**
     * Runs from the constructor and again from show after a release, creating a new failure text
     * each time. For a non-Activity context it returns with mRootView still null.
     */
    public final void initBDCardView() {
        mFailText = new TextView(mContext);
        if (!(mContext instanceof Activity)) {
            DebugLogUtil.d(TAG, "can't support bd video view.");
            initFailView();
            return;
        }

        mRootView = ScrollVideoRelativeLayout.createView(mContext);
        mRootView.setActivity((Activity) mContext);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        int contentMargin = getResources().getDimensionPixelSize(R.dimen.smart_info_card_content_margin);
        // Only the left and right margins are set: with a 16 px margin on a 360 px wide card, the
        // SDK view gets 328 px of width.
        layoutParams.setMargins(contentMargin, 0, contentMargin, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRootView.setLayoutParams(layoutParams);
        addView(mRootView);
    }

    @Override
    public void onCardCreateNoLoad(){
        DebugLogUtil.d(TAG, "onCardCreateNoLoad -->");
        // The failure tip is hidden only when an SDK view exists.
        if (mRootView != null) {
            hideFailTip();
        }
        // Only an Activity context can host the SDK; any other context keeps the failure text.
        if (mContext instanceof Activity) {
            BDVSDK.setEnv((Activity)(mContext));
        }
    }

    @Override
    public void releaseCard(){
        DebugLogUtil.d(TAG, "releaseCard -->");
        // Without a root view (a non-Activity context, or a card already released) there is
        // nothing to release.
        if (mRootView == null) {
            return;
        }
        // Order matters: the environment is released, then the view's data is cleared and reset to
        // the current channel id, then the view is refreshed. The view is removed and the
        // reference dropped last, so the next show() builds a fresh one in its place.
        BDVSDK.unsetEnv((Activity)(mContext));
        mRootView.clearData();
        mRootView.resetChannelId(mChannelId);
        mRootView.refresh();
        removeView(mRootView);
        mRootView = null;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    @Override
    public void show(boolean isForeground) {
        DebugLogUtil.d(TAG, "show -->");
        super.show(isForeground);

        // The view is rebuilt after releaseCard() has nulled it. Any other context keeps the
        // failure text from construction.
        if (mRootView == null && mContext instanceof Activity) {
            initBDCardView();
        }
        
        if (mRootView == null) {
            showFailTip();
        } else {
            try {
                // A channel id string such as "12" gives 12. A non-numeric id, or a null anywhere
                // in the chain, throws and is caught, so the last id (at first -1) is used.
                mChannelId = Integer.valueOf(mChannel.getFirstChannel().getSdkChannelId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The view is initialised on every show with the channel id and the base class
            // position id, then refreshed, so it reloads each time the card appears.
            mRootView.init(mChannelId, getPositionId());

            mRootView.refresh();
            DebugLogUtil.d(TAG, "show mChannelId = " + mChannelId + " posId = " + getPositionId());
        }
    }

    @Override
    public void stop() {
    }

    /**
     * Makes the failure text visible; show calls this when no SDK view could be built.
     */
    public void showFailTip() {
        mFailText.setVisibility(View.VISIBLE);
    }
}
