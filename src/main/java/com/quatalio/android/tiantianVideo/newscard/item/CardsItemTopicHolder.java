/*
 * Fills a row of up to three ranked entries from a topic item: its hot words come first, and its
 * optional aggregation entry comes last. Each visible entry gets a title, a watcher count, a rank
 * badge and a label, and an exposure statistic is reported for it. Tapping a hot word opens a
 * recommendation page for that word. Tapping the aggregation only marks the jump and records a
 * click. A separate "more" button opens the full hot words page, through onClick.
 */
package com.quatalio.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.quatalio.android.tiantianVideo.ISmartInfoAggregation;
import com.quatalio.android.tiantianVideo.InfoStreamManager;
import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.SmartInfoWidgetParams;
import com.quatalio.android.tiantianVideo.activity.HotWordsActivity;
import com.quatalio.android.tiantianVideo.activity.SmartInfoCpuRecChannelActivity;
import com.quatalio.android.tiantianVideo.aggregation.AggregationListenerAdapter;
import com.quatalio.android.tiantianVideo.aggregation.BdAggregation;
import com.quatalio.android.tiantianVideo.baiducpu.BdHotWord;
import com.quatalio.android.tiantianVideo.baiducpu.BdHotWordManager;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.entity.NewsItemTopic;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.quatalio.android.tiantianVideo.newscard.view.TopicHotView;
import com.quatalio.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装视图item关于热点的视图实体
 */
public class CardsItemTopicHolder extends CardsItemBaseViewHolder
{

    /**
     * The hash suffix makes log lines from different holder instances tell apart.
     */
    private final String TAG = "CardsItemTopicHolder" + "-" + Integer.toHexString(hashCode());

    /**
     * There are exactly three entry views, and these are the only indices used into
     * RANK_DRAWABLE_RES_ID.
     */
    private final TopicHotView[] mHotViews;
    private View mContentView;

    private View[] mVLines;
    private View mTvMoreHotWords;

    /**
     * Rank badges indexed by row position 0 to 2. The array must have at least as many entries as
     * mHotViews.
     */
    private static final int[] RANK_DRAWABLE_RES_ID = new int[]{R.drawable.smart_info_focus_1, R.drawable.smart_info_focus_2, R.drawable.smart_info_focus_3};

    public CardsItemTopicHolder(final Context context, final View layout
            , BitmapDisplayManager bitmapManager, boolean isDarkMode, SmartInfoPage infoPage) {
        super(context, layout, bitmapManager, isDarkMode, infoPage);
        // Stores false under the divider tag key on this row, for code that reads that tag.
        layout.setTag(R.id.smart_info_tag_rv_divider, false);
        // Clears any click listener on the whole row, so taps go to the individual entries and the
        // more button instead.
        layout.setOnClickListener(null);

        mContentView = layout.findViewById(R.id.contentView);
        mHotViews = new TopicHotView[]{layout.findViewById(R.id.topicHotView1), layout.findViewById(R.id.topicHotView2), layout.findViewById(R.id.topicHotView3)};
        mVLines = new View[]{layout.findViewById(R.id.line1), layout.findViewById(R.id.line2)};

        mTvMoreHotWords = layout.findViewById(R.id.tvMoreHotWords);
        mTvMoreHotWords.setOnClickListener(this);

        // Paints the content background as a gradient between the two given colors, with a white
        // fallback color.
        ViewUtils.setGradientDrawable(mContentView, 3, new int[]{0xFFFFEFE8, 0xFFFFFBE9}, 0, Color.WHITE);

        DebugLogUtil.d(TAG, "ctor mImageCornerRadius:" + mImageCornerRadius);
        for(TopicHotView itemView : mHotViews)
        {
            itemView.ivThumb.setCornerRadius(mImageCornerRadius);
        }
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
    }

