/*
 * Runs the settings screen. onCreateView builds the layout, or reuses it, and hides or shows items
 * based on server config, app-market audit mode, device checks and the channel's store-comment
 * support. onClick dispatches by view id to small handlers that open pages, dialogs, QQ or WeChat,
 * and report analytics events. mTv and mTvSize are parallel lists: each title's size is recorded
 * with the current font scale divided out, so the font dialog can rescale every title, including
 * ball rows added at runtime.
 */
package com.smart.app.jijia.xin.observationVideo.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.app.jijia.market.video.b.MineFragmentBinding;
import com.smart.app.jijia.xin.observationVideo.AppStoreCommentFactory;
import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.FontScaleSetting;
import com.smart.app.jijia.xin.observationVideo.MyApplication;
import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.SerCfgManager;
import com.smart.app.jijia.xin.observationVideo.activity.BrowserActivity;
import com.smart.app.jijia.xin.observationVideo.analysis.DataMap;
import com.smart.app.jijia.xin.observationVideo.analysis.ActiveUploader;
import com.smart.app.jijia.xin.observationVideo.analysis.AnalyticsReporter;
import com.smart.app.jijia.xin.observationVideo.TextSizeUtil;
import com.smart.app.jijia.xin.observationVideo.PrefsHelper;
import com.smart.app.jijia.xin.observationVideo.minors.MinorsModeSetDialog;
import com.smart.app.jijia.xin.observationVideo.minors.ReadMeActivity;
import com.smart.app.jijia.xin.observationVideo.network.resp.CfgGetResponse;
import com.smart.app.jijia.xin.observationVideo.ui.BaseFragment;
import com.smart.app.jijia.xin.observationVideo.ui.CustomDialog;
import com.smart.app.jijia.xin.observationVideo.ui.ballwidget.BallBean;
import com.smart.app.jijia.xin.observationVideo.ui.ballwidget.BallWidgetManager;
import com.smart.app.jijia.xin.observationVideo.ui.ballwidget.BallWidgetHelper;
import com.smart.app.jijia.xin.observationVideo.utils.AppAliveUtils;
import com.smart.app.jijia.xin.observationVideo.utils.AppUtils;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.commonlib.DisplayUtils;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuNativeDataLoader;
import com.smart.system.uikit.setting.SettingItem;
import com.smart.system.uikit.setting.SettingItemSwitch;

