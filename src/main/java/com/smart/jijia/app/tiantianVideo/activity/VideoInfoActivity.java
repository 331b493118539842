/*
 * Displays debug details for one video and offers copy and open actions on them. start() packs the
 * values into a Serializable DebugIntentParams sent as the "params" extra. onCreate unpacks it,
 * fills the text views, hides the thumbnail and play-URL rows when those values are empty, and
 * wires the copy, browser and tools buttons. It also assembles a push JSON with type 1, the web
 * URL and a deeplink built from custom_detail_deeplink plus the video fields, using removeParams
 * to drop selected query parameters. The whitespace-free result is shown with its length and can
 * be copied.
 */
package com.smart.jijia.app.tiantianVideo.activity;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smart.jijia.app.tiantianVideo.InfoStreamManager;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.DebugIntentParams;
import com.smart.jijia.app.tiantianVideo.widget.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoActivity extends AppCompatActivity {

    private static final String EXTRA_KEY_INTENT_PARAMS = "params";

    private TextView mTvTitle;
    private TextView mTvPlayCount;
    private TextView mTvVDur;
    private TextView mTvCopyPlayUrl;
    private TextView mTvPlayUrl;
    private TextView mTvCopyThumbUrl;
    private TextView mTvThumbUrl;
    private TextView mTvWebUrl;
    private TextView mTvStartBrowser;
    private TextView mTvPushJsonLen;
    private TextView mTvCopyPushJson;
    private TextView mTvPushJson;

    private ImageView mIvThumb;

    /**
     * Logs the values, wraps them in a DebugIntentParams and starts the screen; the returned value
     * is always false.
     */
    public static boolean start(Context context,
                         String title,
                         String thumb_url,
                         String v_play_url,
                         String v_web_url,
                         int playCount,
                         long v_dur,
                         String custom_detail_deeplink) {
        DebugLogUtil.d("VideoInfo", "title:" + title);
        DebugLogUtil.d("VideoInfo", "thumb_url:" + thumb_url);
        DebugLogUtil.d("VideoInfo", "v_play_url:" + v_play_url);
        DebugLogUtil.d("VideoInfo", "v_web_url:" + v_web_url);
        DebugLogUtil.d("VideoInfo", "playCount:" + playCount);
        DebugLogUtil.d("VideoInfo", "v_dur:" + v_dur);

        Intent intent = new Intent();

        DebugIntentParams intentParams = new DebugIntentParams();
        intentParams.title = title;
        intentParams.thumb_url = thumb_url;
        intentParams.v_play_url = v_play_url;
        intentParams.v_web_url = v_web_url;
        intentParams.playCount = playCount;
        intentParams.v_dur = v_dur;
        intentParams.custom_detail_deeplink = custom_detail_deeplink;

        intent.setClass(context, VideoInfoActivity.class);
        intent.putExtra(EXTRA_KEY_INTENT_PARAMS, intentParams);

        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as an application or service, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // InfoStreamManager is told, under the key "video_info_activity", that another page is
        // being opened, and this happens before the launch.
        InfoStreamManager.getInstance().setIsJumpOtherPage("video_info_activity", true);
        context.startActivity(intent);

        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, -1, Color.WHITE, true);

        setContentView(R.layout.smart_info_activity_video_info);

        mTvTitle = findViewById(R.id.tvTitle);
        mTvPlayUrl = findViewById(R.id.tvPlayUrl);
        mIvThumb = findViewById(R.id.ivThumb);
        mTvCopyPlayUrl = findViewById(R.id.tvCopyPlayUrl);
        mTvPlayCount = findViewById(R.id.tvPlayCount);
        mTvVDur = findViewById(R.id.tvVDur);
        mTvCopyThumbUrl = findViewById(R.id.tvCopyThumbUrl);
        mTvThumbUrl = findViewById(R.id.tvThumbUrl);
        mTvWebUrl = findViewById(R.id.tvWebUrl);
        mTvStartBrowser = findViewById(R.id.tvStartBrowser);
        mTvPushJsonLen = findViewById(R.id.tvPushJsonLen);
        mTvCopyPushJson = findViewById(R.id.tvCopyPushJson);
        mTvPushJson = findViewById(R.id.tvPushJson);

        // Precondition: the screen was opened through start(), so the extra is present, because
        // intentParams is used below without a null check.
        final DebugIntentParams intentParams = (DebugIntentParams)
                getIntent().getSerializableExtra(EXTRA_KEY_INTENT_PARAMS);
        DebugLogUtil.d("ActivityVideoInfo", "intentParams:" + intentParams);

        mTvWebUrl.setText(intentParams.v_web_url);
        mTvPlayCount.setText("播放量：" + String.valueOf(intentParams.playCount));
        mTvVDur.setText("视频时长：" + String.valueOf(intentParams.v_dur));
        mTvTitle.setText(intentParams.title);

        // A null or empty thumbnail URL hides the image and both thumbnail rows, and no copy
        // listener is attached to them.
        if (!TextUtils.isEmpty(intentParams.thumb_url)) {
            mIvThumb.setVisibility(View.VISIBLE);
            mTvCopyThumbUrl.setVisibility(View.VISIBLE);
            mTvThumbUrl.setVisibility(View.VISIBLE);

            mTvThumbUrl.setText(intentParams.thumb_url);
            Glide.with(getApplicationContext()).load(intentParams.thumb_url).into(mIvThumb);
            mTvCopyThumbUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "图片链接已复制:" + intentParams.thumb_url, Toast.LENGTH_LONG).show();
                    CommonUtils.copyStr(getApplicationContext(), intentParams.thumb_url);
                }
            });
        } else {
            mIvThumb.setVisibility(View.GONE);
            mTvCopyThumbUrl.setVisibility(View.GONE);
            mTvThumbUrl.setVisibility(View.GONE);
        }

        // The play URL follows the same rule: both of its rows are hidden and left without a
        // listener when it is empty.
        if (!TextUtils.isEmpty(intentParams.v_play_url)) {
            mTvPlayUrl.setVisibility(View.VISIBLE);
            mTvCopyPlayUrl.setVisibility(View.VISIBLE);
            mTvPlayUrl.setText(intentParams.v_play_url);
            mTvCopyPlayUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "下载地址已复制:" + intentParams.v_play_url, Toast.LENGTH_LONG).show();
                    CommonUtils.copyStr(getApplicationContext(), intentParams.v_play_url);
                }
            });
        } else {
            mTvPlayUrl.setVisibility(View.GONE);
            mTvCopyPlayUrl.setVisibility(View.GONE);
        }

        // Opens v_web_url with ACTION_VIEW exactly as given, so any udid and pkg_name parameters
        // that the push JSON drops are still sent here.
        mTvStartBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(intentParams.v_web_url));
                VideoInfoActivity.this.startActivity(intent);
            }
        });

        // Unlike the play and thumbnail URLs, v_web_url gets no empty-string substitute, so it
        // must be non-null to reach removeParams.
        String currentPageUrl = removeParams(intentParams.v_web_url, "udid", "pkg_name");
        String playUrl = removeParams(intentParams.v_play_url == null ? "" : intentParams.v_play_url, "pkg");
        // The deeplink is custom_detail_deeplink with the video fields appended as extra
        // parameters. Only the play URL and thumbnail are URL-encoded, while title, play count and
        // duration go in as raw text.
        String playDeeplink = intentParams.custom_detail_deeplink + "&v_play_url=" + CommonUtils.encodeUrl(playUrl);
        playDeeplink += ("&v_title=" + intentParams.title);
        playDeeplink += ("&v_play_counts=" + intentParams.playCount);
        playDeeplink += ("&v_dur=" + intentParams.v_dur);
        // The thumbnail parameters v, a, d and t are stripped before encoding, e.g.
        // "img.jpg?v=1&t=2" becomes "img.jpg?".
        playDeeplink += "&v_thumb=" + CommonUtils.encodeUrl(removeParams(intentParams.thumb_url == null ? "" : intentParams.thumb_url, "v", "a", "d", "t"));
        // This pass runs over the whole assembled deeplink, so these two names are removed even
        // when they came in with custom_detail_deeplink.
        playDeeplink = removeParams(playDeeplink, "ad_auto_hide_show", "size");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 1);
            jsonObject.put("url", currentPageUrl);
            jsonObject.put("deeplink", playDeeplink);
        } catch (JSONException e) {

        }

        String json = jsonObject.toString();
        // The pattern removes every whitespace character anywhere in the JSON, including inside
        // values, so a title "my clip" is sent as "myclip".
        final String pushJson = json.replaceAll("\\s*", "");
        DebugLogUtil.d("ActivityVideoInfo", "json:" + json);

        mTvCopyPushJson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "push json已复制", Toast.LENGTH_LONG).show();
                CommonUtils.copyStr(getApplicationContext(), pushJson);
            }
        });
        // The length shown is that of the stripped string the copy button puts on the clipboard,
        // not of the logged json.
        mTvPushJsonLen.setText("长度：" + pushJson.length());
        mTvPushJson.setText(pushJson);


        Button customDetailToolsBtn = findViewById(R.id.tvCustomDetailTools);
        customDetailToolsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDetailToolsActivity.start(VideoInfoActivity.this, intentParams);
            }
        });
    }

    /**
     * Each param is used as a regex fragment and matched as a whole parameter name, with its
     * preceding '&' if present. Example: "x?udid=1&pkg_name=y&id=3" with "udid", "pkg_name" gives
     * "x?&id=3". url must be non-null whenever params are given.
     */
    public static String removeParams(String url, String ...params) {
        String result = url;
        for (String p : params) {
            // The group matches either a leading '&' or, through the lookbehind, a position at the
            // start or just after '?' or '&'. A name therefore only matches as a whole parameter:
            // removing "v" from "a=1&v=2&dv=3" gives "a=1&dv=3", since the v in dv follows a
            // letter. The value is taken up to the next '&' or the end.
            result = result.replaceAll("(&|(?<![^?&]))" + p + "=[^&]*", "");
        }
        return result;
    }

}
