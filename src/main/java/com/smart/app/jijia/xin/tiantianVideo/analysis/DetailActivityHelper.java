/*
 * Tracks how long a detail page stays visible, counts 30-second active stretches for statistics,
 * shows a one-off font-size tip bar and drives a favorite (collect) button with its confirmation
 * bar and guide bubble. The hosting activity forwards its lifecycle: onCreate wires views and
 * reports a launch event, onResume starts the stay clock and the active timer, and onPause,
 * onStop, onExit and onFinish fold the elapsed time into the activity result. Launch and active
 * counters are static, so they add up across every helper created in the process. Persisted state
 * is a JSON font-tips record and a boolean collect-guide flag in PreferenceStore, while delayed
 * work runs on a main-looper handler or on the container view.
 */
package com.smart.app.jijia.xin.tiantianVideo.analysis;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.tiantianVideo.DebugLogUtil;
import com.smart.app.jijia.xin.tiantianVideo.EventCenter;
import com.smart.app.jijia.xin.tiantianVideo.MyApplication;
import com.smart.app.jijia.xin.tiantianVideo.PageLifecycleUtils;
import com.smart.app.jijia.xin.tiantianVideo.PreferenceStore;
import com.smart.app.jijia.xin.tiantianVideo.network.GsonProvider;
import com.smart.app.jijia.xin.tiantianVideo.utils.DateFormatUtil;
import com.smart.app.jijia.xin.tiantianVideo.utils.DensityUtils;
import com.smart.app.jijia.xin.tiantianVideo.utils.HandlerJsonUtils;
import com.smart.app.jijia.xin.tiantianVideo.widget.RoundedBackgroundDrawable;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.WebPlusUIHelper;
import com.smart.system.infostream.common.util.DeviceUtils;
import com.smart.system.infostream.newscard.FnRunnable;
import com.smart.system.infostream.ui.DetailActivityIntentParams;
import com.smart.system.webview.view.AdWebView;

import java.util.Date;

public class DetailActivityHelper implements EventCenter.FontScaleListener, View.OnClickListener {
    private final String logTag;
    // 当前页面持续时长
    private long mLengthOfStay = 0L;

    /**
     * Makes ClickStatistics.report run at most once per process, the first time the shared active
     * count reaches minActiveCount.
     */
    private static boolean mHasReportedLaunch = false;
    /**
     * Incremented by every onCreate in the process and sent with each launch event.
     */
    private static int mLaunchCount = 0;
    /**
     * Counts active-timer firings from all helpers; with minActiveCount 2, the second completed
     * 30-second stretch, on this page or another, triggers the flush and the one-time report.
     */
    private static int mActiveCount = 0;
    private final int minActiveCount;
    private final int activeIntervalMs;
    /**
     * Carries the active timer, the font-tips-shown task and the hide-collect-item task; onDestroy
     * clears everything posted here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built in onCreate; it nulls this field when it runs, so each helper counts at most one
     * active stretch.
     */
    @Nullable
    private Runnable activeCountTask;

    private Activity activity;
    private FrameLayout container;
    /**
     * Elapsed-realtime mark taken in onResume, or zero while no interval is open.
     */
    private long stayStartTime;
    private Intent resultIntent = new Intent();
    /**
     * Loaded lazily from preferences on the first showFontTips call and then mutated in place by
     * saveFontTipsRecord.
     */
    private FontTipsRecord fontTipsRecord;
    private Runnable fontTipsShownTask = null;

    private View collectItemView;
    private Runnable hideCollectItemTask;
    private ImageButton collectButton;
    private boolean collected = false;
    private View collectGuideView;
    /**
     * Null until showCollectGuide runs, then true; onFavoriteEnableChanged and dismissCollectGuide
     * read it to tell whether the guide was ever shown.
     */
    private Boolean guideShown = null;
    /**
     * Cached copy of the "is_collect_tips" preference; null means not yet read.
     */
    private Boolean collectTipsShown;
    private boolean startedFullscreenVideo;
    @Nullable
    private EventCenter.FontScaleListener offsetListener;
    private DetailActivityIntentParams intentParams;

