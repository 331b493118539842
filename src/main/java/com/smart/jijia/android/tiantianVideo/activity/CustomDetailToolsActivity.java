/*
 * Debug screen that turns the DebugIntentParams passed by start into a test push. onCreate
 * prefills the fields from the params' URLs and from query parameters of custom_detail_deeplink. A
 * tap on tvGetPushJson runs generatePushJson, which rebuilds a smartapp customdetail deeplink from
 * the edited fields, wraps it with the H5 URL in a push JSON, and shows that JSON with its length.
 * Other taps copy the JSON or device token, open the H5 URL, or launch the last generated deeplink
 * stored in mDeeplink.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.DebugIntentParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试服务 参数生成工具
 */
public class CustomDetailToolsActivity extends AppCompatActivity implements View.OnClickListener{

    private final static String EXTRA_KEY_INTENT_PARAMS = "params";
    private TextView tvVideoId;
    private TextView tvDeviceToken;
    private EditText tvVideoTitle;
    private TextView tvH5Url;
    private EditText tvVideoSize;
    private TextView tvPlayUrl;
    private TextView labelPlayUrl;
    private EditText tvPlayCount;

    private static final String FLOAT_AD_TYPE_FEED = "feed";
    private static final String FLOAT_AD_TYPE_BANNER = "banner";
    private EditText tvVideoDur;
    private TextView tvThumbUrl;
    private EditText tvVideoBottomAdId;
    private EditText tvListAdId;
    private EditText tvListAdPos;
    private EditText tvVideoInnerAdId;
    private EditText tvBottomBannerAdId;
    private EditText tvBottomFeedAdId;
    /**
     * Spinner positions index this list directly: 0 is feed and 1 is banner. Both generatePushJson
     * and onCreate depend on this order.
     */
    private static List<String> AD_TYPE_ITEMS = CommonUtils.asListExcludeNull(new String[]{FLOAT_AD_TYPE_FEED, FLOAT_AD_TYPE_BANNER});
    private EditText tvBottomAdStartDelay;
    private Switch switchBottomAutoHideOrShow;
    /**
     * 底部浮层广告形式
     */
    private Spinner spinnerBottomAdType;
    private TextView tvGetPushJson;
    private TextView tvPushJson;
    private TextView tvPushJsonLen;
    /**
     * Stays null until generatePushJson runs, so tvStartDeeplink does nothing before a JSON has
     * been generated.
     */
    private String mDeeplink;

    /**
     * Marks video_info_activity as having jumped to another page before launching. The return
     * value is always false.
     */
    public static boolean start(Activity context, DebugIntentParams params) {
        Intent intent = new Intent();
        intent.setClass(context, CustomDetailToolsActivity.class);
        intent.putExtra(EXTRA_KEY_INTENT_PARAMS, params);
        InfoStreamManager.getInstance().setIsJumpOtherPage("video_info_activity", true);
        context.startActivity(intent);
        return false;
    }

