/*
 * Hosts BDVSDK's ScrollVideoRelativeLayout video list inside a channel card. The root view can
 * only be built for an Activity context; for any other context a centered load-failure text is
 * added and shown instead. The expected order is construction, then onCardCreateNoLoad to register
 * the Activity with the SDK, then show to build the root view if needed and load the channel.
 * releaseCard unregisters, resets and drops the root view, after which a later show rebuilds it.
 */
package com.smart.jijia.app.tiantianVideo.newscard.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.xiaodutv.BDVSDK;
import com.xiaodutv.libbdvsdk.widget.ScrollVideoRelativeLayout;
import com.xiaodutv.libnetmodule.model.ChannelLabelListData;

import java.util.ArrayList;
import java.util.List;

public class BDNewsCardView extends AbsNewsCardView {
    private final static String TAG = "BDNewsCardView";
    /**
     * Stays -1 until show parses the channel's SDK id; a failed parse keeps the last value.
     */
    private int mChannelId = -1;
    private Context mContext;
    private String mPositionId = "default";
    /**
     * Replaced by the SDK load listener only when it reports a non-empty list.
     */
    private List<ChannelLabelListData.ChannelLabel> mChannels = new ArrayList<>();
    private TextView mFailText;
    private ScrollVideoRelativeLayout mRootView;

    private MultiChannel mChannel;

    public BDNewsCardView(Context context, MultiChannel multiChannel, SmartInfoPage smartInfoPage) {
        super(context, multiChannel, smartInfoPage);
        mContext = context;
        mChannel = multiChannel;
        initBDCardView();
    }

    /**
     * Builds the failure text and adds it centered in the card; it is only called for a
     * non-Activity context.
     */
    private void initFailView() {
        mFailText.setText(R.string.smart_info_data_load_fail);
        mFailText.setTextSize(15);
        mFailText.setTextColor(Color.parseColor("#66000000"));
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        mFailText.setLayoutParams(layoutParams);
        addView(mFailText);
    }

    private void loadChannels() {
        BDVSDK.setOnVideoChannelLoadListener(mOnVideoChannelLoadListener);
        BDVSDK.loadVideoChannel("");
    }


    public void hide() {
        DebugLogUtil.d(TAG, "hide -->");
        super.hide();
    }

    public void hideFailTip() {
        mFailText.setVisibility(GONE);
    }

    /**
     * Creates a new fail TextView on each call. An Activity context gets a full-size root view,
     * inset by the content margin on both sides and centered horizontally, while any other context
     * gets the fail text added instead.
     */
    public final void initBDCardView() {
        mFailText = new TextView(mContext);

        if (mContext instanceof Activity) {
            mRootView = ScrollVideoRelativeLayout.createView(mContext);
            mRootView.setActivity((Activity) mContext);
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int margin = getResources().getDimensionPixelSize(R.dimen.smart_info_card_content_margin);
            layoutParams.setMargins(margin, 0, margin, 0);

            layoutParams.addRule(CENTER_HORIZONTAL);
            mRootView.setLayoutParams(layoutParams);
            addView(mRootView);
        } else {
            DebugLogUtil.d(TAG, "can't support bd video view.");
            initFailView();
        }
    }

    /**
     * Hides the fail tip when a root view exists, and registers an Activity with the SDK through
     * setEnv, which releaseCard undoes with unsetEnv.
     */
    public void onCardCreateNoLoad() {
        DebugLogUtil.d(TAG, "onCardCreateNoLoad -->");
        if (mRootView != null) {
            hideFailTip();
        }
        // Only an Activity context can host the SDK; any other context keeps the fail text.
        if (mContext instanceof Activity) {
            BDVSDK.setEnv((Activity) mContext);
        }
    }

    @Override
    public void releaseCard() {
        DebugLogUtil.d(TAG, "releaseCard -->");
        // Without a root view (a non-Activity context, or a card already released) there is
        // nothing to release.
        if (mRootView == null) {
            return;
        }
        // The cast holds because mRootView is only ever set for an Activity context.
        BDVSDK.unsetEnv((Activity) mContext);
        mRootView.clearData();
        mRootView.resetChannelId(mChannelId);
        mRootView.refresh();
        // Removing the view and clearing the reference makes the next show() build a fresh root
        // view in its place.
        removeView(mRootView);
        mRootView = null;
    }

    public void show(boolean isLoadJs) {
        DebugLogUtil.d(TAG, "show -->");
        super.show(isLoadJs);
        // Only an Activity gets its root view rebuilt; any other context keeps the fail text from
        // construction.
        if (mRootView == null && mContext instanceof Activity) {
            initBDCardView();
        }

        if (mRootView == null) {
            showFailTip();
        } else {
            // 设置频道ID
            try {
                // The first channel's SDK id is a string. For example "12" yields 12, while a
                // non-numeric id or a missing first channel throws, is caught and leaves
                // mChannelId at its previous value (-1 on the first show).
                mChannelId = Integer.valueOf(mChannel.getFirstChannel().getSdkChannelId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // init and refresh run on every show, so showing the card again reloads the list for
            // the current channel id and this card's position id.
            mRootView.init(mChannelId, getPositionId());
            mRootView.refresh();
            DebugLogUtil.d(TAG, "show mChannelId = " + mChannelId + " posId = " + getPositionId());
        }
    }

    public void showFailTip() {
        mFailText.setVisibility(VISIBLE);
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    //百度数据加载完成监听
    private BDVSDK.OnVideoChannelLoadListener
            mOnVideoChannelLoadListener = new BDVSDK.OnVideoChannelLoadListener() {
        @Override
        public void onLoadSuccess(List<ChannelLabelListData.ChannelLabel> channelList) {
            // A null or empty result keeps the previous channel list; the ids are only logged.
            if (channelList != null && channelList.size() > 0) {
                mChannels = channelList;
                for (int i = 0; i < mChannels.size(); i++) {
                    DebugLogUtil.d(TAG, "channelList id = " + mChannels.get(i).id);
                }
            }
        }

        @Override
        public void onLoadFailed() {
        }
    };

}
