/*
 * Opens a detail page for an item whose custom intent starts with the custom-detail URI, plays its
 * video and lists related videos below it. start builds a view intent limited to this app that
 * carries the position, the channel, the item itself and some flags. onCreate rebuilds a
 * one-channel MultiChannel from those extras and lays out the player, title and list inside the
 * subclass's frame. It then plays the item and, when allowed, fetches related items on a worker
 * thread. Tapping a related item plays it in the same player. Subclasses must supply
 * setContentView, which onCreate calls first, and addCustomContentView, which receives the built
 * content.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.IBaseNews;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamListResponse;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.network.FeedRelationService;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.DataCheckHelper;
import com.smart.jijia.android.tiantianVideo.newscard.view.BaseMultiItemAdapter;
import com.smart.jijia.android.tiantianVideo.newscard.view.MultiItemAdapter;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

import java.util.ArrayList;

/**
 * 自定义视频详情页 (smartapp://smartinfo/customdetail?video_id=...): the item's video on top, its
 * title, and below the videos related to it (feed/relation.do). The host subclass supplies the
 * page frame ({@link #setContentView()}) and where the content goes ({@link #addCustomContentView}).
 */
public abstract class CustomDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "CustomDetailActivity";
    /**
     * Only custom intents that start with this prefix open the page; query parameters such as
     * video_id and size travel with it in the intent data.
     */
    private static final String CUSTOM_DETAIL_URI = "smartapp://smartinfo/customdetail";

    /**
     * Posts worker-thread results back to the main thread, where the adapter may be touched.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private SmartVideoView mVideoView;
    private TextView mTvTitle;
    private MultiItemAdapter mRelationAdapter;
    /**
     * Built in onCreate before the adapter and used again by loadRelation's data check, so both
     * work with the same channel.
     */
    private MultiChannel mMultiChannel;

    /**
     * Starts the custom detail page when the item carries a custom detail link.
     *
     * @param relation whether the page lists the videos related to the item
     * @return false when the item has none (or nothing takes the link): the caller opens it its own way
     */
    public static boolean start(Context context, String posId, String channelId, InfoStreamNewsBean newsBean,
                                boolean supportFav, boolean relation, @Nullable Bundle extras) {
        String customIntent = newsBean.getCustomIntent();
        // An item without a custom intent, or with one pointing elsewhere, makes start return
        // false without side effects.
        if (TextUtils.isEmpty(customIntent) || !customIntent.startsWith(CUSTOM_DETAIL_URI)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(customIntent));
        // Restricting the package keeps the view intent from resolving to activities of other
        // apps.
        intent.setPackage(context.getPackageName());
        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_channel_id", channelId);
        intent.putExtra("supportFavBtn", supportFav);
        intent.putExtra("relation", relation);
        intent.putExtra("baseNews", newsBean);
        if (extras != null) {
            // Caller extras are added last, so any key they share with the fixed extras above
            // replaces that value.
            intent.putExtras(extras);
        }
        // When no activity in this app matches, start returns false so the caller falls back to
        // its own handling instead of startActivity throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    protected abstract void setContentView();

    protected abstract void addCustomContentView(View contentView);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before any view is built, because addCustomContentView later places content
        // into the frame the subclass creates here.
        setContentView();

        Intent intent = getIntent();
        String posId = intent.getStringExtra("intent_pos_id");
        String channelId = intent.getStringExtra("intent_channel_id");
        ChannelBean channelBean = new ChannelBean();
        // When the extras are missing, as when the link is opened other than through start, fixed
        // channel and position ids are used instead.
        channelBean.setId(channelId != null ? channelId : "ch_custom_detail");
        channelBean.setPositionId(posId != null ? posId : "pos_custom_detail");
        mMultiChannel = new MultiChannel();
        mMultiChannel.setId(channelBean.getId());
        mMultiChannel.addChannel(channelBean);
        mMultiChannel.setPositionId(channelBean.getPositionId());
        mMultiChannel.setDirectPlay(0);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        mVideoView = new SmartVideoView(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The player's height is 9/16 of the screen width, e.g. 1080 px wide gives 607 px.
        content.addView(mVideoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));
        mTvTitle = new TextView(this);
        mTvTitle.setTextSize(17);
        // 12 dp in pixels, truncated: 36 at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mTvTitle.setPadding(padding, padding, padding, padding);
        content.addView(mTvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SmartInfoPage smartInfoPage = new SmartInfoPage();
        smartInfoPage.setSupportDirectPlay(false);
        smartInfoPage.setSmartInfoWidgetParams(SmartInfoWidgetParams.obtain());
        mRelationAdapter = new MultiItemAdapter(this, recyclerView, smartInfoPage, mMultiChannel);
        mRelationAdapter.setOnRvItemEventListener(new BaseMultiItemAdapter.OnRvItemEventListener() {
            @Override
            public void onItemClick(boolean favStatus, View view, NewsCardItem itemData, int adapterPosition, int infoStreamPosition) {
                // Related items are cast to InfoStreamNewsBean; a tap plays the item in the same
                // player and replaces the title.
                play((InfoStreamNewsBean) itemData);
            }

            @Override
            public void onItemExposure(View itemView, NewsCardItem itemData, int adapterPosition, int infoStreamPosition) {
            }

            @Override
            public void onClickFavorite(View view, NewsCardItem itemData, boolean favStatus, Runnable runnable) {
            }

            @Override
            public void onItemMisLike(View view, NewsCardItem itemData, int adapterPosition, int infoStreamPosition) {
            }
        });
        recyclerView.setAdapter(mRelationAdapter);
        // Height 0 with weight 1 lets the list take all the space left under the player and title.
        content.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addCustomContentView(content);

        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) intent.getSerializableExtra("baseNews");
        if (newsBean != null) {
            // The passed item plays at once, before any related items arrive.
            play(newsBean);
        }
        Uri data = intent.getData();
        String videoId = data != null ? data.getQueryParameter("video_id") : null;
        // Loading related items is on by default when the extra is absent, but it also needs a
        // non-empty video_id in the link. data is never null when videoId is non-empty.
        if (intent.getBooleanExtra("relation", true) && !TextUtils.isEmpty(videoId)) {
            // size comes from the link's query, with 20 as the default handed to
            // CommonUtils.parseInt.
            loadRelation(videoId, CommonUtils.parseInt(data.getQueryParameter("size"), 20));
        }
    }

    private void play(InfoStreamNewsBean newsBean) {
        mTvTitle.setText(newsBean.getTitle());
        // Each call sets a new data source and starts playback, so switching items restarts the
        // player with the new video.
        mVideoView.setUp(new SmartDataSource(newsBean.getVideoUrl(), newsBean.getTitle(), false, newsBean.getVideoDuration()));
        mVideoView.startVideo();
    }

    private void loadRelation(final String videoId, final int size) {
        // The worker holds the application context rather than the activity.
        final Context appCtx = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<NewsCardItem> items = new ArrayList<>();
                // A failing request, or a response entry that is not a NewsCardItem, ends up in
                // the catch; items gathered before the failure are still shown.
                try {
                    InfoStreamListResponse response = new FeedRelationService(appCtx, videoId, size).getData();
                    if (response != null && response.getData() != null) {
                        for (IBaseNews news : response.getData()) {
                            items.add((NewsCardItem) news);
                        }
                    }
                } catch (Exception e) {
                    DebugLogUtil.e(TAG, "loadRelation " + e);
                }
                // Runs on the worker thread in every case, including an empty list after a
                // failure.
                DataCheckHelper.checkNewsCardInfoData(items, mMultiChannel.getFirstChannel(), 0);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing activity skips the update, since the result may arrive after
                        // the user has left.
                        if (!isFinishing()) {
                            mRelationAdapter.addData(items);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // When the player's backPress reports that it handled the press, the activity stays open.
        if (SmartAbsVideoView.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this page's player once the activity is torn down.
        SmartAbsVideoView.releaseVideo(mVideoView);
    }
}
