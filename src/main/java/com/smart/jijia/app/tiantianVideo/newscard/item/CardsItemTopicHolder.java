/*
 * Binds a topic card that lists up to three trending rows: the item's hot words come first and an
 * optional aggregation entry is appended after them. setNewsBean passes the item to fillViews.
 * fillViews fills each row with a title, a viewer count, a rank badge and a label, shows or hides
 * the rows and the dividers between them, and records an exposure statistic for each filled row.
 * Tapping a hot-word row opens a recommendation activity for that word. Hot-word and aggregation
 * taps mark the position as jumped away and record a click statistic. The more button opens the
 * hot words list.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.jijia.app.tiantianVideo.ISmartInfoAggregation;
import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.app.tiantianVideo.activity.HotWordsActivity;
import com.smart.jijia.app.tiantianVideo.activity.SmartInfoCpuRecChannelActivity;
import com.smart.jijia.app.tiantianVideo.aggregation.AggregationListenerAdapter;
import com.smart.jijia.app.tiantianVideo.aggregation.BdAggregation;
import com.smart.jijia.app.tiantianVideo.baiducpu.BdHotWord;
import com.smart.jijia.app.tiantianVideo.baiducpu.BdHotWordManager;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.entity.NewsItemTopic;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.jijia.app.tiantianVideo.newscard.view.TopicHotView;
import com.smart.jijia.app.tiantianVideo.stats.InfoStreamStatisticsPolicy;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CardsItemTopicHolder extends CardsItemBaseViewHolder {
    /**
     * The hex identity hash tells apart log lines from different holder instances.
     */
    private final String TAG = "CardsItemTopicHolder-" + Integer.toHexString(hashCode());
    /**
     * Rank badges indexed by row; the three entries match the three rows filled in fillViews.
     */
    private static final int RANK_DRAWABLE_RES_ID[] = new int[]{R.drawable.smart_info_focus_1, R.drawable.smart_info_focus_2, R.drawable.smart_info_focus_3};
    private final TopicHotView mHotViews[];
    private final View mVLines[];
    private View mContentView;
    private View  mTvMoreHotWords;

    public CardsItemTopicHolder(Context context, View view, BitmapDisplayManager bitmapDisplayManager, boolean darkMode, SmartInfoPage smartInfoPage) {
        super(context, view, bitmapDisplayManager, darkMode, smartInfoPage);
        ((View) view).setTag(R.id.smart_info_tag_rv_divider, false);
        // Clears any click listener on the whole card, so only the rows and the more button
        // respond to taps.
        view.setOnClickListener(null);

        mContentView = view.findViewById(R.id.contentView);
        mHotViews = new TopicHotView[]{(TopicHotView) view.findViewById(R.id.topicHotView1), (TopicHotView) view.findViewById(R.id.topicHotView2), (TopicHotView) view.findViewById(R.id.topicHotView3),};
        mVLines = new View[]{view.findViewById(R.id.line1), view.findViewById(R.id.line2)};
        mTvMoreHotWords = view.findViewById(R.id.tvMoreHotWords);
        // Routed to onClick below, which opens the hot words list.
        mTvMoreHotWords.setOnClickListener(this);

        ViewUtils.setGradientDrawable(mContentView, 3, new int[]{0xffffefe8, 0xfffffbe9}, 0, Color.WHITE);

        DebugLogUtil.d(TAG, "ctor mImageCornerRadius:" + mImageCornerRadius);
        // Thumbnails are loaded with Glide, so their corner radius is set here once for all three
        // rows.
        for (TopicHotView hotView: mHotViews){
            hotView.ivThumb.setCornerRadius(mImageCornerRadius);
        }
    }

    private void fillViews(final NewsItemTopic newsItemTopic){
        DebugLogUtil.d(TAG, "fillViews " + newsItemTopic);

        // Hot words fill the rows first and the aggregation goes after them; with three or more
        // hot words the aggregation lands past the third row and is not shown.
        List<Object> list = new ArrayList<>(3);
        // Must not be null, since addAll on a null collection throws NullPointerException.
        final List<BdHotWord> hotWords = newsItemTopic.getHotWords();
        list.addAll(hotWords);

        if (newsItemTopic.getAggregation() != null){
            list.add(newsItemTopic.getAggregation());
        }

        // Carries the last hot-word score into later iterations, so an aggregation row derives its
        // count from the hot word shown just before it; with no hot word before it, the count is
        // 0.
        double score = 0;
        for (int i = 0; i < 3; i++){
            Object item = CommonUtils.getItem(list, i);
            TopicHotView hotView = mHotViews[i];

            if (item instanceof BdHotWord){
                hotView.setVisibility(View.VISIBLE);
                final BdHotWord bdHotWord = (BdHotWord) item;
                hotView.tvTitle.setText(bdHotWord.getHotWord());
                score = bdHotWord.getScore();
                // The score is multiplied by one million and rounded: a score of 0.0035 shows as
                // 3500 人在看.
                hotView.tvScore.setText(Math.round(score * 1e6) + "人在看");
                hotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                hotView.ivThumb.setVisibility(View.VISIBLE);
                hotView.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_hot);

                // The thumb URL is prefixed with https:, so it is expected in scheme-relative form
                // starting with //.
                Glide.with(mContext).load("https:" + bdHotWord.getThumbUrl()).into(hotView.ivThumb);

                // A fresh listener on each bind replaces the one left from the previous item on a
                // recycled row.
                hotView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startHotWordRecommendActivity(mContext, bdHotWord.getHotWord());
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "bdhot", newsItemTopic.getUseScene());
                    }
                });

                // Exposure is recorded on every bind of a filled hot-word row, tagged bdhot.
                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", "bdhot", true, newsItemTopic.getUseScene());

            } else if (item instanceof ISmartInfoAggregation){
                hotView.setVisibility(View.VISIBLE);
                final ISmartInfoAggregation aggregation = (ISmartInfoAggregation) item;
                BdAggregation bdAggregation = aggregation.getAggData();

                // Hands the row view to the aggregation for its impression handling; its clicks
                // come back through the listener set below.
                aggregation.handleImpression(hotView);

                hotView.tvTitle.setText(bdAggregation.getLongTitle());

                // The count is 92% of the preceding hot word's: after a score of 0.0035 this row
                // shows round(3220.0) = 3220.
                hotView.tvScore.setText(Math.round(0.92 * score * 1e6) + "人在看");
                hotView.tvRank.setImageResource(RANK_DRAWABLE_RES_ID[i]);
                // Aggregation rows carry no thumbnail, so the image view is hidden rather than
                // left showing an earlier picture.
                hotView.ivThumb.setVisibility(View.GONE);
                hotView.tvLabel.setImageResource(R.drawable.smart_info_focus_lable_topic);

                aggregation.setListener(new AggregationListenerAdapter(){
                    @Override
                    public void onClick() {
                        InfoStreamManager.getInstance().setIsJumpOtherPage(mMultiChannel.getPositionId(), true);
                        InfoStreamStatisticsPolicy.infosCardItemClickStatistics(mContext, mMultiChannel, "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "bdtopic", newsItemTopic.getUseScene());
                    }
                });

                InfoStreamStatisticsPolicy.infosCardItemExposureStatistics(mContext, mMultiChannel, "1.32.1-SNAPSHOT", mMultiChannel.getPositionId(), mMultiChannel.getId(), null, "baidu-yuansheng", "baidu-yuansheng", 2, "", "bdtopic", true, newsItemTopic.getUseScene());

            } else {
                hotView.setVisibility(View.GONE);
            }
        }

        // Each divider copies the visibility of the row after it, so a divider appears only when
        // that following row is shown.
        mVLines[0].setVisibility(mHotViews[1].getVisibility());
        mVLines[1].setVisibility(mHotViews[2].getVisibility());

        // Reports the complete hot word list, including any words beyond the three rows.
        BdHotWordManager.getInstance().handleHotWordsUseResult(hotWords);
        list.clear();
    }

    @Override
    protected boolean supportLabel() {
        return false;
    }

    @Override
    protected void addImageViews(List<BitmapDisplayView> listViews) {

    }

    @Override
    public void setTitleColor(int color) {

    }

    private void startHotWordRecommendActivity(Context context, String hotWord){
        //for debugging
        DebugLogUtil.d(TAG, "startHotWordRecommendActivity " + hotWord);

        List<Integer> adPosList = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();
        // Channel id and name are the source channel's with _recommend appended; for example, id
        // 12 becomes 12_recommend.
        Intent scrollNewsIntent = new Intent(context, SmartInfoCpuRecChannelActivity.class)
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_recommend")
                .putExtra("channelName", mMultiChannel.getName() + "_recommend")
                .putExtra("hotWord", hotWord)
                .putExtra("supportAdPadding", params.supportAdPadding())
                .putExtra("imageCornerRadius", params.getImageCornerRadius())
                ;
        // Ad positions and the ad place id are added only when the channel has a position list;
        // the list is copied into an ArrayList because putIntegerArrayListExtra takes that type.
        if (adPosList != null) {
            scrollNewsIntent.putIntegerArrayListExtra("listAdPos", new ArrayList<>(adPosList))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }

        context.startActivity(scrollNewsIntent);
    }

    private void startHotWordsActivity(Context context){
        List<Integer> adPosList = mMultiChannel.getListADPositionIds();
        SmartInfoWidgetParams params = mSmartInfoPage.getSmartInfoWidgetParams();

        // Same extras as the recommendation launch, but with _hot suffixes and no hot word.
        Intent stream_tab_navi = new Intent(context, HotWordsActivity.class)   //jump to Hotwordactivity.
                .putExtra("posId", mMultiChannel.getPositionId())
                .putExtra("channelId", mMultiChannel.getId() + "_hot")
                .putExtra("channelName", mMultiChannel.getName()  + "_hot")
                .putExtra("supportAdPadding", params.supportAdPadding())
                .putExtra("imageCornerRadius", params.getImageCornerRadius())
                ;
        if (adPosList != null) {
            stream_tab_navi.putIntegerArrayListExtra("listAdPos", new ArrayList<>(adPosList))
                    .putExtra("listAdId", mMultiChannel.getListADPlaceId());
        }
        mContext.startActivity(stream_tab_navi);
        // Recorded after startActivity, tagged with the topic source.
        InfoStreamStatisticsPolicy.start_hot_list("topic");
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; only the more button adds navigation here.
        super.onClick(v);
        if (v == mTvMoreHotWords){
            startHotWordsActivity(mContext);
        }
    }

    @Override
    public void setNewsBean(NewsCardItem newsBaseBean, int pos) {
        super.setNewsBean(newsBaseBean, pos);
        // The item must be a NewsItemTopic, otherwise the cast throws ClassCastException.
        NewsItemTopic newsItemTopic = (NewsItemTopic) newsBaseBean;
        DebugLogUtil.d(TAG, "setNewsBean " + newsItemTopic);
        fillViews(newsItemTopic);
    }
}