    /**
     * Anything other than VISIBLE lets showCollectGuide mark the guide as shown without sliding it
     * in.
     */
    private int guideVisibility = View.VISIBLE;

    public DetailActivityHelper(String logTag) {
        this.logTag = logTag;

        // Two firings of the 30-second timer are needed before statistics are flushed and
        // reported.
        minActiveCount = 2;
        activeIntervalMs = 30_000;
    }

    public void onCreate(Activity activity, FrameLayout container, String posId,
                         DetailActivityIntentParams intentParams) {
        this.activity = activity;
        this.container = container;
        this.intentParams = intentParams;

        mLaunchCount++;
        Context appContext = activity.getApplicationContext();
        DataMap dataMap = DataMap.create();
        dataMap.putString("scene", "onCreate");
        dataMap.putString("posId", posId);
        dataMap.putInt("launchCount", mLaunchCount);
        Analytics.onEvent(appContext, "launch_smart_info_detail", dataMap);

        // Captures posId and activity, so the active event reports the position this page opened
        // with.
        activeCountTask = new Runnable() {
            @Override
            public void run() {
                activeCountTask = null;

                mActiveCount++;
                // Example: the first firing makes the count 1 and only logs the event; the second
                // makes it 2, flushes and reports once; later firings flush again but skip the
                // report.
                if (mActiveCount >= minActiveCount) {
                    StatisticsManager.getInstance().flush();
                    if (!mHasReportedLaunch) {
                        ClickStatistics.report(minActiveCount, activeIntervalMs);
                        mHasReportedLaunch = true;
                    }
                }
                Context appContext = activity.getApplicationContext();
                DataMap activeDataMap = DataMap.create();
                activeDataMap.putString("posId", posId);
                activeDataMap.putInt("activeCount", mActiveCount);
                Analytics.onEvent(appContext, "launch_smart_info_detail_active", activeDataMap);
            }
        };

        initCollectButton(container);
        showFontTips();

        // Together with the call inside initCollectButton, the 30-second check is queued whichever
        // way the flag reads; the delayed runnable and showCollectGuide recheck the flag, so a
        // guide already recorded as shown is not repeated.
        if (isCollectTipsShown()) {
            showGuideViewDelayed();
        }

        PageLifecycleUtils.register(MyApplication.getContext(), activity);
    }

    public void onExit() {
        addLengthOfStay();
    }

    public void onResume() {
        stayStartTime = SystemClock.elapsedRealtime();
        PageLifecycleUtils.onResume(activity);

        // Fires 30 s after a resume unless onPause removes it first, so only an unbroken 30-second
        // visible stretch counts as active.
        HandlerJsonUtils.postDelayed(handler, activeCountTask, activeIntervalMs);
    }

    public void onStop() {
        addLengthOfStay();
    }

    public void onPause() {
        DebugLogUtil.log(logTag, "onPause mHasStartFullscreenVideoActivity:" + startedFullscreenVideo);
        // Hands the pause to WebPlusUIHelper only while the flag is set, then clears it so a later
        // pause does not repeat the call.
        if (startedFullscreenVideo) {
            WebPlusUIHelper.getInstance().handleActivityPaused(activity);
            startedFullscreenVideo = false;
        }
        PageLifecycleUtils.onPause(activity);

        // Cancels the pending active timer so a page that leaves the screen before 30 s is not
        // counted.
        HandlerJsonUtils.removeCallbacks(handler, activeCountTask);

        addLengthOfStay();
    }

    public void onDestroy() {
        HandlerJsonUtils.removeCallbacks(handler, activeCountTask);
        HandlerJsonUtils.removeCallbacks(handler, hideCollectItemTask);
        // Drops the font-tips-shown task and anything else left on this handler; the guide
        // runnable is posted on the container view, not here.
        handler.removeCallbacksAndMessages(null);
    }

