/*
 * Builds the settings page: font size, a personalised recommendation switch, parental control
 * mode, user agreement and privacy policy pages, joining a QQ group, favourites, history and an
 * optional app market entry. onCreateView inflates the layout only once, but wires listeners and
 * looks up views on every call. For each title view it records the text size divided by the
 * current font scale, so the font dialog can rescale all titles from those base sizes. Every click
 * goes through one onClick switch on the view id, which opens activities or browser intents and
 * reports analytics events.
 */
package com.smart.app.jijia.xin.tiantianVideo.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.tiantianVideo.AppMarketHelperFactory;
import com.smart.app.jijia.xin.tiantianVideo.AppMarketHelperFactory.AppMarketHelper;
import com.smart.app.jijia.xin.tiantianVideo.DebugLogUtil;
import com.smart.app.jijia.xin.tiantianVideo.EventCenter;
import com.smart.app.jijia.xin.tiantianVideo.MyApplication;
import com.smart.app.jijia.xin.tiantianVideo.ConfigLoader;
import com.smart.app.jijia.xin.tiantianVideo.PreferenceStore;
import com.smart.app.jijia.xin.tiantianVideo.TextSizeUtil;
import com.smart.app.jijia.xin.tiantianVideo.analysis.DataMap;
import com.smart.app.jijia.xin.tiantianVideo.analysis.ClickStatistics;
import com.smart.app.jijia.xin.tiantianVideo.analysis.Analytics;
import com.smart.app.jijia.xin.tiantianVideo.minors.ReadMeActivity;
import com.smart.app.jijia.xin.tiantianVideo.minors.ParentalControlDialog;
import com.smart.app.jijia.xin.tiantianVideo.ui.BaseFragment;
import com.smart.app.jijia.xin.tiantianVideo.ui.SettingItem;
import com.smart.app.jijia.xin.tiantianVideo.utils.AppAgeUtil;
import com.smart.system.infostream.SmartInfoStream;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Parallel to baseTextSizes: index i in one array belongs to index i in the other.
     */
    private TextView[] titleViews = null;
    private Switch recSwitch = null;
    private SettingItem parentalControlItem;
    @Nullable
    private AppMarketHelper appMarketHelper;

    /**
     * Both views are also entries of titleViews; they are kept separately because their text is
     * set directly.
     */
    private TextView fontScaleLevelText, contactQqText;
    /**
     * Pixel sizes at a font scale of 1.0, derived in onCreateView.
     */
    private float[] baseTextSizes = null;

    /**
     * A result of 1 opens the read-me activity; every result, including 1, is reported as a click.
     */
    private void onParentalControlResult(int result){
        if (result == 1) {
            ReadMeActivity.start(getActivity());
        }
        ClickStatistics.reportClick("setting", result);
    }

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private View rootView;

    private void showFontScaleDialog(View v){
        EventCenter.showFontScaleDialog(getActivity(), "setting", new EventCenter.FontScaleListener() {
            @Override
            public void onFontScaleChanged(float fontScale) {
                // Each size is base times new scale, converted from px to sp because
                // setTextSize(float) takes sp. For example, a base of 40px at scale 1.2 becomes
                // 48px before conversion.
                for (int index = 0; index < titleViews.length; index++) {
                    titleViews[index].setTextSize(TextSizeUtil.px2sp(getContext(), baseTextSizes[index] * fontScale));
                }
                fontScaleLevelText.setText(EventCenter.getFontScaleName(fontScale));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with no parent and kept, so later calls reuse the same root view.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.ttv_fragment_mine, null, false);
        }
        rootView.findViewById(R.id.btnFont).setOnClickListener(this);
        rootView.findViewById(R.id.btnUserAgreement).setOnClickListener(this);
        rootView.findViewById(R.id.btnJoinQQ).setOnClickListener(this);
        rootView.findViewById(R.id.btnPrivacyPolicy).setOnClickListener(this);
        rootView.findViewById(R.id.btnMyCollection).setOnClickListener(this);
        rootView.findViewById(R.id.btnBrowseHistory).setOnClickListener(this);
        recSwitch = rootView.findViewById(R.id.switch_rec);
        parentalControlItem = rootView.findViewById(R.id.btnParentalControlMode);
        parentalControlItem.setOnClickListener(this);
        // fontScaleLevelText and contactQqText are assigned inside the initializer, so each is
        // both a field and an array entry.
        titleViews = new TextView[]{
                rootView.findViewById(com.smart.system.webview.R.id.tv_title),
                rootView.findViewById(R.id.tv_fontScale),
                fontScaleLevelText = rootView.findViewById(R.id.tv_fontScale_level),
                rootView.findViewById(R.id.tv_rec),
                parentalControlItem.titleView,
                rootView.findViewById(R.id.tv_user_agreement),
                rootView.findViewById(R.id.tv_privacy_policy),
                rootView.findViewById(R.id.tv_contact),
                contactQqText = rootView.findViewById(R.id.tv_contact_qq),
                rootView.findViewById(R.id.tv_my_collection),
                rootView.findViewById(R.id.tv_browse_history),
        };


        baseTextSizes = new float[titleViews.length];
        float defaultFontScale = EventCenter.getFontScale(getContext());
        //初始化原始字号
        for (int i = 0; i < titleViews.length; i++) {
            // Divides out the scale already applied to the view. For example, 36px shown at scale
            // 1.2 gives a base of 30px, which scale 1.0 later renders as 30px.
            baseTextSizes[i] = titleViews[i].getTextSize() / defaultFontScale;
        }
        fontScaleLevelText.setText(EventCenter.getFontScaleName(defaultFontScale));

        contactQqText.setText("QQ群:"+ ConfigLoader.getInstance().getQqGroupNumber());
        // Defaults to true when the preference has never been stored; each toggle writes it back
        // immediately.
        recSwitch.setChecked(PreferenceStore.getBoolean("personalized_recommendation", true));
        recSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceStore.putBoolean("personalized_recommendation", isChecked);
            }
        });

        appMarketHelper = AppMarketHelperFactory.getHelper(MyApplication.getInstance());
        if (appMarketHelper != null) {
            int aliveDays = AppAgeUtil.getAliveDays();
            boolean isSupportMarket = false;
            // The market entry and its divider become visible only after the app has been alive 10
            // days, or in debug builds, and only if the helper supports the current device.
            if (aliveDays >= 10 || DebugLogUtil.isDebug()) {
                isSupportMarket = appMarketHelper.isSupported(getActivity());
                if (isSupportMarket) {
                    View jumpView = rootView.findViewById(R.id.jump_app_market);
                    jumpView.setVisibility(View.VISIBLE);
                    jumpView.setOnClickListener(this);
                    rootView.findViewById(R.id.jump_app_market_divider).setVisibility(View.VISIBLE);
                }
            }
            DebugLogUtil.debug(tag, "aliveDays:" + aliveDays + ", supportMarketVersion:" + isSupportMarket);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_app_market:
                onJumpAppMarketClick(v);
                break;
            case R.id.btnFont:
                showFontScaleDialog(v);
                break;
            case R.id.btnUserAgreement:
                onUserAgreementClick(v);
                break;
            case R.id.btnPrivacyPolicy:
                onPrivacyPolicyClick(v);
                break;
            case R.id.btnJoinQQ:
                onJoinQqClick(v);
                break;
            case R.id.btnMyCollection:
                SmartInfoStream.getInstance().startFavoriteActivity(getActivity(), "setting");
                break;
            case R.id.btnBrowseHistory:
                SmartInfoStream.getInstance().startHistoryActivity(getActivity(), "setting");
                break;
            case R.id.btnParentalControlMode:
                // The dialog attaches to the activity's rootView container and reports its outcome
                // to onParentalControlResult.
                ParentalControlDialog.show(getActivity(), false, result -> onParentalControlResult(result),  (ViewGroup) getActivity().findViewById(R.id.rootView), false);
                break;
            default:
                break;
        }
    }

    private void onJoinQqClick(View v) {
        // Shows a toast asking the user to install mobile QQ when no app can handle the join
        // intent.
        if (!joinQqGroup(ConfigLoader.getInstance().getQqGroupKey())){
            Toast.makeText(getContext(),"请先安装手Q客户端",Toast.LENGTH_SHORT).show();
        }
    }

    private void onJumpAppMarketClick(View v) {
        if (appMarketHelper != null) {
            appMarketHelper.jumpToMarket(getActivity());
        }
    }

    private void onPrivacyPolicyClick(View v) {
        openBrowser("https://web.example/static/privacy/privacy.html?pkg=com.smart.app.jijia.xin.observationVideo");
        Context context = getContext();
        DataMap dataMap = DataMap.obtain();
        dataMap.put("scene", "setting");
        Analytics.onEvent(context, "click_privacy_policy", dataMap);
    }

    private void onUserAgreementClick(View v) {
        openBrowser("http://web.example/static/privacy/videoprotocol.html");
        Context context = getContext();
        DataMap dataMap = DataMap.obtain();
        dataMap.put("scene", "setting");
        Analytics.onEvent(context, "click_user_agreement", dataMap);
    }

    private void openBrowser(String url){
        // The custom action is limited to this app's own package, so only this app's browser
        // activity can receive it.
        Intent intent = new Intent("com.smart.app.jijia.xin.observationVideo.ACTION_START_BROWSER_ACTIVITY");
        intent.setPackage(getActivity().getPackageName());
        intent.setData(Uri.parse(url));
        getActivity().startActivity(intent);
    }
    /**
     * 发起添加群流程，呼起手Q客户端申请加群
     *
     * @param key 群的 key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQqGroup(String key) {
        Intent intent = new Intent();
        // The group key is appended as the final value of the query string.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            // startActivity throws when no installed app handles the URI, which the catch turns
            // into false.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
