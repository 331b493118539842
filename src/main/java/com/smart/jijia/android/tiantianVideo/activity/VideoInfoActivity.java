/*
 * Shows one video's fields: title, play count, duration and web URL, plus the thumbnail and play
 * URL when present. Each URL has a button that copies its text to the clipboard. start packs the
 * fields into a serializable DebugIntentParams sent under the "params" extra, and onCreate reads
 * it back to fill the views. onCreate also builds a whitespace-free push JSON holding the trimmed
 * web URL and a deeplink. That deeplink extends custom_detail_deeplink with the play URL, title,
 * count, duration and thumbnail, and removeParams strips chosen query pairs from it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.DebugIntentParams;
import com.smart.jijia.android.tiantianVideo.widget.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfoActivity extends AppCompatActivity {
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

	private static final String EXTRA_KEY_INTENT_PARAMS = "params";

	/**
	 * Removes each "key=value" pair for the given keys, matching a key only after "&", after "?"
	 * or at the very start, with the value ending at the next "&". Keys go into the regex
	 * unescaped. For "p?x=1&udid=9&y=2" with "udid", "&udid=9" matches, giving "p?x=1&y=2"; for
	 * "p?udid=9&y=2" only "udid=9" matches, leaving "p?&y=2". A null url throws on replaceAll.
	 */
	public static String removeParams(String url, String... paramKeys) {
		String regex = null;
		String newUrl = url;
		for (String k : paramKeys) {
			regex = "(&|(?<![^?&]))" + k + "=[^&]*";
			newUrl = newUrl.replaceAll(regex, "");
		}

		return newUrl;
	}

	/**
	 * Logs the fields, wraps them with custom_detail_deeplink in a DebugIntentParams, and marks
	 * the "video_info_activity" jump in InfoStreamManager before launching. It returns false in
	 * every case.
	 */
	public static boolean start(final Context context,
								final String title,
								final String thumb_url,
								final String v_play_url,
								final String v_web_url,
								final int playCount,
								final long v_dur,
								final String custom_detail_deeplink) {
		DebugLogUtil.d("VideoInfo", "title:" + title);
		DebugLogUtil.d("VideoInfo", "thumb_url:" + thumb_url);
		DebugLogUtil.d("VideoInfo", "v_play_url:" + v_play_url);
		DebugLogUtil.d("VideoInfo", "v_web_url:" + v_web_url);
		DebugLogUtil.d("VideoInfo", "playCount:" + playCount);
		DebugLogUtil.d("VideoInfo", "v_dur:" + v_dur);

		final Intent intent = new Intent();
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

		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
		// is not an Activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		InfoStreamManager.getInstance().setIsJumpOtherPage("video_info_activity", true);
		context.startActivity(intent);

		return false;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
		setContentView(R.layout.smart_info_activity_video_info);

		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvPlayUrl = (TextView) findViewById(R.id.tvPlayUrl);
		mIvThumb = (ImageView) findViewById(R.id.ivThumb);
		mTvCopyPlayUrl = (TextView) findViewById(R.id.tvCopyPlayUrl);
		mTvPlayCount = (TextView) findViewById(R.id.tvPlayCount);
		mTvVDur = (TextView) findViewById(R.id.tvVDur);
		mTvCopyThumbUrl = (TextView) findViewById(R.id.tvCopyThumbUrl);
		mTvThumbUrl = (TextView) findViewById(R.id.tvThumbUrl);
		mTvWebUrl = (TextView) findViewById(R.id.tvWebUrl);
		mTvStartBrowser = (TextView) findViewById(R.id.tvStartBrowser);
		mTvPushJsonLen = (TextView) findViewById(R.id.tvPushJsonLen);
		mTvCopyPushJson = (TextView) findViewById(R.id.tvCopyPushJson);
		mTvPushJson = (TextView) findViewById(R.id.tvPushJson);

		// The extra must be the DebugIntentParams put by start; everything below dereferences it
		// without a null check.
		final DebugIntentParams intentParams = (DebugIntentParams) getIntent().getSerializableExtra(EXTRA_KEY_INTENT_PARAMS);
		DebugLogUtil.d("ActivityVideoInfo", "intentParams:" + intentParams);

		mTvWebUrl.setText(intentParams.v_web_url);

		mTvPlayCount.setText("播放量：" + String.valueOf(intentParams.playCount));
		mTvVDur.setText("视频时长：" + String.valueOf(intentParams.v_dur));
		mTvTitle.setText(intentParams.title);
		// The thumbnail image, its URL text and its copy button are shown and wired only for a
		// non-empty thumb_url; otherwise all three are hidden.
		if (!TextUtils.isEmpty(intentParams.thumb_url)) {
			mIvThumb.setVisibility(View.VISIBLE);
			mTvCopyThumbUrl.setVisibility(View.VISIBLE);
			mTvThumbUrl.setVisibility(View.VISIBLE);
			mTvThumbUrl.setText(intentParams.thumb_url);
			Glide.with(getApplicationContext()).load(intentParams.thumb_url).into(mIvThumb);
			mTvCopyThumbUrl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(VideoInfoActivity.this.getApplicationContext()
							, "图片链接已复制:" + intentParams.thumb_url
							, Toast.LENGTH_LONG)
							.show();
					CommonUtils.copyStr(
							VideoInfoActivity.this.getApplicationContext(),
							intentParams.thumb_url);
				}
			});

		} else {
			mIvThumb.setVisibility(View.GONE);
			mTvCopyThumbUrl.setVisibility(View.GONE);
			mTvThumbUrl.setVisibility(View.GONE);
		}

		// The play URL text and its copy button follow the same rule for v_play_url.
		if (!TextUtils.isEmpty(intentParams.v_play_url)) {
			mTvPlayUrl.setVisibility(View.VISIBLE);
			mTvCopyPlayUrl.setVisibility(View.VISIBLE);
			mTvPlayUrl.setText(intentParams.v_play_url);
			mTvCopyPlayUrl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(VideoInfoActivity.this.getApplicationContext()
							, "下载地址已复制:" + intentParams.v_play_url
							, Toast.LENGTH_LONG)
							.show();
					CommonUtils.copyStr(
							VideoInfoActivity.this.getApplicationContext(),
							intentParams.v_play_url);
				}
			});

		} else {
			mTvPlayUrl.setVisibility(View.GONE);
			mTvCopyPlayUrl.setVisibility(View.GONE);
		}

		mTvStartBrowser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(intentParams.v_web_url);
				intent.setData(content_url);
				startActivity(intent);
			}
		});

		// The web URL drops udid and pkg_name, the play URL drops pkg, and the thumbnail URL drops
		// v, a, d and t. Null play and thumbnail URLs become "" first because removeParams throws
		// on null. Both URLs pass through encodeUrl before being appended, while the title is
		// appended as is. The final removeParams also strips ad_auto_hide_show and size pairs that
		// came from custom_detail_deeplink.
		final String webUrl = removeParams(intentParams.v_web_url, "udid", "pkg_name");
		final String playUrl = removeParams(intentParams.v_play_url == null ? "" : intentParams.v_play_url, "pkg");
		String deeplink = intentParams.custom_detail_deeplink + "&v_play_url=" + CommonUtils.encodeUrl(playUrl);
		deeplink += "&v_title=" + intentParams.title;
		deeplink += "&v_play_counts=" + intentParams.playCount;
		deeplink += "&v_dur=" + intentParams.v_dur;
		final String thumbUrl = removeParams(intentParams.thumb_url == null ? "" : intentParams.thumb_url, "v", "a", "d", "t");
		deeplink += "&v_thumb=" + CommonUtils.encodeUrl(thumbUrl);
		deeplink = removeParams(deeplink, "ad_auto_hide_show", "size");

		JSONObject object = new JSONObject();
		try {
			object.put("type", 1);
			object.put("url", webUrl);
			object.put("deeplink", deeplink);
		} catch (JSONException e) {
			// nothing
		}


		final String json = object.toString();
		// Every whitespace character is removed, including any inside the title or URLs. The
		// length label and the copy button use this stripped text, not json.
		String pushJson = json.replaceAll("\\s*", "");
		DebugLogUtil.d("ActivityVideoInfo", "json:" + json);

		mTvCopyPushJson.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(VideoInfoActivity.this.getApplicationContext(), "push json已复制", Toast.LENGTH_LONG).show();
				CommonUtils.copyStr(VideoInfoActivity.this.getApplicationContext(), pushJson);
			}
		});
		mTvPushJsonLen.setText("长度：" + pushJson.length());
		mTvPushJson.setText(pushJson);

		Button tvCustomDetailTools = (Button) findViewById(R.id.tvCustomDetailTools);
		tvCustomDetailTools.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDetailToolsActivity.start(VideoInfoActivity.this, intentParams);
			}
		});
	}
}