    public void onFinish() {
        addLengthOfStay();
    }

    /**
     * 将当次显示持续时长累加到总显示时长
     */
    private void addLengthOfStay() {
        // Example: resume at 10,000 ms and pause at 25,000 ms add 15,000 ms; a following onStop
        // finds stayStartTime zero, adds nothing and only re-sends the total.
        long endTime = SystemClock.elapsedRealtime();
        if (stayStartTime != 0L) {
            mLengthOfStay += (endTime - stayStartTime);
        }
        DebugLogUtil.log(logTag, "addLengthOfStay mLengthOfStay:" + DateFormatUtil.formatDuration(mLengthOfStay));
        stayStartTime = 0L;

        // The running total is written with result code 1 on every call, so whichever exit
        // callback runs last leaves the latest value for the caller.
        resultIntent.putExtra("length_of_stay", mLengthOfStay);
        activity.setResult(1, resultIntent);
    }

    /**
     * Persisted as JSON under the font-tips preference key; dateOfShown holds the formatted day
     * the bar was first confirmed on screen, and either flag being true stops it from showing
     * again.
     */
    @Keep
    public static class FontTipsRecord {
        @Expose
        @SerializedName("dateOfShown")
        public String dateOfShown;

        @Expose
        @SerializedName("isClicked")
        public boolean isClicked = false;

        @Expose
        @SerializedName("isEnded")
        public boolean isEnded = false;

        @Override
        public String toString() {
            return "FontTipsRecord{" +
                    "dateOfShown='" + dateOfShown + '\'' +
                    ", isClicked=" + isClicked +
                    ", isEnded=" + isEnded +
                    '}';
        }
    }

    /**
     * The bar may show on the day it first stayed on screen and on any other launch that same day;
     * on a launch from a later day the record is marked ended, keeping the old date, and nothing
     * is shown.
     */
    private void showFontTips() {
        if (fontTipsRecord == null) {
            fontTipsRecord = HandlerJsonUtils.fromJson(PreferenceStore.getString(
                    "font_scale_setting_shown_in_web_view_record",
                    null), FontTipsRecord.class);
            if (fontTipsRecord == null) {
                fontTipsRecord = new FontTipsRecord();
            }
        }
        DebugLogUtil.log(logTag, "showFontScaleSettingSuspended mFontTipsRecord:" + fontTipsRecord);

        // A click on either button sets both flags, and a day change sets isEnded, so any of these
        // ends the tip for good.
        if (fontTipsRecord.isClicked || fontTipsRecord.isEnded) {
            return;
        }

        String curDateStr = DateFormatUtil.dateFormat.get().format(new Date());
        String dateOfShown = fontTipsRecord.dateOfShown;
        // A null date means the bar has never stayed up for two seconds, so it is shown as a first
        // appearance.
        if (dateOfShown != null && !dateOfShown.equals(curDateStr)) {
            saveFontTipsRecord(false, true, dateOfShown);
            DebugLogUtil.log(logTag, "showFontScaleSettingSuspended 非当天 curDateStr:" + curDateStr);
            return;
        }

        final ViewGroup infoView = (ViewGroup) LayoutInflater.from(activity)
                .inflate(R.layout.ttv_fontscale_setting_suspended, null, false);
        // A 72 dp bar pinned to the bottom of the container.
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.dp2px(MyApplication.getContext(), 72));
        lp1.gravity = Gravity.BOTTOM;

        container.addView(infoView, lp1);

        View goBtn = infoView.findViewById(com.smart.system.webview.R.id.btn);
        goBtn.setBackground(new RoundedBackgroundDrawable(0xFFEF3737, DeviceUtils.dp2px(MyApplication.getContext(), 6)));
        goBtn.setOnClickListener((v) -> onFontTipsButtonClick(infoView, curDateStr, v));

