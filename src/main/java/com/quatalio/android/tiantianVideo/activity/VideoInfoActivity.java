/*
 * A debug screen for one video: its title, play count, duration, thumbnail, play URL and web URL,
 * each URL with a copy-to-clipboard button. start() packs the values into a serializable
 * DebugIntentParams under the "params" extra, and onCreate reads that object back to fill the
 * views. onCreate also assembles a compact push JSON from the same values. In that JSON the web
 * URL and a deeplink built from custom_detail_deeplink plus appended query fields are cleaned with
 * removeParams. A further button hands the same params to CustomDetailToolsActivity.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quatalio.android.tiantianVideo.InfoStreamManager;
import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.DebugIntentParams;
import com.quatalio.android.tiantianVideo.widget.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoActivity extends AppCompatActivity {

    /**
     * Extra key shared by start() and onCreate. Both must use it for the params object to arrive.
     */
    private static final String EXTRA_KEY_INTENT_PARAMS = "params";

    private TextView mTvTitle;

    private TextView mTvPlayUrl;

    private ImageView mIvThumb;

    private TextView mTvCopyPlayUrl;

    private TextView mTvPlayCount;

    private TextView mTvVDur;

    private TextView mTvCopyThumbUrl;

    private TextView mTvThumbUrl;

    private TextView mTvWebUrl;

    private TextView mTvStartBrowser;

    private TextView mTvPushJsonLen;

    private TextView mTvCopyPushJson;

    private TextView mTvPushJson;

    /**
     * Each name is matched only as a whole parameter name, with its preceding '&' if present. For
     * example, "u?x=1&udid=9&y=2" minus "udid" gives "u?x=1&y=2", and "u?udid=9&y=2" gives
     * "u?&y=2". str must not be null.
     */
    public static String removeParams(String str, String... removeParamNames) {
        for (String paramName : removeParamNames) {
            // The second alternative is an empty match allowed only at the string start or right
            // after '?' or '&', so "xudid=1" is left alone while "?udid=1" loses "udid=1".
            // paramName is inserted as regex source, not quoted.
            String regStr = "(&|(?<![^?&]))" + paramName + "=[^&]*";
            // Each name is applied to the result of the previous removal, so the order of names
            // does not change which parameters survive.
            str = str.replaceAll(regStr, "");
        }
        return str;
    }

    public static boolean start(Context context, String title, String thumb_url, String v_play_url, String v_web_url,
                                int playCount, long v_dur, String custom_detail_deeplink) {

        DebugLogUtil.d("VideoInfo", "title:" + title);
        DebugLogUtil.d("VideoInfo", "thumb_url:" + thumb_url);
        DebugLogUtil.d("VideoInfo", "v_play_url:" + v_play_url);
        DebugLogUtil.d("VideoInfo", "v_web_url:" + v_web_url);
        DebugLogUtil.d("VideoInfo", "playCount:" + playCount);
        DebugLogUtil.d("VideoInfo", "v_dur:" + v_dur);
        Intent intent = new Intent();
        DebugIntentParams params = new DebugIntentParams();
        params.title = title;
        params.thumb_url = thumb_url;
        params.v_play_url = v_play_url;
        params.v_web_url = v_web_url;
        params.playCount = playCount;
        params.v_dur = v_dur;
        params.custom_detail_deeplink = custom_detail_deeplink;
        intent.setClass(context, VideoInfoActivity.class);
        intent.putExtra(EXTRA_KEY_INTENT_PARAMS, params);
        // Starting an activity from a non-Activity context, such as an application context or
        // service, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Marks in the info stream manager, under the "video_info_activity" tag, that the user has
        // left for another page.
        InfoStreamManager.getInstance().setIsJumpOtherPage("video_info_activity", true);
        context.startActivity(intent);
        // Returns false in every case, after the activity has been started.
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar with the last argument set to true, matching the white page layout.
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);


        setContentView(R.layout.smart_info_activity_video_info);

        mTvTitle = (TextView)findViewById(R.id.tvTitle);
        mTvPlayUrl = (TextView)findViewById(R.id.tvPlayUrl);
        mIvThumb = (ImageView)findViewById(R.id.ivThumb);
        mTvCopyPlayUrl = (TextView)findViewById(R.id.tvCopyPlayUrl);
        mTvPlayCount = (TextView) findViewById(R.id.tvPlayCount);
        mTvVDur = (TextView) findViewById(R.id.tvVDur);
        mTvCopyThumbUrl = (TextView) findViewById(R.id.tvCopyThumbUrl);
        mTvThumbUrl = (TextView) findViewById(R.id.tvThumbUrl);
        mTvWebUrl = (TextView) findViewById(R.id.tvWebUrl);
        mTvStartBrowser = (TextView)findViewById(R.id.tvStartBrowser);
        mTvPushJsonLen = (TextView) findViewById(R.id.tvPushJsonLen);
        mTvCopyPushJson = (TextView) findViewById(R.id.tvCopyPushJson);
        mTvPushJson = (TextView) findViewById(R.id.tvPushJson);


        // The object put in by start(); every later field read depends on this extra being
        // present.
        final DebugIntentParams intentParams = (DebugIntentParams) getIntent().getSerializableExtra(EXTRA_KEY_INTENT_PARAMS);
        DebugLogUtil.d("ActivityVideoInfo", "intentParams:" + intentParams);
        mTvWebUrl.setText(intentParams.v_web_url);
        mTvPlayCount.setText("播放量：" + String.valueOf(intentParams.playCount));
        mTvVDur.setText("视频时长：" + String.valueOf(intentParams.v_dur));
        mTvTitle.setText(intentParams.title);
        // The thumbnail image, its URL text and its copy button are shown together or hidden
        // together, depending on whether thumb_url is empty.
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
        // The play URL text and its copy button follow the same show-or-hide rule for v_play_url.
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
        // Opens v_web_url in whatever app handles ACTION_VIEW for that URI.
        mTvStartBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(intentParams.v_web_url);
                i.setData(content_url);
                startActivity(i);
            }
        });
        // The web URL for the push drops its udid and pkg_name parameters. For example,
        // "p?id=3&udid=9" becomes "p?id=3".
        String webUrl = removeParams(intentParams.v_web_url, "udid", "pkg_name");
        // A null play URL becomes "" before "pkg" is stripped. For example, "v.mp4?pkg=a&k=1"
        // becomes "v.mp4?&k=1".
        String video_url = removeParams(intentParams.v_play_url == null ? "" : intentParams.v_play_url, "pkg");
        // The deeplink grows by plain concatenation. Only the play URL and the thumb URL pass
        // through encodeUrl, while the title, play count and duration are appended as they are.
        String deeplinkUrl = intentParams.custom_detail_deeplink + "&v_play_url=" + CommonUtils.encodeUrl(video_url);
        String title = deeplinkUrl + "&v_title=" + intentParams.title;
        String playCounts = title + "&v_play_counts=" + intentParams.playCount;
        String duration = playCounts + "&v_dur=" + intentParams.v_dur;

        // The thumb URL loses its v, a, d and t parameters before encoding, and a null thumb
        // becomes "".
        String thumb = duration + "&v_thumb=" + CommonUtils.encodeUrl(removeParams(intentParams.thumb_url == null ? "" : intentParams.thumb_url, "v", "a", "d", "t"));
        // A last pass over the whole assembled deeplink removes ad_auto_hide_show and size
        // wherever they occur.
        String deeplink = removeParams(thumb, "ad_auto_hide_show", "size");
        // The push payload has three keys: type fixed at 1, url holding the cleaned web URL, and
        // deeplink.
        JSONObject json = new JSONObject();
        try {
            json.put("type", 1);
            json.put("url", webUrl);
            json.put("deeplink", deeplink);
        } catch (JSONException e) {
        }
        String _json = json.toString();
        // Removes every whitespace character from the serialized JSON, including spaces inside
        // values such as the title. The copied text and the shown length both use this stripped
        // form.
        final String pushJson = _json.replaceAll("\\s*", "");
        DebugLogUtil.d("ActivityVideoInfo", "json:" + _json);
        mTvCopyPushJson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "push json已复制", Toast.LENGTH_LONG).show();
                CommonUtils.copyStr(getApplicationContext(), pushJson);
            }
        });
        // The shown length counts characters of the stripped JSON, not bytes.
        mTvPushJsonLen.setText("长度：" + pushJson.length());
        mTvPushJson.setText(pushJson);

        Button btnCustomDetailTools = (Button) findViewById(R.id.tvCustomDetailTools);
        btnCustomDetailTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same deserialized params object on to the custom detail tools screen.
                CustomDetailToolsActivity.start(VideoInfoActivity.this, intentParams);
            }
        });
    }

}