    /**
     * All three views are set on each bind. Entries beyond the list end become GONE, so a recycled
     * row shows no stale entries.
     */
    private void fillViews(final NewsItemTopic newsItemTopic) {
        DebugLogUtil.d(TAG, "fillViews " + newsItemTopic);
        // Hot words first, then the aggregation entry, all shown in one list.
        List<Object> hotList = new ArrayList<>();
        final List<BdHotWord> hotWords = newsItemTopic.getHotWords();
        hotList.addAll(hotWords);
        if (newsItemTopic.getAggregation() != null)
        {
            hotList.add(newsItemTopic.getAggregation());
        }

        // Declared outside the loop so the aggregation row can reuse the score of the last hot
        // word shown before it. If there is none, the score stays 0 and the row shows "0人在看".
        double score = 0;
        for(int i = 0; i < this.mHotViews.length; i++)
        {
            // Any object that is neither a hot word nor an aggregation, including the result for
            // an index past the list end, falls to the final branch and hides the view.
            final Object obj = CommonUtils.getItem(hotList, i);
            final TopicHotView itemView = mHotViews[i];

            if (obj instanceof BdHotWord)
            {
                itemView.setVisibility(View.VISIBLE);
                BdHotWord bdHotWord = (BdHotWord)obj;

                itemView.tvTitle.setText(bdHotWord.getHotWord());
                score = bdHotWord.getScore();
                // The score is scaled to a viewer count: 0.0123 * 1000000 rounds to 12300, shown
                // with the "people watching" suffix.
                itemView.tvScore.setText(Math.round(score * 1000000) + "人在看");
                itemView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                itemView.ivThumb.setVisibility(View.VISIBLE);
                itemView.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_hot);
                // Adds only the scheme in front, so the stored thumbnail URL must start after
                // "https:", for example with "//".
                Glide.with(mContext).load("https:" + bdHotWord.getThumbUrl()).into(itemView.ivThumb);
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // Captures bdHotWord and newsItemTopic, so each entry's listener opens and
                        // reports its own word.
                        startHotWordRecommendActivity(mContext, bdHotWord.getHotWord());
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), null
                                , "baidu-yuansheng", "baidu-yuansheng"
                                , 2, "bdhot", newsItemTopic.getUseScene());
                    }
                });
                // Sent every time the row is bound, so rebinding a recycled row reports the
                // exposure again.
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), null
                        , "baidu-yuansheng", "baidu-yuansheng"
                        , 2, "", "bdhot", true, newsItemTopic.getUseScene());
            }
            else if (obj instanceof ISmartInfoAggregation)
            {
                itemView.setVisibility(View.VISIBLE);
                ISmartInfoAggregation aggregation = (ISmartInfoAggregation)obj;
                BdAggregation aggData = aggregation.getAggData();
                // The aggregation object is handed the entry view itself. The listener below only
                // marks the page jump and records statistics, and does not start any activity.
                aggregation.handleImpression(itemView);
                itemView.tvTitle.setText(aggData.getLongTitle());
                // Shows 92% of the preceding hot word's count: a score of 0.0123 gives 0.0123 *
                // 0.92 * 1000000 = 11316.
                itemView.tvScore.setText(Math.round(score * 0.92 * 1000000) + "人在看");
                itemView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                itemView.ivThumb.setVisibility(View.GONE);
                itemView.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_topic);
                aggregation.setListener(new AggregationListenerAdapter()
                {
                    @Override
                    public void onClick()
                    {
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), null
                                , "baidu-yuansheng", "baidu-yuansheng"
                                , 2, "bdtopic", newsItemTopic.getUseScene());
                    }
                });
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), null
                        , "baidu-yuansheng", "baidu-yuansheng"
                        , 2, "", "bdtopic", true, newsItemTopic.getUseScene());
            }
            else
            {
                itemView.setVisibility(View.GONE);
            }
        }
        // Each divider copies the visibility of the entry after it, so no divider is left next to
        // a hidden entry.
        mVLines[0].setVisibility(mHotViews[1].getVisibility());
        mVLines[1].setVisibility(mHotViews[2].getVisibility());

        // Passes the full hot word list to the manager after binding, including words beyond the
        // three shown.
        BdHotWordManager.getInstance().handleHotWordsUseResult(hotWords);
        hotList.clear();
    }

    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);
        // Raw list that putIntegerArrayListExtra below copies into an ArrayList, so its elements
        // must be Integers.
        List infoAdIds = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams infoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotWord)
                .putExtra("supportAdPadding", infoWidgetParams.supportAdPadding())
                .putExtra("imageCornerRadius", infoWidgetParams.getImageCornerRadius());
        // The ad extras are added only when ad positions exist. Without them the intent carries no
        // ad extras.
        if(infoAdIds != null)
        {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(infoAdIds))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }

    private void startHotWordsActivity(Context context)
    {
        List infoAdIds = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams infoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();

        Intent intent = new Intent(context, HotWordsActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_hot")
                .putExtra("channelName", mMultiChannel.getName() + "_hot")
                .putExtra("supportAdPadding", infoWidgetParams.supportAdPadding())
                .putExtra("imageCornerRadius", infoWidgetParams.getImageCornerRadius());

        if(infoAdIds != null)
        {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(infoAdIds))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        mContext.startActivity(intent);

        InfoStreamStatisticsPolicy.start_hot_list("topic");
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first. Then only the more button has extra behavior here.
        super.onClick(v);
        if (v == mTvMoreHotWords)
        {
            startHotWordsActivity(mContext);
        }
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    public void setNewsBean(NewsCardItem newsBean, int position) {
        super.setNewsBean(newsBean, position);
        final NewsItemTopic newsItemTopic = (NewsItemTopic)newsBean;
        DebugLogUtil.d(TAG, "setNewsBean " + newsItemTopic);
        fillViews(newsItemTopic);

    }

    @Override
    public void setTitleColor(int color) {

    }
}