        View closeBtn = infoView.findViewById(com.smart.system.infostream.R.id.close);
        closeBtn.setOnClickListener((v) -> onFontTipsCloseClick(infoView, curDateStr, v));

        // The record only gets today's date once the bar has been up for 2 s; if onDestroy clears
        // the handler sooner, the date stays unset and the next launch treats it as a first
        // appearance again.
        handler.postDelayed(fontTipsShownTask != null ? fontTipsShownTask :
                (fontTipsShownTask = new Runnable() {
                    @Override
                    public void run() {
                        DebugLogUtil.log(logTag, "showFontScaleSettingSuspended 显示成功");
                        saveFontTipsRecord(false, false, curDateStr);
                    }
                }), 2000L);
    }

    /**
     * Fades the bar out over 200 ms, removes it, and records both flags so the tip never returns.
     */
    private void onFontTipsCloseClick(final ViewGroup infoView, String curDateStr, View view) {
        infoView.animate().alpha(0f).setDuration(200).withEndAction(() -> removeViewFromContainer(infoView)).start();

        saveFontTipsRecord(true, true, curDateStr);
    }

    private void onFontTipsButtonClick(final ViewGroup infoView, String curDateStr, View view) {
        // Passes this helper as the font-scale listener, so offset changes reach onOffsetChanged
        // and then any listener set through setOffsetListener.
        EventCenter.startFontScaleSetting(activity, "browser_suspended", this);

        infoView.animate().alpha(0f).setDuration(200).withEndAction(() -> removeGroupFromContainer(infoView)).start();

        saveFontTipsRecord(true, true, curDateStr);
    }

    /**
     * Rewrites the whole cached record and stores it as JSON, so the next showFontTips load sees
     * exactly these three values.
     */
    private void saveFontTipsRecord(boolean isClicked, boolean isEnded, String curDateStr) {
        FontTipsRecord fontTipsRecord = this.fontTipsRecord;
        fontTipsRecord.isClicked = isClicked;
        fontTipsRecord.isEnded = isEnded;
        fontTipsRecord.dateOfShown = curDateStr;
        PreferenceStore.putString("font_scale_setting_shown_in_web_view_record",
                GsonProvider.gson.toJson(fontTipsRecord));
    }

    private void removeGroupFromContainer(ViewGroup infoView) {
        container.removeView(infoView);
    }

    private void removeViewFromContainer(ViewGroup infoView) {
        container.removeView(infoView);
    }

    private void initCollectButton(FrameLayout container) {
        collectButton = container.findViewById(R.id.it_collect_button);
        final AdWebView webView = container.findViewById(com.smart.system.webview.R.id.ad_web_view);
        // Favorites requested without a news item are reported as an error event;
        // isFavoriteSupported then returns false and the button is hidden below.
        if (intentParams.isSupportFav() && intentParams.getBaseNews() == null) {
            DataMap dataMap = DataMap.create();
            dataMap.putString("errMsg", "InfoStreamNewsBeanIsNull");
            Analytics.onEvent(activity, "umeng_error", dataMap);
        }
        initViews();
        if (isFavoriteSupported()) {
            collectButton.setOnClickListener(this);
            // The stored favorite state arrives asynchronously and only then sets the icon and the
            // collected flag.
            SmartInfoStream.getInstance().checkFavoriteStatus(intentParams.getBaseNews().getCustomId(),
                    new FnRunnable<Boolean>() {
                        @Override
                        protected void call(@NonNull Boolean isCollected) {
                            collected = isCollected;
                            if (collected) {
                                collectButton.setBackgroundResource(R.drawable.ttv_ic_collected);
                            } else {
                                collectButton.setBackgroundResource(R.drawable.ttv_ic_collect);
                            }
                        }
                    });
            if (!isCollectTipsShown()) {
                showGuideViewDelayed();
            }
        } else {
            collectButton.setVisibility(View.GONE);
        }
    }

    /**
     * 延迟展示收藏引导
     */
    private void showGuideViewDelayed() {
        DebugLogUtil.log("showGuideView:", "主要看第几次加载");
        // After 30 s the runnable rechecks the guide flag, since the user may have dismissed the
        // guide in the meantime.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFavoriteEnabled()) {
                    scheduleGuide();
                } else {
                    if (!isCollectTipsShown()) {
                        showCollectGuide();
                    }
                }
            }
        }, 30000);
    }

    @Override
    public void onOffsetChanged(float offset) {
        if (offsetListener != null) {
            offsetListener.onOffsetChanged(offset);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the collect button is registered with this listener.
        switch (v.getId()) {
            case R.id.it_collect_button:
                onCollectButtonClick();
                break;
        }
    }

    /**
     * Toggles optimistically: the flag and icon change at once, and the button stays unclickable
     * until the update callback returns, so requests cannot overlap.
     */
    private void onCollectButtonClick() {
        if (!isFavoriteSupported()) {
            return;
        }
        // A click counts as the user dismissing the guide, which records it as shown if it had
        // appeared.
        dismissCollectGuide(true);
        if (collected) { // 取消收藏
            collected = false;
            collectButton.setBackgroundResource(R.drawable.ttv_ic_collect);
            Toast.makeText(activity, "已取消收藏~", Toast.LENGTH_LONG).show();
            hideCollectItem();
            // Cancels a pending hide from an earlier add, since the bar is already hidden.
            HandlerJsonUtils.removeCallbacks(handler, hideCollectItemTask);
        } else { // 添加收藏
            collected = true;
            collectButton.setBackgroundResource(R.drawable.ttv_ic_collected);
            showCollectItem();
        }
        collectButton.setClickable(false);
        SmartInfoStream.getInstance().updateFavoriteStatus("detailPage", intentParams.getBaseNews(), collected,
                new FnRunnable<Boolean>() {
                    @Override
                    protected void call(@NonNull Boolean aBoolean) {
                        collectButton.setClickable(true);
                    }
                });
    }

    /**
     * The confirmation bar is inflated once and reused; each add shows it again and schedules it
     * to hide after 3,000 ms.
     */
    private void showCollectItem() {
        if (collectItemView == null) {
            ViewGroup itemView =
                    (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ttv_layout_collect_item,
                            null, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            // Sits 150 dp above the bottom with 12 dp side margins.
            lp.bottomMargin = DensityUtils.dpToPx(activity, 150);
            lp.leftMargin = lp.rightMargin = DensityUtils.dpToPx(activity, 12);
            container.addView(itemView, lp);
            collectItemView = itemView;

            ViewUtils.setGradientDrawable(itemView, 10, 0xFFEC4444, 0xFFFFFFFF, 0xFFFFFFFF);
            // 点击收藏列表
            itemView.findViewById(R.id.tv_collect_list).setOnClickListener(
                    (v) -> onCollectListClick(v));
        }
        collectItemView.setVisibility(View.VISIBLE);
        // 3秒后隐藏收藏添加收藏按钮
        if (hideCollectItemTask == null) {
            // One runnable instance is kept so removeCallbacks in the cancel path and in onDestroy
            // can match it.
            hideCollectItemTask = () -> hideCollectItem();
        }
        HandlerJsonUtils.postDelayed(handler, hideCollectItemTask, 3_000);
    }

    private void onCollectListClick(View v) {
        SmartInfoStream.getInstance().startFavoriteActivity(activity, "detailPage");
    }

    private void hideCollectItem() {
        ViewUtils.setVisibility(collectItemView, View.GONE);
    }

    /**
     * Shows only while favorites are enabled and supported and the guide is not yet recorded; the
     * view is built on the first call and reused afterwards.
     */
    private void showCollectGuide() {
        if (isFavoriteEnabled() && isFavoriteSupported() && !isCollectTipsShown()) {
            if (collectGuideView == null) { // 添加收藏引导
                // Inflating with attachToRoot true adds the layout to the container and returns
                // the container itself, so the lookups below search the whole container.
                View guideView = inflateCollectGuide();
                collectGuideView = guideView.findViewById(R.id.vgFavTips);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
                // Places the bubble 57 dp from the right and 34 dp from the top.
                layoutParams.rightMargin = DensityUtils.dpToPx(activity, 57);
                layoutParams.topMargin = DensityUtils.dpToPx(activity, 34);
                collectGuideView.setLayoutParams(layoutParams);
                TextView guideContentView = guideView.findViewById(R.id.guide_content);
                guideContentView.setText("点击图标可以收藏这条内容");
                guideView.findViewById(R.id.collectGudieClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissCollectGuide(true);
                    }
                });
            }
            // Set even when guideVisibility suppresses the animation, so a later user dismissal
            // still persists the flag and re-enabling favorites can show the guide again.
            guideShown = true;
            if (guideVisibility == View.VISIBLE) {
                slideInView(collectGuideView, -70, 0);
            }
        }
    }

    private View inflateCollectGuide() {
        return LayoutInflater.from(activity)
                .inflate(R.layout.ttv_layout_collect_guide, container, true);
    }

    /**
     * Runs the translation and the fade-in together over 1,000 ms and makes the view visible as
     * the animation starts.
     */
    private void slideInView(View view, float from, float to) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "translationY", from, to);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(anim1).with(anim2);
        animatorSet.setDuration(1000);
        animatorSet.start();
        ViewUtils.setVisibility(view, View.VISIBLE);
    }

    /**
     * Acts only while the guide is unrecorded; a user dismissal persists the flag only if the
     * guide had actually shown, but stops it for this helper either way, while userDismiss false
     * just hides it.
     */
    private void dismissCollectGuide(boolean userDismiss) {
        if (isFavoriteSupported() && !isCollectTipsShown()) {
            ViewUtils.setVisibility(collectGuideView, View.GONE);

            if (userDismiss) {
                if (guideShown != null && guideShown) {
                    // 设置成已展示
                    PreferenceStore.putBoolean("is_collect_tips", true);
                }
                collectTipsShown = true;
            }
        }
    }

    /**
     * Reads the preference once; later changes go through the cached field.
     */
    private boolean isCollectTipsShown() {
        if (collectTipsShown == null) {
            boolean show = PreferenceStore.getBoolean("is_collect_tips", false);
            collectTipsShown = show;
        }
        return collectTipsShown;
    }

    public void onFavoriteStateUpdated(boolean favorite) {
    }

    private void initViews() {
    }

    /**
     * Both the intent flag and a news item are required, because the favorite calls use the news
     * item's custom id.
     */
    private boolean isFavoriteSupported() {
        return intentParams.isSupportFav() && intentParams.getBaseNews() != null;
    }

    private boolean isFavoriteEnabled() {
        return true;
    }

    private void scheduleGuide() {
    }

    /**
     * Disabling hides the button and the guide without recording a dismissal; enabling shows the
     * button again and restores the guide only if it had been shown before.
     */
    public void onFavoriteEnableChanged(boolean enable) {
        DebugLogUtil.log(logTag, "onFavoriteEnableChanged enable:" + enable);
        if (!isFavoriteSupported()) {
            return;
        }
        if (!enable) {
            collectButton.setVisibility(View.GONE);
            dismissCollectGuide(false);
        } else {
            collectButton.setVisibility(View.VISIBLE);
            if (isFavoriteEnabled() && guideShown != null && guideShown) {
                showCollectGuide();
            }
        }
    }

    public void setOffsetListener(EventCenter.FontScaleListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    /**
     * Affects only later showCollectGuide calls; a guide already on screen is left as it is.
     */
    public void setGuideVisibility(int guideVisibility) {
        this.guideVisibility = guideVisibility;
    }
}