    /**
     * setPackage limits the ACTION_VIEW intent to this app's own package, so only its own
     * activities can resolve the deeplink.
     */
    public static void startCustomActivity(Context context, String deeplink) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(deeplink));
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // The field-bound views are matched by identity, while the other controls are matched by
        // view id.
        if (v == tvGetPushJson) {
            generatePushJson();
        } else if (v == tvPushJson || v.getId() == R.id.tvCopyPushJson) {
            Toast.makeText(getApplicationContext(), "复制push:" + tvPushJson.getText(), Toast.LENGTH_LONG).show();
            CommonUtils.copyStr(getApplicationContext(), tvPushJson.getText().toString());
        }else if(v.getId() == R.id.btnOpenH5) {
            CommonUtils.startBrowser(this, tvH5Url.getText().toString());
        } else if (v == tvDeviceToken) {
            Toast.makeText(getApplicationContext(), "复制umeng push token:" + tvDeviceToken.getText(), Toast.LENGTH_LONG).show();
            CommonUtils.copyStr(getApplicationContext(), tvDeviceToken.getText().toString());
        } else if (v.getId() == R.id.tvStartDeeplink) {
            if (!TextUtils.isEmpty(mDeeplink)) {
                startCustomActivity(this, mDeeplink);
            }
        }
    }

    private void generatePushJson() {
        String param;
        String deeplink = "smartapp://smartinfo/customdetail?video_id=" + tvVideoId.getText();
        param = "&v_play_url=" + CommonUtils.encodeUrl(tvPlayUrl.getText().toString());
        deeplink += param;

        param = "&v_title=" + tvVideoTitle.getText();
        deeplink += param;

        param = "&v_play_counts=" + tvPlayCount.getText();
        deeplink += param;

        param = "&v_dur=" + tvVideoDur.getText();
        deeplink += param;

        param = "&v_thumb=" + CommonUtils.encodeUrl(tvThumbUrl.getText().toString());
        deeplink += param;

        param = "&list_ad_id=" + tvListAdId.getText();
        deeplink += param;

        param = "&list_ad_pos=" + CommonUtils.encodeUrl(tvListAdPos.getText().toString());
        deeplink += param;

        param = "&v_middle_ad_id=" + tvVideoInnerAdId.getText();
        deeplink += param;

        param = "&v_bottom_ad_id=" + tvVideoBottomAdId.getText();
        deeplink += param;

        param = "&size=" + tvVideoSize.getText();
        deeplink += param;

        int selectedItemPosition = spinnerBottomAdType.getSelectedItemPosition();
        // The selected spinner position picks the list entry, so position 1 writes
        // float_ad_type=banner.
        param = "&float_ad_type="+AD_TYPE_ITEMS.get(selectedItemPosition);
        deeplink += param;

        // Exactly one float ad id is written: float_ad_id from the feed field for position 0, or
        // float_banner_ad_id from the banner field for any other position.
        if(selectedItemPosition == 0) {//feed
            param = "&float_ad_id=" + tvBottomFeedAdId.getText();
            deeplink += param;
        } else {//banner
            param = "&float_banner_ad_id=" + tvBottomBannerAdId.getText();
            deeplink += param;
        }


        param = "&float_ad_delay=" + tvBottomAdStartDelay.getText();
        deeplink += param;

        // The switch is written as 1 or 0, which matches the "1".equals check onCreate uses to
        // read it back.
        param = "&ad_auto_hide_show=" + (switchBottomAutoHideOrShow.isChecked() ? 1 : 0);
        deeplink += param;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 1);
            jsonObject.put("url", tvH5Url.getText());
            jsonObject.put("deeplink", deeplink);
        } catch (JSONException e) {
        }

        // The pattern strips every whitespace character in the whole JSON, including spaces inside
        // values. A title "my clip" becomes "myclip", and the length shown counts the stripped
        // string.
        String json = jsonObject.toString().replaceAll("\\s*", "");

        // The unwrapped deeplink is kept so that tvStartDeeplink can launch it directly.
        mDeeplink = deeplink;
        tvPushJson.setText(json);

        tvPushJsonLen.setText("长度：" + json.length());
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.smart_info_activity_custom_detail_tools);

        tvVideoId = findViewById(R.id.tvVideoId);

        tvDeviceToken = findViewById(R.id.tvDeviceToken);

        tvVideoTitle = findViewById(R.id.tvVideoTitle);

        tvH5Url = findViewById(R.id.tvH5Url);

        tvVideoSize = findViewById(R.id.tvVideoSize);

        tvPlayUrl = findViewById(R.id.tvPlayUrl);
        labelPlayUrl = findViewById(R.id.labelPlayUrl);

        tvPlayCount = findViewById(R.id.tvPlayCount);

        tvVideoDur = findViewById(R.id.tvVideoDur);

        tvThumbUrl = findViewById(R.id.tvThumbUrl);

        tvVideoBottomAdId = findViewById(R.id.tvVideoBottomAdId);

        tvListAdId = findViewById(R.id.tvListAdId);

        tvListAdPos = findViewById(R.id.tvListAdPos);

        tvVideoInnerAdId = findViewById(R.id.tvVideoInnerAdId);

        tvBottomBannerAdId = findViewById(R.id.tvBottomBannerAdId);

        tvBottomFeedAdId = findViewById(R.id.tvBottomFeedAdId);

        tvBottomAdStartDelay = findViewById(R.id.tvBottomAdStartDelay);

        switchBottomAutoHideOrShow = findViewById(R.id.switchBottomAutoHideOrShow);

        spinnerBottomAdType = findViewById(R.id.spinnerBottomAdType);

        tvGetPushJson = findViewById(R.id.tvGetPushJson);
        tvPushJson = findViewById(R.id.tvPushJson);
        tvPushJsonLen = findViewById(R.id.tvPushJsonLen);
        tvGetPushJson.setOnClickListener(this);
        tvPushJson.setOnClickListener(this);

        // Expects the extra put by start. removeParams drops udid and pkg_name from the web URL
        // and pkg from the play URL before they are shown.
        DebugIntentParams params = (DebugIntentParams) getIntent().getSerializableExtra(EXTRA_KEY_INTENT_PARAMS);
        String h5Url = CommonUtils.removeParams(params.v_web_url, "udid", "pkg_name");
        String playUrl = CommonUtils.removeParams(params.v_play_url, "pkg");

        tvDeviceToken.setText(SmartInfoStream.getInstance().getUmengDeviceToken());
        tvH5Url.setText(h5Url);
        // A play URL on the t-nav.example host is rewritten to nav.example, and the label turns
        // red with text noting the switch to the production address.
        if (playUrl.contains("://t-nav.example/")) {
            playUrl = playUrl.replaceAll("://t-nav.example/", "://nav.example/");
            labelPlayUrl.setText("播放地址(已改成正式环境)");
            labelPlayUrl.setTextColor(Color.RED);

        }
        tvPlayUrl.setText(playUrl);

        tvVideoTitle.setText(params.title);

        // The v, a, d and t query parameters are removed from the thumbnail URL.
        tvThumbUrl.setText(CommonUtils.removeParams(params.thumb_url, "v", "a", "d", "t"));

        tvPlayCount.setText(String.valueOf(params.playCount));
        tvVideoDur.setText(String.valueOf(params.v_dur));

        // The remaining fields are read from the same query keys that generatePushJson writes, so
        // a loaded link can be regenerated after edits. getQueryParameter returns null for a key
        // that is absent.
        Uri customDeeplink = Uri.parse(params.custom_detail_deeplink);
        String video_id = customDeeplink.getQueryParameter("video_id");
        tvVideoId.setText(video_id);

        String size = customDeeplink.getQueryParameter("size");
        tvVideoSize.setText(size);

        String feed_id = customDeeplink.getQueryParameter("float_ad_id");
        tvBottomFeedAdId.setText(feed_id);

        String banner_id = customDeeplink.getQueryParameter("float_banner_ad_id");
        tvBottomBannerAdId.setText(banner_id);

        String listAdId = customDeeplink.getQueryParameter("list_ad_id");
        tvListAdId.setText(listAdId);

        String listAdPos = customDeeplink.getQueryParameter("list_ad_pos");
        tvListAdPos.setText(listAdPos);

        String videoAdId = customDeeplink.getQueryParameter("v_middle_ad_id");
        tvVideoInnerAdId.setText(videoAdId);

        String bottomAdPos = customDeeplink.getQueryParameter("v_bottom_ad_id");
        tvVideoBottomAdId.setText(bottomAdPos);

        String floatAdDelay = customDeeplink.getQueryParameter("float_ad_delay");
        tvBottomAdStartDelay.setText(floatAdDelay);

        String adAutoHideShow = customDeeplink.getQueryParameter("ad_auto_hide_show");
        // The switch is checked only when the value is exactly "1"; an absent or other value
        // leaves it off.
        switchBottomAutoHideOrShow.setChecked("1".equals(adAutoHideShow));

        String floatAdType = customDeeplink.getQueryParameter("float_ad_type");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, AD_TYPE_ITEMS);
        //设置下拉框的列表项布局
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBottomAdType.setAdapter(arrayAdapter);

        // Only "banner" selects position 1. A missing or unknown type falls back to feed at
        // position 0.
        if(FLOAT_AD_TYPE_BANNER.equals(floatAdType)) {
            spinnerBottomAdType.setSelection(1);
        } else {
            spinnerBottomAdType.setSelection(0);
        }
    }
}
