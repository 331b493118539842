/*
 * Debug screen that rebuilds a custom-detail push payload by hand. start() passes a
 * DebugIntentParams. onCreate fills the editable fields from it and from the query of its
 * custom_detail_deeplink. Tapping the get view runs generatePushJson, which turns the current
 * field values into a smartapp deeplink and wraps it in a JSON push shown on screen. Clicks then
 * copy that JSON or the device token, open the web URL, or launch the deeplink. The launch needs
 * generatePushJson to have run first, since mDeeplink is empty until then.
 */
package com.quatalio.android.tiantianVideo.activity;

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

import com.quatalio.android.tiantianVideo.InfoStreamManager;
import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.DebugIntentParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomDetailToolsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra key under which start() stores the serializable DebugIntentParams that onCreate
     * reads back.
     */
    private static final String EXTRA_KEY_INTENT_PARAMS = "params";
    /**
     * Spinner entries in fixed order: position 0 is feed and 1 is banner. generatePushJson and
     * onCreate both rely on this order. The constants are compile-time strings, so they are
     * already set here even though they are declared further down.
     */
    private static List<String> AD_TYPE_ITEMS = CommonUtils.asListExcludeNull(
            CustomDetailToolsActivity.FLOAT_AD_TYPE_FEED, CustomDetailToolsActivity.FLOAT_AD_TYPE_BANNER);
    /**
     * Last deeplink built by generatePushJson; null before that, which keeps the start-deeplink
     * click from doing anything.
     */
    private String mDeeplink;
    private TextView tvVideoId;
    private TextView tvPlayUrl;
    private TextView tvH5Url;
    private TextView labelPlayUrl;
    private EditText tvVideoSize;
    private EditText tvBottomFeedAdId;
    private TextView tvGetPushJson;
    private TextView tvPushJson;
    private EditText tvVideoTitle;
    private EditText tvVideoInnerAdId;
    private EditText tvVideoBottomAdId;
    private EditText tvListAdPos;
    private EditText tvBottomBannerAdId;
    private EditText tvListAdId;
    private EditText tvPlayCount;
    private EditText tvVideoDur;
    private TextView tvThumbUrl;
    private TextView tvDeviceToken;
    private TextView tvPushJsonLen;
    private EditText tvBottomAdStartDelay;
    private Switch switchBottomAutoHideOrShow;
    private Spinner spinnerBottomAdType;

    private static final String FLOAT_AD_TYPE_FEED = "feed";
    private static final String FLOAT_AD_TYPE_BANNER = "banner";

    /**
     * Appends each field as a query parameter in a fixed order. Only the play URL, thumb URL and
     * list ad position go through CommonUtils.encodeUrl; the rest are appended as typed, so their
     * text must not contain & or =.
     */
    private void generatePushJson() {
        String deeplink = "smartapp://smartinfo/customdetail?video_id=" + tvVideoId.getText();
        deeplink += "&v_play_url=" + CommonUtils.encodeUrl(tvPlayUrl.getText().toString());
        deeplink += "&v_title=" + tvVideoTitle.getText();
        deeplink += "&v_play_counts=" + tvPlayCount.getText();
        deeplink += "&v_dur=" + tvVideoDur.getText();
        deeplink += "&v_thumb=" + CommonUtils.encodeUrl(tvThumbUrl.getText().toString());
        deeplink += "&list_ad_id=" + tvListAdId.getText();
        deeplink += "&list_ad_pos=" + CommonUtils.encodeUrl(tvListAdPos.getText().toString());
        //v_middle_ad_id
        deeplink += "&v_middle_ad_id=" + tvVideoInnerAdId.getText();
        deeplink += "&v_bottom_ad_id=" + tvVideoBottomAdId.getText();
        deeplink += "&size=" + tvVideoSize.getText();
        int selectedAdTypePosition = spinnerBottomAdType.getSelectedItemPosition();
        // The selected spinner position indexes AD_TYPE_ITEMS directly, e.g. position 1 gives
        // "banner".
        String floatAdType = AD_TYPE_ITEMS.get(selectedAdTypePosition);
        deeplink += "&float_ad_type=" + floatAdType;
        // Only the id for the selected type is sent: feed writes float_ad_id, banner writes
        // float_banner_ad_id, and the other id field is left out.
        if (selectedAdTypePosition == 0) { // 视频下F(feed流)
            deeplink += "&float_ad_id=" + tvBottomFeedAdId.getText();
        } else { // banner广告
            deeplink += "&float_banner_ad_id=" + tvBottomBannerAdId.getText();
        }
        deeplink += "&float_ad_delay=" + tvBottomAdStartDelay.getText();
        // The switch is encoded as "1" or "0", which matches the "1".equals check onCreate uses
        // when reading it back.
        deeplink += "&ad_auto_hide_show=" + (switchBottomAutoHideOrShow.isChecked() ? "1" : "0");

        JSONObject customContentJson = new JSONObject();
        try {
            customContentJson.put("type", 1); // 1为自定义视频
            customContentJson.put("url", tvH5Url.getText());
            customContentJson.put("deeplink", deeplink);
        } catch (JSONException e) {
            ;
        }
        // Removes every whitespace character from the serialized JSON, including any inside the
        // title or URLs. For example, the title "My clip" appears as "Myclip" in the payload,
        // while mDeeplink keeps the spaces. The displayed length counts the stripped text.
        String pushJson = customContentJson.toString().replaceAll("\\s*", "");
        mDeeplink = deeplink;
        tvPushJson.setText(pushJson);
        tvPushJsonLen.setText("长度：" + pushJson.length());
    }


    /**
     * Stores the params under EXTRA_KEY_INTENT_PARAMS, tells InfoStreamManager that
     * "video_info_activity" is jumping to another page, then launches this screen. It returns
     * false on every call.
     */
    public static boolean start(Activity activity, DebugIntentParams params) {
        Intent intent = new Intent();
        intent.setClass(activity, CustomDetailToolsActivity.class);
        intent.putExtra(CustomDetailToolsActivity.EXTRA_KEY_INTENT_PARAMS, params);
        InfoStreamManager.getInstance().setIsJumpOtherPage("video_info_activity", true);
        activity.startActivity(intent);
        return false;
    }

    /**
     * Sends a VIEW intent limited to this app's package, so the deeplink can only resolve to an
     * activity inside the app. If nothing matches, startActivity throws ActivityNotFoundException.
     */
    public static void startCustomActivity(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The get, push-JSON and token views are matched by identity, the other buttons by id. The
        // copy branches both show the text in a long toast and put it on the clipboard.
        if (v == tvGetPushJson) {
            generatePushJson();
        } else if (v == tvPushJson || v.getId() == R.id.tvCopyPushJson) {
            Toast.makeText(getApplicationContext(), "复制push:" + tvPushJson.getText(), Toast.LENGTH_LONG).show();
            CommonUtils.copyStr(getApplicationContext(), tvPushJson.getText().toString());
        } else if (v.getId() == R.id.btnOpenH5) {
            CommonUtils.startBrowser(this, tvH5Url.getText().toString());
        } else if (v == tvDeviceToken) {
            Toast.makeText(getApplicationContext(), "复制umeng push token:" + tvDeviceToken.getText(), Toast.LENGTH_LONG).show();
            CommonUtils.copyStr(getApplicationContext(), tvDeviceToken.getText().toString());
        } else if (v.getId() == R.id.tvStartDeeplink && !TextUtils.isEmpty(mDeeplink)) {
            startCustomActivity(this, mDeeplink);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_info_activity_custom_detail_tools);
        tvVideoId = (TextView) findViewById(R.id.tvVideoId);
        tvDeviceToken = (TextView) findViewById(R.id.tvDeviceToken);
        tvVideoTitle = (EditText) findViewById(R.id.tvVideoTitle);
        tvH5Url = (TextView) findViewById(R.id.tvH5Url);
        tvVideoSize = (EditText) findViewById(R.id.tvVideoSize);
        tvPlayUrl = (TextView) findViewById(R.id.tvPlayUrl);
        labelPlayUrl = (TextView) findViewById(R.id.labelPlayUrl);
        tvPlayCount = (EditText) findViewById(R.id.tvPlayCount);
        tvVideoDur = (EditText) findViewById(R.id.tvVideoDur);
        tvThumbUrl = (TextView) findViewById(R.id.tvThumbUrl);
        tvVideoBottomAdId = (EditText) findViewById(R.id.tvVideoBottomAdId);
        tvListAdId = (EditText) findViewById(R.id.tvListAdId);
        tvListAdPos = (EditText) findViewById(R.id.tvListAdPos);
        tvVideoInnerAdId = (EditText) findViewById(R.id.tvVideoInnerAdId);
        tvBottomBannerAdId = (EditText) findViewById(R.id.tvBottomBannerAdId);
        tvBottomFeedAdId = (EditText) findViewById(R.id.tvBottomFeedAdId);
        tvBottomAdStartDelay = (EditText) findViewById(R.id.tvBottomAdStartDelay);
        switchBottomAutoHideOrShow = (Switch) findViewById(R.id.switchBottomAutoHideOrShow);
        spinnerBottomAdType = (Spinner) findViewById(R.id.spinnerBottomAdType);
        tvGetPushJson = (TextView) findViewById(R.id.tvGetPushJson);
        tvPushJson = (TextView) findViewById(R.id.tvPushJson);
        tvPushJsonLen = (TextView) findViewById(R.id.tvPushJsonLen);


        tvGetPushJson.setOnClickListener(this);
        tvPushJson.setOnClickListener(this);
        // Only start() sets this extra; if the screen is opened without it, params is null and the
        // next line throws.
        DebugIntentParams params = (DebugIntentParams) getIntent().getSerializableExtra(
                CustomDetailToolsActivity.EXTRA_KEY_INTENT_PARAMS);

        // Passes the web URL through CommonUtils.removeParams with the names udid and pkg_name,
        // and the play URL with pkg, before showing them.
        String h5Url = CommonUtils.removeParams(params.v_web_url, "udid", "pkg_name");
        String playUrl = CommonUtils.removeParams(params.v_play_url, "pkg");

        tvDeviceToken.setText(SmartInfoStream.getInstance().getUmengDeviceToken());
        tvH5Url.setText(h5Url);
        // 测试环境的播放地址改为正式环境
        if (playUrl.contains("://t-nav.streamhost.example/")) {
            // replaceAll reads its first argument as a regex, so each '.' in the host matches any
            // character. The label turns red so the host change is visible.
            playUrl = playUrl.replaceAll("://t-nav.streamhost.example/", "://nav.streamhost.example/");
            labelPlayUrl.setText("播放地址(已改成正式环境)");
            labelPlayUrl.setTextColor(Color.RED);
        }
        tvPlayUrl.setText(playUrl);
        tvVideoTitle.setText(params.title);
        tvThumbUrl.setText(CommonUtils.removeParams(params.thumb_url, "v", "a", "d", "t"));
        tvPlayCount.setText(String.valueOf(params.playCount));
        tvVideoDur.setText(String.valueOf(params.v_dur));

        // The remaining fields come from the query of the original deeplink. getQueryParameter
        // returns null for an absent key, and setText(null) shows an empty field. For example,
        // "...?video_id=42&size=3" fills the video id with 42 and size with 3, and leaves the
        // others blank.
        Uri uri = Uri.parse(params.custom_detail_deeplink);
        String videoId = uri.getQueryParameter("video_id");
        tvVideoId.setText(videoId);

        String size = uri.getQueryParameter("size");
        tvVideoSize.setText(size);

        String floatAdId = uri.getQueryParameter("float_ad_id");
        tvBottomFeedAdId.setText(floatAdId);

        String floatBannerAdId = uri.getQueryParameter("float_banner_ad_id");
        tvBottomBannerAdId.setText(floatBannerAdId);

        String listAdId = uri.getQueryParameter("list_ad_id");
        tvListAdId.setText(listAdId);

        String listAdPos = uri.getQueryParameter("list_ad_pos");
        tvListAdPos.setText(listAdPos);

        String videoInnerAdId = uri.getQueryParameter("v_middle_ad_id");
        tvVideoInnerAdId.setText(videoInnerAdId);

        String videoBottomAdId = uri.getQueryParameter("v_bottom_ad_id");
        tvVideoBottomAdId.setText(videoBottomAdId);

        String floatAdDelay = uri.getQueryParameter("float_ad_delay");
        tvBottomAdStartDelay.setText(floatAdDelay);

        String floatAdHideShow = uri.getQueryParameter("ad_auto_hide_show");
        // The switch is on only for exactly "1"; an absent or any other value leaves it off.
        switchBottomAutoHideOrShow.setChecked("1".equals(floatAdHideShow));

        String floatAdType = uri.getQueryParameter("float_ad_type");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, AD_TYPE_ITEMS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBottomAdType.setAdapter(adapter);
        // Only "banner" selects position 1; any other value, including an absent one, falls back
        // to feed at position 0.
        if (FLOAT_AD_TYPE_BANNER.equals(floatAdType)) {
            spinnerBottomAdType.setSelection(1);
        } else {
            spinnerBottomAdType.setSelection(0);
        }
    }
}
