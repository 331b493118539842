/*
 * Helps a detail-page activity. attach wires it to the activity and its frame container, reports a
 * launch event, and sets up a favorite button, a one-day font-size tip and a delayed favorite
 * guide. Lifecycle hooks drive stay-time and activity metrics. onResume starts a stay timer and
 * schedules an active runnable after 30 seconds. onPause cancels that runnable, and onPause,
 * onStop, onFinish and onDestroy fold the elapsed time into a total returned through the activity
 * result. Tip and guide states are kept in preferences so a handled tip is not shown again. attach
 * must come before the other calls, which read the activity, container and parameters it stores.
 */
package com.smart.app.jijia.xin.observationVideo.analysis;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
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
import com.smart.app.jijia.xin.observationVideo.AppLogInitializer;
import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.FontScaleSetting;
import com.smart.app.jijia.xin.observationVideo.MyApplication;
import com.smart.app.jijia.xin.observationVideo.PrefsHelper;
import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.network.JsonCodec;
import com.smart.app.jijia.xin.observationVideo.utils.CommonUtils2;
import com.smart.app.jijia.xin.observationVideo.utils.DimenUtils;
import com.smart.app.jijia.xin.observationVideo.utils.TimeUtils;
import com.smart.app.jijia.xin.observationVideo.widget.RoundRectDrawable;
import com.smart.system.commonlib.ViewUtils;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.WebPlusUIHelper;
import com.smart.jijia.android.tiantianVideo.common.util.DeviceUtils;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.android.tiantianVideo.ui.DetailActivityIntentParams;
import com.smart.system.webview.view.AdWebView;

import java.util.Date;

public class DetailActivityHelper implements FontScaleSetting.OnFontScaleChangedListener, View.OnClickListener {
    private final String tag;
    private Activity activity;
    private FrameLayout container;
    private final int activeThreshold;
    private final int activeDelayMillis;

    /**
     * Static, so these count across every detail page opened in the process and are never reset
     * here.
     */
    private static int sLaunchCount = 0;
    private static int sActiveCount = 0;
    private static boolean sActiveReported = false;
    /**
     * Created in attach and set to null when it runs, so later onResume calls on the same page
     * pass null instead of re-posting it.
     */
    @Nullable
    private Runnable activeRunnable;
    /**
     * 0 means no running interval; addLengthOfStay adds only when non-zero and then resets it, so
     * several pause, stop, finish or destroy calls in a row do not add the same time twice.
     */
    private long startTime; // elapsedRealtime()
    private Handler handler = new Handler(Looper.getMainLooper());
    private long lengthOfStay = 0;
    private Intent resultIntent = new Intent();
    private Runnable fontTipsHideRunnable = null;
    /**
     * Loaded lazily from preferences by showFontScaleTips; every save path mutates this cached
     * object and writes it back.
     */
    private FontTipsRecord fontTipsRecord;
    private boolean favorited = false;
    private Runnable hideCollectRunnable;
    /**
     * Null until showCollectGuide runs; it gates re-showing in onFavoriteEnableChanged and
     * persisting in hideCollectGuide.
     */
    private Boolean guideShown = null;
    private DetailActivityIntentParams intentParams;
    private View collectItemView;
    /**
     * Lazy cache of the is_collect_tips preference; hideCollectGuide can set it true without
     * writing the preference.
     */
    private Boolean collectTipsShown;
    private View guideView;
    private boolean fullscreenVideoStarted;
    @Nullable
    private FontScaleSetting.OnFontScaleChangedListener fontScaleListener;
    private ImageButton collectButton;
    /**
     * Only 0 lets showCollectGuide run the slide-in animation.
     */
    private int guideDisplayState = 0;

    public DetailActivityHelper(String tag) {
        this.tag = tag;
        // A page counts as active once it stays resumed for 30000 ms without a pause; from the
        // second such page onward the active upload runs.
        activeThreshold = 2;
        activeDelayMillis = 30000;
    }

    /**
     * 打开收藏页面
     */
    private void openFavorites(View view) {
        SmartInfoStream.getInstance().startFavoriteActivity(activity, "detailPage");
    }

    private void hideCollectItem() {
        ViewUtils.setVisibility(collectItemView, View.GONE);
    }

    private void removeFontScaleView(ViewGroup fontScaleView) {
        container.removeView(fontScaleView);
    }

