/*
 * Shows a topic card with up to three ranked rows. The item's hot words come first, then its
 * aggregation entry if it has one, and only the first three of that combined list are displayed.
 * Each bind rebuilds the rows, attaches fresh click handlers, logs one exposure per shown row and
 * reports the hot-word list to the hot-word manager. Tapping a hot word opens a recommendation
 * screen for that word, and the more button opens the full hot-word list. Both screens receive the
 * channel's position, ids and ad settings through intent extras.
 */
package com.android.jijia.tiantianVideo.newscard.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.jijia.tiantianVideo.ISmartInfoAggregation;
import com.android.jijia.tiantianVideo.InfoStreamManager;
import com.android.jijia.tiantianVideo.R$drawable;
import com.android.jijia.tiantianVideo.R$id;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.SmartInfoWidgetParams;
import com.android.jijia.tiantianVideo.activity.HotWordsActivity;
import com.android.jijia.tiantianVideo.activity.SmartInfoCpuRecChannelActivity;
import com.android.jijia.tiantianVideo.aggregation.AggregationListenerAdapter;
import com.android.jijia.tiantianVideo.aggregation.BdAggregation;
import com.android.jijia.tiantianVideo.baiducpu.BdHotWord;
import com.android.jijia.tiantianVideo.baiducpu.BdHotWordManager;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.entity.NewsItemTopic;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayView;
import com.android.jijia.tiantianVideo.newscard.view.TopicHotView;
import com.android.jijia.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.bumptech.glide.Glide;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CardsItemTopicHolder extends CardsItemBaseViewHolder {

    /**
     * One rank badge per row slot, indexed by slot number 0 to 2, matching the three rows and the
     * loop bound in fillViews.
     */
    private static final int[] RANK_DRAWABLE_RES_ID = new int[]{
            R$drawable.smart_info_focus_1, R$drawable.smart_info_focus_2, R$drawable.smart_info_focus_3,
    };

    /**
     * The hex hash code tells apart the logs of different holder instances.
     */
    private final String TAG = "CardsItemTopicHolder-" + Integer.toHexString(hashCode());
    private final TopicHotView[] mHotViews;
    private final View[] mVLines;
    private View mContentView;
    private View mTvMoreHotWords;

    public CardsItemTopicHolder(Context context, View view, BitmapDisplayManager asyncManager,
                                boolean isNight, SmartInfoPage smartInfoPage) {
        super(context, view, asyncManager, isNight, smartInfoPage);
        view.setTag(R$id.smart_info_tag_rv_divider, false);
        // Clears the root view's click listener, so taps act only through the rows and the more
        // button.
        view.setOnClickListener(null);

        mContentView = view.findViewById(R$id.contentView);
        mHotViews = new TopicHotView[]{
                (TopicHotView) view.findViewById(R$id.topicHotView1),
                (TopicHotView) view.findViewById(R$id.topicHotView2),
                (TopicHotView) view.findViewById(R$id.topicHotView3),
        };

        mVLines = new View[]{
                view.findViewById(R$id.line1),
                view.findViewById(R$id.line2),
        };

        mTvMoreHotWords = view.findViewById(R$id.tvMoreHotWords);
        // Routes the more button through this holder's onClick.
        mTvMoreHotWords.setOnClickListener(this);

        ViewUtils.setGradientDrawable(mContentView,
                3,
                new int[]{0xFFFFEFE8, 0xFFFFFBE9},
                0,
                0xFFFFFFFF);

        DebugLogUtil.d(TAG, "ctor mImageCornerRadius:" + mImageCornerRadius);
        // Thumbnails use the same corner radius as the base holder's card images.
        for (TopicHotView hotView : mHotViews) {
            hotView.ivThumb.setCornerRadius(mImageCornerRadius);
        }
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    /**
     * Example: three hot words plus an aggregation fill all rows with hot words, and the
     * aggregation is not shown. One hot word plus an aggregation shows the word in row 0 and the
     * aggregation in row 1, and hides row 2.
     */
    private void fillViews(final NewsItemTopic newsItemTopic) {
        DebugLogUtil.d(TAG, "fillViews " + newsItemTopic);
        List<Object> datas = new ArrayList<>();
        final List<BdHotWord> hotWords = newsItemTopic.getHotWords();
        datas.addAll(hotWords);
        if (newsItemTopic.getAggregation() != null) {
            datas.add(newsItemTopic.getAggregation());
        }

        // score of the last hot word shown, used to estimate the aggregation's viewers
        double lastScore = 0;
        for (int i = 0; i < 3; i++) {
            final Object data = CommonUtils.getItem(datas, i);
            TopicHotView hotView = mHotViews[i];
            if (data instanceof BdHotWord) {
                hotView.setVisibility(View.VISIBLE);
                final BdHotWord bean = (BdHotWord) data;
                hotView.tvTitle.setText(bean.getHotWord());
                lastScore = bean.getScore();
                // The viewer count is the score times one million, rounded: a score of 0.35 shows
                // 350000.
                hotView.tvScore.setText(Math.round(1E06 * lastScore) + "人在看");
                hotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);

                hotView.ivThumb.setVisibility(View.VISIBLE);
                hotView.tvLabel.setImageResource(R$drawable.smart_info_focus_lable_hot);
                Glide.with(mContext).load("https:" + bean.getThumbUrl()).into(hotView.ivThumb);
                // A new listener is attached on every bind and captures this row's word, so a
                // reused row opens the current word.
                hotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startHotWordRecommendActivity(mContext, bean.getHotWord());
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.32.5", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "bdhot", newsItemTopic.getUseScene());
                    }
                });
                // An exposure is logged for each shown row on every bind, not once per item.
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.5", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", "bdhot", true, newsItemTopic.getUseScene());

            } else if (data instanceof ISmartInfoAggregation) {
                ISmartInfoAggregation wrapper = (ISmartInfoAggregation) data;
                hotView.setVisibility(View.VISIBLE);
                BdAggregation bean = wrapper.getAggData();
                wrapper.handleImpression(hotView);
                hotView.tvTitle.setText(bean.getLongTitle());
                // The aggregation's count is 92% of the previous hot word's score in millions: a
                // last score of 0.35 shows 322000. With no hot word before it, lastScore is still
                // 0 and the row shows 0.
                hotView.tvScore.setText(Math.round(0.92 * lastScore * 1E06) + "人在看");
                hotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                // Aggregation rows have no thumbnail, and their clicks reach this code through the
                // wrapper's listener rather than through the row view.
                hotView.ivThumb.setVisibility(View.GONE);
                hotView.tvLabel.setImageResource(R$drawable.smart_info_focus_lable_topic);
                wrapper.setListener(new AggregationListenerAdapter() {
                    @Override
                    public void onClick() {
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.32.5", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "bdtopic", newsItemTopic.getUseScene());

                    }
                });
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.5", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", "bdtopic", true, newsItemTopic.getUseScene());
            } else {
                // Slots beyond the available hot words and aggregation are hidden.
                hotView.setVisibility(View.GONE);
            }
        }
        // Each divider follows the row after it, so a line shows only when that row is visible.
        mVLines[0].setVisibility(mHotViews[1].getVisibility());
        mVLines[1].setVisibility(mHotViews[2].getVisibility());

        // Reports the whole hot-word list, including words beyond the three shown.
        BdHotWordManager.getInstance().handleHotWordsUseResult(hotWords);
        datas.clear();
    }

    /**
     * Opens the recommendation screen for one word; the channel id and name get a _recommend
     * suffix so that screen is kept apart from the source channel.
     */
    private void startHotWordRecommendActivity(Context context, String hotWord) {
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);

        List<Integer> listAdPos = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();
        Intent intent = new Intent(context, SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotWord)
                .putExtra("supportAdPadding", params.supportAdPadding())
                .putExtra("imageCornerRadius", params.getImageCornerRadius());
        if (listAdPos != null) {
            // Ad positions are copied into an ArrayList, which the integer-list extra requires.
            // The ad place id is sent only together with the positions.
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAdPos))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }

    /**
     * Sends the same extras as the recommendation screen, minus the word and with an _hot suffix,
     * then records a hot-list start tagged topic.
     */
    private void startHotWordsActivity(Context context) {
        List<Integer> listAdPos = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();
        Intent intent = new Intent(context, HotWordsActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_hot")
                .putExtra("channelName", mMultiChannel.getName() + "_hot")
                .putExtra("supportAdPadding", params.supportAdPadding())
                .putExtra("imageCornerRadius", params.getImageCornerRadius());
        if (listAdPos != null) {
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAdPos))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        mContext.startActivity(intent);
        InfoStreamStatisticsPolicy.start_hot_list("topic");
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> viewList) {
        // no image
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first for every click; only the more button adds behaviour here.
        super.onClick(v);
        if (v == mTvMoreHotWords) {
            startHotWordsActivity(mContext);
        }
    }

    @Override
    public void setNewsBean(NewsCardItem item, int position) {
        super.setNewsBean(item, position);
        // The cast assumes the item is a NewsItemTopic.
        NewsItemTopic newsBean = (NewsItemTopic) item;
        DebugLogUtil.d(TAG, "setNewsBean " + newsBean);
        fillViews(newsBean);
    }

    @Override
    public void setTitleColor(int iColor) {
    }

}
