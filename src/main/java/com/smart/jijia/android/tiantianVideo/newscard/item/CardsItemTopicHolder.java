/*
 * Binds a topic card that lists up to three rows, taken from the item's hot words followed by its
 * optional aggregation entry, plus a button that opens the full hot-word list. setNewsBean casts
 * the item and calls fillViews, which fills each TopicHotView, attaches click handling, records
 * exposure statistics and hands the hot words back to BdHotWordManager. A tap on a hot-word row
 * opens SmartInfoCpuRecChannelActivity for that word. The more button, routed through onClick,
 * opens HotWordsActivity. Both launches build their extras from mMultiChannel and from the page's
 * widget params held by the base class.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.tiantianVideo.ISmartInfoAggregation;
import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.activity.HotWordsActivity;
import com.smart.jijia.android.tiantianVideo.activity.SmartInfoCpuRecChannelActivity;
import com.smart.jijia.android.tiantianVideo.aggregation.AggregationListenerAdapter;
import com.smart.jijia.android.tiantianVideo.aggregation.BdAggregation;
import com.smart.jijia.android.tiantianVideo.baiducpu.BdHotWord;
import com.smart.jijia.android.tiantianVideo.baiducpu.BdHotWordManager;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.entity.NewsItemTopic;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.android.tiantianVideo.newscard.view.TopicHotView;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CardsItemTopicHolder extends CardsItemBaseViewHolder {
    /**
     * The hash suffix tells apart log lines from different holder instances.
     */
    private final String TAG = "CardsItemTopicHolder-" + Integer.toHexString(hashCode());

    /**
     * Indexed by row position 0 to 2, matching the three entries of mHotViews.
     */
    private static final int[] RANK_DRAWABLE_RES_ID = new int[]{
            R.drawable.smart_info_focus_1,
            R.drawable.smart_info_focus_2,
            R.drawable.smart_info_focus_3,
    };

    private final TopicHotView[] mHotViews;
    private final View[] mVLines;
    private View mTvMoreHotWords;
    private View mContentView;

    public CardsItemTopicHolder(Context context, View holderView, BitmapDisplayManager manager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, holderView, manager, darkMode, smartInfoPage);

        holderView.setTag(R.id.smart_info_tag_rv_divider, false);

        // Clears the card-wide listener, so taps reach only the rows and the more button.
        holderView.setOnClickListener(null);

        mContentView = holderView.findViewById(R.id.contentView);
        mHotViews = new TopicHotView[]{
                (TopicHotView) holderView.findViewById(R.id.topicHotView1),
                (TopicHotView) holderView.findViewById(R.id.topicHotView2),
                (TopicHotView) holderView.findViewById(R.id.topicHotView3),
        };
        // There are two separators, one before the second row and one before the third; fillViews
        // copies those rows' visibility onto them.
        mVLines = new View[] {
                holderView.findViewById(R.id.line1),
                holderView.findViewById(R.id.line2),
        };
        mTvMoreHotWords = holderView.findViewById(R.id.tvMoreHotWords);
        // Handled in onClick below, through the holder itself.
        mTvMoreHotWords.setOnClickListener(this);

        ViewUtils.setGradientDrawable(mContentView, 3, new int[] { 0xFFFFEFE8, 0xFFFFFBE9 }, 0, 0xFFFFFFFF);

        DebugLogUtil.d(TAG, "ctor mImageCornerRadius:" + mImageCornerRadius);
        // The corner radius is set once here and stays on the thumbnails across binds.
        for (TopicHotView h : mHotViews) {
            h.ivThumb.setCornerRadius(mImageCornerRadius);
        }
    }

    private void fillViews(NewsItemTopic newsItem) {
        DebugLogUtil.d(TAG, "fillViews " + newsItem);
        // Hot words come first and the aggregation last, so with three or more hot words the
        // aggregation never reaches a visible row.
        List<Object> itemList = new ArrayList<>();

        List<BdHotWord> hotWordList = newsItem.getHotWords();
        // getHotWords must not return null, or addAll throws.
        itemList.addAll(hotWordList);
        if (newsItem.getAggregation() != null) {
            itemList.add(newsItem.getAggregation());
        }

        // score of the latest hot word; the aggregation entry shows a share of it
        double score = 0.0;
        // Walks all three rows on every bind, so each row left from an earlier bind is either
        // refilled or hidden.
        for (int pos = 0; pos < 3; pos++) {
            Object item = CommonUtils.getItem(itemList, pos);
            TopicHotView item_view = mHotViews[pos];
            if (item instanceof BdHotWord) {
                item_view.setVisibility(View.VISIBLE);
                final BdHotWord bdHotWord = (BdHotWord) item;
                item_view.tvTitle.setText(bdHotWord.getHotWord());
                // Overwritten by each hot word, so it ends as the score of the last hot word
                // placed before the aggregation.
                score = bdHotWord.getScore();
                // The count text is the score scaled by a million and rounded: a score of 0.25
                // shows 250000.
                item_view.tvScore.setText(Math.round(score * 1E06) + "人在看");
                item_view.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[pos]);
                item_view.ivThumb.setVisibility(View.VISIBLE);
                item_view.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_hot);
                // The scheme is prefixed here, so the thumb URL is taken to arrive without one.
                Glide.with(mContext)
                        .load("https:" + bdHotWord.getThumbUrl())
                        .into(item_view.ivThumb);
                // Each bind sets a fresh listener that replaces the one from the row's previous
                // item; it opens the recommend page, marks the position as jumping away and
                // records the click.
                item_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startHotWordRecommendActivity(mContext, bdHotWord.getHotWord());

                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);

                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel,
                                "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(),
                                mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng",
                                2, "bdhot", newsItem.getUseScene());
                    }
                });

                // Exposure is recorded on every fillViews call, so rebinding the same item records
                // it again.
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel,
                        "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(),
                        mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng",
                        2, "", "bdhot", true, newsItem.getUseScene());
            } else if (item instanceof ISmartInfoAggregation) {
                item_view.setVisibility(View.VISIBLE);
                ISmartInfoAggregation aggr = (ISmartInfoAggregation) item;
                final BdAggregation data = aggr.getAggData();
                // The aggregation gets the row view for its own impression handling.
                aggr.handleImpression(item_view);
                item_view.tvTitle.setText(data.getLongTitle());
                // Shows 92 percent of the last hot word's count: after a score of 0.5 this gives
                // 460000. With no hot word before it, score is still 0.0 and the text shows 0.
                item_view.tvScore.setText(Math.round(0.92 * score * 1E06) + "人在看");
                item_view.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[pos]);
                // Hidden because the reused row may still show a hot word's thumbnail.
                item_view.ivThumb.setVisibility(View.GONE);
                item_view.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_topic);
                // The click callback goes through the aggregation object, not the row view, and it
                // only marks the jump and records the click; no activity is started here.
                aggr.setListener(new AggregationListenerAdapter() {
                    @Override
                    public void onClick() {
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);

                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel,
                                "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(),
                                mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng",
                                2, "bdtopic", newsItem.getUseScene());
                    }
                });

                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel,
                        "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(),
                        mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng",
                        2, "", "bdtopic", true, newsItem.getUseScene());
            } else {
                // Covers empty slots and any item of another type.
                item_view.setVisibility(View.GONE);
            }
        }

        // A separator is shown only when the row after it is.
        mVLines[0].setVisibility(mHotViews[1].getVisibility());
        mVLines[1].setVisibility(mHotViews[2].getVisibility());

        // The full hot-word list is passed, including words beyond the three shown rows.
        BdHotWordManager.getInstance().handleHotWordsUseResult(hotWordList);

        // Only the local list is emptied; the item's hot-word list keeps its elements.
        itemList.clear();
    }

    /**
     * The _recommend suffix makes the new page's channel id and name differ from the source
     * channel's.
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
            // Ad extras are added only when the channel has ad positions. The list is copied into
            // an ArrayList because that is the type putIntegerArrayListExtra takes.
            intent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(listAdPos))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        context.startActivity(intent);
    }

    /**
     * Works like startHotWordRecommendActivity but with a _hot suffix and no hot word. It starts
     * through mContext and then records the hot-list start with the source "topic".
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
    public void onClick(View v) {
        // The base handling runs first for every view; only the more button adds the hot-words
        // launch.
        super.onClick(v);

        if (v == mTvMoreHotWords) {
            startHotWordsActivity(mContext);
        }
    }

    @Override
    protected boolean supportLabel() {
        // Turns off the base label for this card.
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> imageViews) {
    }

    @Override
    public void setNewsBean(NewsCardItem bean, int position) {
        super.setNewsBean(bean, position);
        // Any item other than a NewsItemTopic throws ClassCastException.
        NewsItemTopic newsItem = (NewsItemTopic)bean;
        DebugLogUtil.d(TAG, "setNewsBean " + newsItem);
        fillViews(newsItem);
    }

    @Override
    public void setTitleColor(int color) {
    }

}