    private void onFontTipsClick(ViewGroup fontScaleView, String curDateStr, View view) {
        // Cancels the pending record-as-shown runnable; otherwise, firing after the save below, it
        // would overwrite the record with clicked and ended both false.
        CommonUtils2.removeCallbacks(handler, fontTipsHideRunnable);
        // Passes this as the listener, so scale changes from the dialog arrive in
        // onFontScaleChanged and are forwarded.
        FontScaleSetting.showDialog(activity,"browser_suspended", DetailActivityHelper.this);
        fontScaleView.animate()
                .alpha(0)
                .setDuration(200L)
                .withEndAction(() -> removeFontScaleView(fontScaleView))
                .start();
        saveFontTipsRecord(true, true, curDateStr);
    }

    private void removeFontTipsView(ViewGroup fontTipsView) {
        container.removeView(fontTipsView);
    }

    private void onFontTipsClose(ViewGroup fontScaleView, String curDateStr, View view) {
        // Closing also saves the record as clicked and ended, so after a close the tip is never
        // offered again, just as after a click.
        CommonUtils2.removeCallbacks(handler, fontTipsHideRunnable);
        fontScaleView.animate()
                .alpha(0)
                .setDuration(200L)
                .withEndAction(() -> removeFontTipsView(fontScaleView))
                .start();
        saveFontTipsRecord(true, true, curDateStr);
    }