import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private MineFragmentBinding binding;
    /**
     * Title views whose size follows the font setting. Index i matches mTvSize[i].
     */
    private List<TextView> mTv = null;
    /**
     * Unscaled pixel size of each mTv entry. It is filled only after every title has been added to
     * mTv.
     */
    private float[] mTvSize = null;
    @Nullable
    private AppStoreCommentFactory.Comment mComment;

    /**
     * A switchTo of 1 means the mode was turned on, so the explanation page opens first. The
     * choice is reported either way.
     */
    private void handleMinorsModeResult(int switchTo) {
        // 打开未成年人模式时，需弹出说明
        if (switchTo == 1) {
            ReadMeActivity.start(getActivity());
        }
        ActiveUploader.reportMinorsModeSet("setting", switchTo);
    }

    private void onWxCustomerServiceConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The config is read when the tap happens, so the latest WeChat corp id and service URL
        // are used.
        CfgGetResponse.Cfg cfg = SerCfgManager.getInstance().getCfgResponse().getCfg();
        AppUtils.openWxCustomerService(getActivity(), "YOUR_WX_APP_ID", cfg.getWxCorpId(), cfg.getWxCustomerServiceUrl());
    }

    private void onBallItemClick(BallBean bean, SettingItemSwitch ballSwitch, View v) {
        BallWidgetHelper.openBall(getActivity(), bean);
        // The switch state is read at tap time, so the report carries whether the ball is
        // currently enabled.
        ActiveUploader.reportBallClick(bean, null, "setting", null, ballSwitch.getSwitch().isChecked());
    }

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void onClickFeedback() {
        String url = SerCfgManager.getInstance().getAppConfig().getFeedbackUrl();

        // Only the first 6 characters of the user id are kept. For example, "abcdef123" becomes
        // "abcdef" and the nickname becomes "热心用户_abcdef". Ids of 6 characters or fewer pass
        // through unchanged.
        String openId = CpuNativeDataLoader.getUserId(getActivity());
        if (openId.length() > 6) {
            openId = openId.substring(0, 6);
        }
        String nickName = "热心用户_" + openId;
        DebugLogUtil.debug(tag, "openId:" + openId);

        // The query string is joined as-is, with no URL encoding of the nickname or id. It is
        // passed to the browser apart from the base URL.
        StringBuilder sb = new StringBuilder();
        sb.append("nickname=").append(nickName).append("&").append("avatar=").append("https://txc.qq.com/static/desktop/img/products/def-product-logo.png").append("&")
                .append("openid=").append(openId);

        BrowserActivity.startWithParams(getActivity(), url, sb.toString());

        AnalyticsReporter.onEvent(getContext(), "click_feedback", DataMap.get().append("scene", "setting"));
    }

    private void onClickFontSize(View v) {
        FontScaleSetting.showSettingDialog(getActivity(), "setting", new FontScaleSetting.OnFontScaleChangedListener() {
            @Override
            public void onFontScaleChanged(float scaleRatio) {
                // Each title is set to its unscaled size times the new ratio. For example, a title
                // measured at 42px under scale 1.2 was stored as 35px; choosing 1.0 gives 35px,
                // which px2sp converts because setTextSize(float) takes sp.
                for (int i = 0; i < mTv.size(); i++) {
                    mTv.get(i).setTextSize(TextSizeUtil.px2sp(getContext(), mTvSize[i] * scaleRatio));
                }
                binding.fontItem.setValue(FontScaleSetting.getFontScaleName(scaleRatio));
            }
        });
    }

    private void onClickJoinQQGroup(View v) {
        CfgGetResponse.Cfg cfg = SerCfgManager.getInstance().getCfgResponse().getCfg();
        String qqKet = cfg.getQqKey();
        // 假如安装qq，就直接加群，没有安装qq，就不加群
        if (!joinQQGroup(qqKet)) {
            Toast.makeText(getContext(), "请先安装手Q客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private void onClickJoinWxGroup(View v) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("您有什么建议来微信群和我们说说吧～");
        builder.setPositiveButton("启动微信", (dialog, which) -> onWxCustomerServiceConfirm(dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.create().show();
    }

    private boolean shouldShowAppStoreComment() {
        // The null check comes first, so isSupported is never called on null. With 9 alive days on
        // a non-debug build, the check fails and the market item stays hidden.
        return mComment != null && (AppAliveUtils.getAliveDays() >= 10 || DebugLogUtil.isDebug()) && mComment.isSupported(getActivity());
    }

    private void onClickMarket(View v) {
        // This is a no-op without a comment. The market item is shown only when
        // shouldShowAppStoreComment passed, and that requires a non-null comment.
        if (mComment != null) {
            mComment.jump(getActivity());
        }
    }

    private void onClickPrivacyPolicy(View v) {
        String url = "https://app-docs.example/static/privacy/privacy.html?pkg=com.smart.app.jijia.xin.observationVideo";
        startBrowser(url);
        AnalyticsReporter.onEvent(getContext(), "click_privacy_policy", DataMap.get().append("scene", "setting"));
    }

    private void onClickUserAgreement(View v) {
        String url = "http://app-docs.example/static/privacy/videoprotocol.html";
        startBrowser(url);
        AnalyticsReporter.onEvent(getContext(), "click_user_agreement", DataMap.get().append("scene", "setting"));
    }

    private void startBrowser(String url) {
        // The custom action is limited to this app's own package, so only its own activity
        // receives the intent and no chooser appears.
        Intent intent = new Intent("com.smart.app.jijia.xin.observationVideo.ACTION_START_BROWSER_ACTIVITY");
        intent.setPackage(getActivity().getPackageName());
        intent.setData(Uri.parse(url));
        getActivity().startActivity(intent);
    }

    /*********************
     * 发起添加群流程，调用后即可发起手Q客户端申请加群
     *
     * @param key 群的 key
     * @return 返回true表示呼起手Q成功，返回 false 表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The group key is appended unescaped to the end of the fixed, already-encoded URL.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated binding is kept across view re-creation. The steps below still run every
        // time, so listeners, mTv and mTvSize are rebuilt for the reused views.
        if (binding == null) {
            binding = MineFragmentBinding.inflate(inflater, container, false);
        }
        binding.myCollectionItem.setOnClickListener(this);
        binding.browseHistoryItem.setOnClickListener(this);
        binding.fontItem.setOnClickListener(this);
        binding.parentalControlItem.setOnClickListener(this);
        binding.userAgreementItem.setOnClickListener(this);
        binding.privacyPolicyItem.setOnClickListener(this);
        binding.joinQqItem.setOnClickListener(this);
        binding.feedbackItem.setOnClickListener(this);
        binding.wxCustomerServiceItem.setOnClickListener(this);
        binding.jumpAppMarketItem.setOnClickListener(this);

        mTv = CommonUtils.newArrayList(binding.titleView,
                binding.myCollectionItem.getTitleTextView(),
                binding.browseHistoryItem.getTitleTextView(),
                binding.fontItem.getTitleTextView(),
                binding.fontItem.getValueTextView(),
                binding.personalizedRecommendationSwitch.getTitleTextView(),
                binding.parentalControlItem.getTitleTextView(),
                binding.userAgreementItem.getTitleTextView(),
                binding.privacyPolicyItem.getTitleTextView(),
                binding.joinQqItem.getTitleTextView(),
                binding.wxCustomerServiceItem.getTitleTextView(),
                binding.jumpAppMarketItem.getTitleTextView(),
                binding.feedbackItem.getTitleTextView()
        );

        float fontScale = FontScaleSetting.getFontScale(getContext());
        binding.fontItem.setValue(FontScaleSetting.getFontScaleName(fontScale));

        // In app-market audit mode, the collection and history entries and the divider below them
        // are hidden.
        if (SmartInfoStream.isAppMarketAuditMode(true)) {
            binding.myCollectionItem.setVisibility(View.GONE);
            binding.browseHistoryItem.setVisibility(View.GONE);
            binding.browseHistoryDivider.setVisibility(View.GONE);
        } else {
            binding.myCollectionItem.setVisibility(View.VISIBLE);
            binding.browseHistoryItem.setVisibility(View.VISIBLE);
            binding.browseHistoryDivider.setVisibility(View.VISIBLE);
        }

        mComment = AppStoreCommentFactory.create(MyApplication.getChannel());
        boolean hasValidCommentJump = shouldShowAppStoreComment();
        CfgGetResponse.Cfg cfg = SerCfgManager.getInstance().getCfgResponse().getCfg();
        // Each optional item needs every config field it uses. Empty or null strings hide it, so
        // WeChat needs both corp id and URL, and QQ needs both number and key.
        boolean hasValidWxService = !TextUtils.isEmpty(cfg.getWxCorpId()) && !TextUtils.isEmpty(cfg.getWxCustomerServiceUrl());
        boolean hasValidQQService = !TextUtils.isEmpty(cfg.getQq()) && !TextUtils.isEmpty(cfg.getQqKey());
        // Feedback also needs an unrestricted device and API level 27 (O_MR1) or higher.
        boolean hasValidFeedback = !DeviceUtils.isRestricted()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
                && !TextUtils.isEmpty(cfg.getFeedbackUrl());

        if (hasValidCommentJump) {
            binding.jumpAppMarketItem.setVisibility(View.VISIBLE);
            binding.jumpAppMarketDivider.setVisibility(View.VISIBLE);
        } else {
            binding.jumpAppMarketItem.setVisibility(View.GONE);
            binding.jumpAppMarketDivider.setVisibility(View.GONE);
        }
        if (hasValidWxService) {
            binding.wxCustomerServiceItem.setVisibility(View.VISIBLE);
            binding.wxCustomerServiceDivider.setVisibility(View.VISIBLE);
        } else {
            binding.wxCustomerServiceItem.setVisibility(View.GONE);
            binding.wxCustomerServiceDivider.setVisibility(View.GONE);
        }
        if (hasValidQQService) {
            binding.joinQqItem.setVisibility(View.VISIBLE);
            binding.joinQqItem.setValue("QQ:" + cfg.getQq());
        } else {
            binding.joinQqItem.setVisibility(View.GONE);
        }
        if (hasValidFeedback) {
            binding.feedbackItem.setVisibility(View.VISIBLE);
            binding.feedbackDivider.setVisibility(View.VISIBLE);
        } else {
            binding.feedbackItem.setVisibility(View.GONE);
            binding.feedbackDivider.setVisibility(View.GONE);
        }

        // The switch defaults to on when nothing is stored. The stored value is restored before
        // this pass attaches its listener.
        binding.personalizedRecommendationSwitch.getSwitch().setChecked(PrefsHelper.getBoolean("personalized_recommendation", true));
        binding.personalizedRecommendationSwitch.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsHelper.putBoolean("personalized_recommendation", isChecked);
                // 通知资讯设置的个性化推荐的开关
                SmartInfoStream.setPersonalRecommend(isChecked);
            }
        });

        // 小球配置处理
        List<BallBean> ballBeans = SerCfgManager.getInstance().getCfgResponse().getCfg().getBalls();
        BallWidgetHelper.updateBalls(getContext(), ballBeans);
        // The container is cleared first, so rebuilding the view doesn't duplicate ball rows.
        binding.ballsContainer.removeAllViews();
        if (!CommonUtils.isEmpty(ballBeans)) {
            // These paddings and the 50dp minimum height make the runtime rows match the rows
            // declared in the layout.
            final int paddingStart = DisplayUtils.dp2px(getContext(), 25);
            final int paddingEnd = DisplayUtils.dp2px(getContext(), 20);
            final int paddingVertical = DisplayUtils.dp2px(getContext(), 12);
            SettingItemSwitch ballSwitch = new SettingItemSwitch(getContext(), null);
            ballSwitch.setMinimumHeight(DisplayUtils.dp2px(getContext(), 50));
            ballSwitch.setPadding(paddingStart, paddingVertical, paddingEnd, paddingVertical);
            ballSwitch.setBackgroundResource(R.drawable.ttv_setting_btn_selector);
            ballSwitch.setTitle("在首页显示悬浮球");
            // Title sizes are set in pixels from the dimension resource, so the size recorded
            // later for scaling is that pixel value.
            ballSwitch.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.setting_pref_title_text_size));
            // Ball display defaults to on. The switch is built once per pass, even if no ball
            // below is available.
            boolean on = PrefsHelper.getBoolean("ball_widget_enable", true);
            ballSwitch.setChecked(on);
            ballSwitch.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PrefsHelper.putBoolean("ball_widget_enable", isChecked);
                    ActiveUploader.reportBallWidgetSwitch(isChecked);
                    // A toggle saves the preference, reports the change, and notifies the ball
                    // manager.
                    BallWidgetManager.getInstance().onEnableChanged("onCheckedChanged", isChecked);
                }
            });
            binding.ballsContainer.addView(ballSwitch, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTv.add(ballSwitch.getTitleTextView());

            for (int i = 0; i < ballBeans.size(); i++) {
                BallBean bean = ballBeans.get(i);
                // Only available balls get a row. Each one is preceded by a 1px divider, so
                // unavailable beans leave no gaps.
                if (BallWidgetHelper.isAvailable(bean))
                {
                    View divider = new View(getContext());
                    divider.setBackgroundColor(0xfff0f0f0);
                    binding.ballsContainer.addView(divider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

                    SettingItem ball = new SettingItem(getContext(), null);
                    ball.setTitle(bean.getName());
                    ball.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.setting_pref_title_text_size));
                    ball.setMinimumHeight(DisplayUtils.dp2px(getContext(), 50));
                    ball.setPadding(paddingStart, paddingVertical, paddingEnd, paddingVertical);
                    ball.setBackgroundResource(R.drawable.ttv_setting_btn_selector);
                    // The lambda captures this bean and the shared switch, so each row opens its
                    // own ball.
                    ball.setOnClickListener(v -> onBallItemClick(bean, ballSwitch, v));

                    binding.ballsContainer.addView(ball, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mTv.add(ball.getTitleTextView());
                }
            }
        }

        // mTvSize is sized only after all rows are added. Any title added to mTv later would have
        // no matching base size.
        mTvSize = new float[mTv.size()];
        for (int i = 0; i < mTv.size(); i++) {
            TextView tv = mTv.get(i);
            DebugLogUtil.debug(tag, "tv:" + tv.getText() + " -> " + tv.getTextSize());
            // The current scale is divided out to store an unscaled base. For example, 42px at
            // scale 1.2 is stored as 35px.
            mTvSize[i] = tv.getTextSize() / fontScale;
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall through and do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.btnFont:
                onClickFontSize(v);
                break;
            case R.id.btnBrowseHistory:
                SmartInfoStream.getInstance().startHistoryActivity(getActivity(), "setting");
                break;
            case R.id.btnMyCollection:
                SmartInfoStream.getInstance().startFavoriteActivity(getActivity(), "setting");
                break;
            case R.id.btnParentalControlMode:
                // The dialog's result goes to handleMinorsModeResult, and the activity's rootView
                // is passed in as the container.
                MinorsModeSetDialog.show(getActivity(), false, result -> handleMinorsModeResult(result), (ViewGroup) getActivity().findViewById(R.id.rootView), false);
                break;
            case R.id.btnJumpAppMarket:
                onClickMarket(v);
                break;
            case R.id.btnUserAgreement:
                onClickUserAgreement(v);
                break;
            case R.id.btnPrivacyPolicy:
                onClickPrivacyPolicy(v);
                break;
            case R.id.btnJoinQQ:
                onClickJoinQQGroup(v);
                break;
            case R.id.btnWxCustomerService:
                onClickJoinWxGroup(v);
                break;
            case R.id.btnFeedback:
                onClickFeedback();
                break;
        }
    }
}
