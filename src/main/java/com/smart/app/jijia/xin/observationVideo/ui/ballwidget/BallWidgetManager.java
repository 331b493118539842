/*
 * Keeps one floating ball view for the home activity. attach adds a 64 dp FrameLayout to the root.
 * Every state change (new list, show flag, enable switch, resume, close) calls render, which picks
 * the first available ball, sets visibility and rebinds only when the chosen ball changed. bind
 * inflates the weather or default layout and wires the close and open clicks. The singleton
 * outlives activities, so onDestroy must be called for the attached activity to drop its views,
 * while closed and ballBeans last for the whole process.
 */
package com.smart.app.jijia.xin.observationVideo.ui.ballwidget;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.smart.app.jijia.market.video.b.FloatBallViewBinding;
import com.smart.app.jijia.market.video.b.FloatBallWeatherViewBinding;
import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.PrefsHelper;
import com.smart.app.jijia.xin.observationVideo.analysis.ActiveUploader;
import com.smart.app.jijia.xin.observationVideo.minors.MinorModeManager;
import com.smart.app.jijia.xin.observationVideo.utils.DimenUtils;

import java.util.List;

/**
 * The floating ball on the home page: the first available ball of the config, bottom right. It
 * shows only on the first page, while the switch "ball_widget_enable" is on, outside minor mode,
 * and until the user closes it (for this run of the app).
 */
public class BallWidgetManager {
    private static final String TAG = "BallWidgetManager";
    /**
     * Created eagerly; its state lives as long as the process, across home activities.
     */
    private static final BallWidgetManager INSTANCE = new BallWidgetManager();
    @Nullable
    private List<BallBean> ballBeans;
    @Nullable
    private Activity activity;
    @Nullable
    private FrameLayout container;
    @Nullable
    private BallBean shownBean;
    private boolean show = true;
    /**
     * Set only by the close button and never cleared here, so once closed the ball stays hidden
     * until the process restarts.
     */
    private boolean closed;

    public static BallWidgetManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, ViewGroup root) {
        // Attaching twice to the same root does nothing, which keeps the current ball and show
        // state.
        if (container != null && container.getParent() == root) {
            return;
        }
        // A different root drops the old container first, so only one ball view exists at a time.
        removeContainer();
        // a new home page starts on its first page, where the ball belongs
        show = true;
        this.activity = activity;
        container = new FrameLayout(activity);
        ViewGroup.LayoutParams lp;
        int size = DimenUtils.dp2px(activity, 64);
        // Only a RelativeLayout root can place the ball bottom-right with 12 dp right and 100 dp
        // bottom margins; any other root gets a plain 64 dp box at its default position.
        if (root instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(size, size);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlp.rightMargin = DimenUtils.dp2px(activity, 12);
            rlp.bottomMargin = DimenUtils.dp2px(activity, 100);
            lp = rlp;
        } else {
            lp = new ViewGroup.LayoutParams(size, size);
        }
        root.addView(container, lp);
        render();
    }

    public void setBallBeans(@Nullable List<BallBean> ballBeans) {
        this.ballBeans = ballBeans;
        render();
    }

    public void setShow(String scene, boolean show) {
        DebugLogUtil.debug(TAG, "setShow " + scene + " " + show);
        this.show = show;
        render();
    }

    /**
     * enable is not stored: render reads "ball_widget_enable" from PrefsHelper itself, so the
     * preference must already be saved when this is called.
     */
    public void onEnableChanged(String scene, boolean enable) {
        DebugLogUtil.debug(TAG, "onEnableChanged " + scene + " " + enable);
        render();
    }

    public void onResume(Activity activity) {
        render();
    }

    public void onPause(Activity activity) {
    }

    /**
     * Only the activity that attached may remove the container, so a late destroy of an older
     * activity leaves a newer one's ball in place.
     */
    public void onDestroy(Activity activity) {
        if (this.activity == activity) {
            removeContainer();
        }
    }

    private void removeContainer() {
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        container = null;
        // Clearing shownBean forces the next attach to bind its views again.
        shownBean = null;
        activity = null;
    }

    @Nullable
    private BallBean firstAvailable() {
        // Config order sets priority: the first ball whose deeplink resolves wins.
        if (ballBeans != null) {
            for (BallBean bean : ballBeans) {
                if (BallWidgetHelper.isAvailable(bean)) {
                    return bean;
                }
            }
        }
        return null;
    }

    private void render() {
        // Nothing to draw before attach or after the container was removed.
        if (container == null || activity == null) {
            return;
        }
        BallBean bean = firstAvailable();
        // Every condition must hold; in minor mode, for example, the container goes GONE even when
        // a valid ball exists.
        boolean visible = bean != null && show && !closed
                && PrefsHelper.getBoolean("ball_widget_enable", true)
                && !MinorModeManager.getInstance().isMinorMode();
        if (!visible) {
            container.setVisibility(View.GONE);
            return;
        }
        // Compared by reference, so a new list with equal content still rebinds because its
        // objects differ.
        if (bean != shownBean) {
            shownBean = bean;
            bind(bean);
        }
        container.setVisibility(View.VISIBLE);
    }

    private void bind(BallBean bean) {
        // Copied to a local so the click listener keeps the activity that bound it even after
        // removeContainer clears the field.
        final Activity activity = this.activity;
        // Drops the previous ball's views before the new layout is inflated.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        ImageView closeButton;
        if ("weather".equals(bean.type)) {
            FloatBallWeatherViewBinding binding = FloatBallWeatherViewBinding.inflate(inflater, container);
            loadIcon(bean, binding.imageView);
            closeButton = binding.closeButton;
        } else {
            FloatBallViewBinding binding = FloatBallViewBinding.inflate(inflater, container);
            if (!TextUtils.isEmpty(bean.animation)) {
                binding.imageView.setVisibility(View.GONE);
                binding.animationView.setAnimationFromUrl(bean.animation);
                binding.animationView.playAnimation();
            } else {
                binding.animationView.setVisibility(View.GONE);
                loadIcon(bean, binding.imageView);
            }
            closeButton = binding.closeButton;
        }
        closeButton.setOnClickListener(v -> {
            // Closing only sets the flag and re-renders; the views stay bound but hidden.
            closed = true;
            render();
        });
        container.setOnClickListener(v -> {
            BallWidgetHelper.openBall(activity, bean);
            ActiveUploader.reportBallClick(bean, null, "home", null, true);
        });
    }

    private void loadIcon(BallBean bean, ImageView imageView) {
        if (!TextUtils.isEmpty(bean.icon)) {
            // Loads through the application context, so the request is not tied to the activity's
            // lifecycle; an empty icon leaves the view as inflated.
            Glide.with(imageView.getContext().getApplicationContext()).load(bean.icon).into(imageView);
        }
    }
}