    /**
     * Slides the view from translationY to translationY2 while fading alpha from 0 to 1, both over
     * 1000 ms; the guide enters from -70 to 0.
     */
    private void animateIn(View guideView, float translationY, float translationY2) {
        ObjectAnimator translate = ObjectAnimator.ofFloat(guideView, "translationY", translationY, translationY2);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(guideView, "alpha", 0, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(translate)
                .with(fadeIn);
        set.setDuration(1000).start();
        ViewUtils.setVisibility(guideView, View.VISIBLE);
    }

    private boolean isGuideAllowed() {
        return true;
    }

    /**
     * Relies on fontTipsRecord being non-null; each caller is created inside showFontScaleTips
     * after it has set the field.
     */
    private void saveFontTipsRecord(boolean isClicked, boolean isEnded, String curDateStr) {
        fontTipsRecord.isClicked = isClicked;
        fontTipsRecord.isEnded = isEnded;
        fontTipsRecord.dateOfShown = curDateStr;
        saveFontTipsRecord(fontTipsRecord);
    }

    /**
     * Each guard returns silently: no favorite support, or the guide already handled (preference
     * or cache).
     */
    private void showCollectGuide() {
        if (!isGuideAllowed()) {
            return;
        }
        if (!canFavorite()) {
            return;
        }
        if (isCollectTipsShown()) {
            return;
        }
        if (guideView == null) {
            // inflateGuideView attaches to the container and returns the container itself, so the
            // lookups below search the whole container.
            View view = inflateGuideView();

            guideView = view.findViewById(R.id.vgFavTips);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
            // Placed 57dp from the right and 34dp from the top of the container.
            layoutParams.rightMargin = DimenUtils.dp2px(activity, 57);
            layoutParams.topMargin = DimenUtils.dp2px(activity, 34);
            guideView.setLayoutParams(layoutParams);
            TextView guideContent = view.findViewById(R.id.guide_content);
            guideContent.setText("点击图标可以收藏这条内容");
            view.findViewById(R.id.collectGudieClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing with true marks the guide handled, which can persist it to
                    // preferences.
                    hideCollectGuide(true);
                }
            });
        }
        // Set even when guideDisplayState blocks the animation, so the guide still counts as shown
        // for persistence.
        guideShown = true;
        if (guideDisplayState == 0) {
            animateIn(guideView, -70f, 0);
        }
    }

    private void showCollectItem() {
        // Built once and reused; it is anchored to the bottom 150dp up with 12dp side margins over
        // a red rounded background.
        if (collectItemView == null) {
            ViewGroup collectContainer = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ttv_layout_collect_item, null, false);
            collectItemView = collectContainer;
            FrameLayout.LayoutParams collectItemParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            collectItemParams.gravity = Gravity.BOTTOM;
            collectItemParams.bottomMargin = DimenUtils.dp2px(activity, 150);
            collectItemParams.leftMargin = DimenUtils.dp2px(activity, 12);
            collectItemParams.rightMargin = DimenUtils.dp2px(activity, 12);
            container.addView(collectContainer, collectItemParams);
            ViewUtils.setGradientDrawable(collectContainer, 10, 0xFFEC4444, -1, -1);
            View btnCollectList = collectContainer.findViewById(R.id.tv_collect_list);

            btnCollectList.setOnClickListener(view -> openFavorites(view));
        }

        collectItemView.setVisibility(View.VISIBLE);
        // The same Runnable instance is kept so toggleFavorite and release can cancel the pending
        // hide by reference.
        Runnable hideCollectRunnable = this.hideCollectRunnable;
        if (hideCollectRunnable == null) {
            hideCollectRunnable = this::hideCollectItem;
            this.hideCollectRunnable = hideCollectRunnable;
        }

        CommonUtils2.postDelayed(handler, hideCollectRunnable, 3000);
    }

    /**
     * 突出显示字体调节作用
     */
    private void showFontScaleTips() {
        // Reads the saved record once per helper; a missing or unreadable record starts fresh with
        // both flags false and no date.
        if (fontTipsRecord == null) {
            // 反序列化
            fontTipsRecord = getFontTipsRecord();
            if (fontTipsRecord == null) {
                fontTipsRecord = new FontTipsRecord();
            }
        }
        DebugLogUtil.debug(tag, "showFontScaleSettingSuspended mFontTipsRecord:" + fontTipsRecord);
        if (fontTipsRecord.isClicked || fontTipsRecord.isEnded) {
            return;
        }

        // 只在首次显示的当天显示，其他日期标记为已完结
        String timeOfNow = TimeUtils.dateFormat.get().format(new Date());
        final String curDateStr = timeOfNow;
        // The tip is offered only on the day it was first recorded: with the record on day A and
        // today day B, it saves ended true while keeping day A, and returns, so it never shows
        // again.
        if (fontTipsRecord.dateOfShown != null && !fontTipsRecord.dateOfShown.equals(curDateStr)) {
            saveFontTipsRecord(false, true, fontTipsRecord.dateOfShown);
            DebugLogUtil.debug(tag, "showFontScaleSettingSuspended 非当天 curDateStr:" + curDateStr);
            return;
        }

        ViewGroup fontScaleView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.ttv_fontscale_setting_suspended, null, false);
        // A 72dp bar pinned to the bottom of the container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.dp2px(MyApplication.getInstance(), 72));
        lp.gravity = Gravity.BOTTOM;
        container.addView(fontScaleView, lp);

        final View fontScaleBtn = fontScaleView.findViewById(R.id.btn);
        fontScaleBtn.setBackground(new RoundRectDrawable(0xFFEF3737, DeviceUtils.dp2px(MyApplication.getInstance(), 6)));
        fontScaleBtn.setOnClickListener(view -> onFontTipsClick(fontScaleView, curDateStr, view));

        final View btnClose = fontScaleView.findViewById(R.id.close);
        btnClose.setOnClickListener(view -> onFontTipsClose(fontScaleView, curDateStr, view));

        // The runnable is made once and records the tip as shown today, neither clicked nor ended,
        // 2000 ms after display; it does not remove the view, which stays until clicked or closed.
        handler.postDelayed(fontTipsHideRunnable != null ? fontTipsHideRunnable : (fontTipsHideRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.debug(tag, "showFontScaleSettingSuspended 显示成功");
                saveFontTipsRecord(false, false, curDateStr);
            }
        }), 2000);
    }

    private void initCollectViews(FrameLayout container) {
        collectButton = container.findViewById(R.id.it_collect_button);
        AdWebView adWebView = container.findViewById(R.id.ad_web_view);
        // Reports an error event when favorites are supported but no news item came with the
        // intent; canFavorite then fails and the button is hidden.
        if (intentParams.isSupportFav()) {
            if (intentParams.getBaseNews() == null) {
                AnalyticsReporter.onEvent(activity, "umeng_error", DataMap.get()
                        .append("errMsg", "InfoStreamNewsBeanIsNull"));
            }
        }
        initAdView();
        if (canFavorite()) {
            collectButton.setOnClickListener(this);
            // Favorite status arrives through a callback, which sets the local flag and the
            // matching icon.
            SmartInfoStream.getInstance().checkFavoriteStatus(intentParams.getBaseNews().getCustomId(), new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean fav) {
                    favorited = fav;
                    if (favorited) {
                        collectButton.setBackgroundResource(R.drawable.ttv_ic_collected);
                    } else {
                        collectButton.setBackgroundResource(R.drawable.ttv_ic_collect);
                    }
                }
            });
            boolean collectTipsShown = isCollectTipsShown();

            if (!collectTipsShown) {
                scheduleCollectGuide();
            }
        } else {
            collectButton.setVisibility(View.GONE);
        }
    }

    private void initAdView() {
    }

    private void scheduleCollectGuide() {
        DebugLogUtil.debug("showGuideView:", "主要看第几次加载");
        // Posted on the container rather than the handler, so release's handler cleanup does not
        // cancel it; it fires after 30000 ms.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isGuideAllowed()) {
                    onGuideSkipped();
                    return;
                }
                // 已经显示过了提示，就不提示了
                boolean collectTipsShown = isCollectTipsShown();
                if (collectTipsShown) {
                    return;
                }
                // 在ui线程
                showCollectGuide();
            }
        }, 30000L);
    }

    private void onGuideSkipped() {
    }

    private boolean canFavorite() {
        // Needs intentParams, so it must not be called before attach.
        return intentParams.isSupportFav() && intentParams.getBaseNews() != null;
    }

    private boolean isCollectTipsShown() {
        if (collectTipsShown == null) {
            collectTipsShown = PrefsHelper.getBoolean("is_collect_tips", false);
        }
        return collectTipsShown;
    }

    /**
     * Example: resumed at 10000 ms and paused at 25000 ms adds 15000; a following onStop finds
     * startTime 0 and adds nothing.
     */
    private void addLengthOfStay() {
        long now = SystemClock.elapsedRealtime();
        if (startTime != 0) {
            lengthOfStay += (now - startTime);
        }
        DebugLogUtil.debug(tag, "addLengthOfStay mLengthOfStay:" + TimeUtils.formatDuration(lengthOfStay));
        startTime = 0;

        // The cumulative total in milliseconds is put into the same result intent each time, so
        // the activity's result always carries the latest total.
        resultIntent.putExtra("length_of_stay", lengthOfStay);
        activity.setResult(Activity.RESULT_FIRST_USER, resultIntent);
    }

    public void onDestroy() {
        addLengthOfStay();
    }


    public void attach(Activity activity, FrameLayout container, String posId, DetailActivityIntentParams mIntentParams) {
        this.activity = activity;
        this.container = container;
        this.intentParams = mIntentParams;

        // Incremented once per attach.
        sLaunchCount++;
        // onCreate 时执行, 作为界面打开次数的指标
        AnalyticsReporter.onEvent(activity.getApplicationContext(), "launch_smart_info_detail", DataMap.get()
                .append("scene", "onCreate")
                .append("posId", posId)
                .append("launchCount", sLaunchCount));

        activeRunnable = new Runnable() {
            @Override
            public void run() {
                activeRunnable = null;
                // Example: the first active page brings the count to 1 and only reports the event;
                // the second reaches 2 and uploads and reports; later ones upload again, while
                // report runs only once per process because of the static flag.
                sActiveCount++;
                if (sActiveCount >= activeThreshold) {
                    UploadActiveUtils.getInstance().uploadActive();
                    if (!sActiveReported) {
                        ActiveUploader.report(activeThreshold, activeDelayMillis);
                        sActiveReported = true;
                    }
                }

                // 统计 active 的指标
                AnalyticsReporter.onEvent(activity.getApplicationContext(), "launch_smart_info_detail_active",
                        DataMap.get()
                                .append("posId", posId)
                                .append("activeCount", sActiveCount)
                );
            }
        };

        initCollectViews(container);
        showFontScaleTips();

        boolean collectTipsShown = isCollectTipsShown();
        if (collectTipsShown) {
            scheduleCollectGuide();
        }

        AppLogInitializer.init(MyApplication.getInstance(), activity);
    }

    public void release() {
        // Removes the two named runnables, then every remaining callback and message on the
        // handler, including the font-tip runnable.
        CommonUtils2.removeCallbacks(handler, activeRunnable);
        CommonUtils2.removeCallbacks(handler, hideCollectRunnable);
        handler.removeCallbacksAndMessages(null);
    }

    private void saveFontTipsRecord(FontTipsRecord fontTipsRecord) {
        // Stored as Gson JSON under one preference key shared by every detail page.
        PrefsHelper.putString("font_scale_setting_shown_in_web_view_record", JsonCodec.gson.toJson(fontTipsRecord));
    }

    private FontTipsRecord getFontTipsRecord() {
        // The caller treats a null result as no saved record and creates a new one.
        return CommonUtils2.fromJson(PrefsHelper.getString("font_scale_setting_shown_in_web_view_record", null), FontTipsRecord.class);
    }

    public void onFavoriteEnableChanged(boolean enable) {
        DebugLogUtil.debug(tag, "onFavoriteEnableChanged enable:" + enable);
        if (canFavorite()) { // canFavorite 是上层逻辑判断，会通过绑定的数据进行判断
            // Disabling hides the button and the guide without marking the guide handled, so
            // enabling can bring it back.
            if (!enable) {
                collectButton.setVisibility(View.GONE);
                hideCollectGuide(false);
            } else {
                collectButton.setVisibility(View.VISIBLE);
                // Re-shows the guide only if it had been shown before; showCollectGuide still
                // returns early once the guide is handled.
                if (isGuideAllowed() && guideShown != null && guideShown) {
                    showCollectGuide();
                }
            }
        }
    }

    public void onPause() {
        DebugLogUtil.debug(tag, "onPause mHasStartFullscreenVideoActivity:" + fullscreenVideoStarted);
        if (fullscreenVideoStarted) {
            WebPlusUIHelper.getInstance().handleActivityPaused(activity);
            fullscreenVideoStarted = false;
        }
        AppLogInitializer.pauseTracking(activity);
        // Cancelling here means a visit shorter than 30 s is never counted as active; the next
        // onResume restarts the full delay.
        CommonUtils2.removeCallbacks(handler, activeRunnable);
        addLengthOfStay();
    }

    public void onResume() {
        // The timer start is overwritten on every resume, and the stay is added on pause.
        startTime = SystemClock.elapsedRealtime();
        // 处理互动时长统计
        AppLogInitializer.resumeTracking(activity);
        CommonUtils2.postDelayed(handler, activeRunnable, activeDelayMillis);
    }

    public void onStop() {
        addLengthOfStay();
    }

    public void setFontScaleListener(FontScaleSetting.OnFontScaleChangedListener listener) {
        fontScaleListener = listener;
    }

    @Override
    public void onFontScaleChanged(float scale) {
        // With no listener set, scale changes from the dialog are dropped.
        if (fontScaleListener != null) {
            fontScaleListener.onFontScaleChanged(scale);
        }
    }

    private View inflateGuideView() {
        // With attachToRoot true, the inflated view is added to the container and the container is
        // returned.
        return LayoutInflater.from(activity).inflate(R.layout.ttv_layout_collect_guide, container, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.it_collect_button:
                toggleFavorite();
                break;
        }
    }

    private void toggleFavorite() {
        if (!canFavorite()) {
            return;
        }

        // Any toggle marks the guide handled, so it stops appearing after the first favorite
        // action.
        this.hideCollectGuide(true);
        // The local flag and icon change at once, before the remote update answers.
        favorited = !favorited;
        if (favorited) {
            collectButton.setBackgroundResource(R.drawable.ttv_ic_collected);
            showCollectItem();
        } else {
            collectButton.setBackgroundResource(R.drawable.ttv_ic_collect);
            Toast.makeText(activity, "已取消收藏~", Toast.LENGTH_LONG).show();
            ViewUtils.setVisibility(collectItemView, View.GONE);
            // Cancels the pending auto-hide, since the item was already hidden above.
            CommonUtils2.removeCallbacks(handler, hideCollectRunnable);
        }

        collectButton.setClickable(false); // 不允许重复点击
        // The callback only re-enables the button; its result value is not read, and the local
        // flag keeps the toggled value.
        SmartInfoStream.getInstance().updateFavoriteStatus("detailPage", intentParams.getBaseNews(), favorited, new FnRunnable<Boolean>() {
            @Override
            protected void call(@NonNull Boolean isFav) {
                collectButton.setClickable(true);
            }
        });
    }

    public void setGuideDisplayState(int guideDisplayState) {
        this.guideDisplayState = guideDisplayState;
    }
    /**
     * Passing false hides the guide for now only; passing true also records it as handled.
     */
    private void hideCollectGuide(boolean isGuideHandled) {
        if (!canFavorite()) {
            return;
        }
        boolean collectTipsShown = isCollectTipsShown();
        if (collectTipsShown) {
            return;
        }
        ViewUtils.setVisibility(guideView, View.GONE);
        if (isGuideHandled) {
            // The preference is written only if the guide was actually displayed, but the cache
            // below is set either way. So an early toggle blocks the guide on this page only, and
            // a later page may still show it.
            if (guideShown != null && guideShown) {
                PrefsHelper.putBoolean("is_collect_tips", true);
            }
            collectTipsShown = true;
            this.collectTipsShown = collectTipsShown;
        }
    }
    public void onFinish() {
        addLengthOfStay();
    }

    @Keep
    public static class FontTipsRecord {
        @SerializedName("dateOfShown")
        @Expose
        public String dateOfShown; // 提示显示的日期
        @SerializedName("isClicked")
        @Expose
        public boolean isClicked = false; // 是否已被点击
        @SerializedName("isEnded")
        @Expose
        public boolean isEnded = false; // 是否已结束

        @Override
        public String toString() {
            return "FontTipsRecord{" +
                    "dateOfShown='" + dateOfShown + '\'' +
                    ", isClicked=" + isClicked +
                    ", isEnded=" + isEnded +
                    '}';
        }
    }

    public void onFavoriteSyncChanged(boolean isSynced) {

    }
}
