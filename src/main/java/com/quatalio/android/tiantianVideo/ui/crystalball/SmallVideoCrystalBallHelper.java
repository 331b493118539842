/*
 * Shows a tappable promo ball from a server-described BallEntity and handles taps on it. The
 * constructor makes the helper the view's click listener and calls init, which loads the icon on a
 * background worker. Only when a bitmap comes back does it switch to the UI thread and fill the
 * view, so an entity without an icon, or with a failed load, is never shown. The expand state
 * comes from a shared preference that the view's collapse callback sets to false. A tap collapses
 * the ball, tries each deeplink in order, otherwise opens the app's own detail page, and logs
 * which path was taken.
 */
package com.quatalio.android.tiantianVideo.ui.crystalball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.SerializedName;
import com.quatalio.android.tiantianVideo.InfoStreamPreferences;
import com.quatalio.android.tiantianVideo.SmartInfoStream;
import com.quatalio.android.tiantianVideo.StoreManager;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.network.download.DownloadManager;
import com.quatalio.android.tiantianVideo.common.thread.NotImmediateWorkerPool;
import com.quatalio.android.tiantianVideo.common.thread.UiThreadUtil;
import com.quatalio.android.tiantianVideo.common.thread.Worker;
import com.quatalio.android.tiantianVideo.common.util.AppMarketUtils;
import com.quatalio.android.tiantianVideo.common.util.BitmapUtils;
import com.quatalio.android.tiantianVideo.common.util.ColorUtils;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.common.util.FileUtils;
import com.quatalio.android.tiantianVideo.common.util.MD5Util;
import com.quatalio.android.tiantianVideo.stats.DataMap;
import com.quatalio.android.tiantianVideo.stats.StatsAgent;

import java.io.File;
import java.util.List;

/**
 * 小视频水晶球帮助类
 */

public class SmallVideoCrystalBallHelper implements View.OnClickListener{
    public static final String TAG = "SmallVideoCrystalBallHelper";
    private String mPosId;
    private Activity mActivity;
    private BallEntity mBallEntity;
    private SmallVideoCrystalBallView mBallView;

    /**
     * The click listener is set before init, so it is in place by the time the asynchronous icon
     * load makes the view visible.
     */
    public SmallVideoCrystalBallHelper(@NonNull Activity context, @NonNull String posId,
                                       @NonNull SmallVideoCrystalBallView ballView, @NonNull BallEntity ballEntity) {
        mActivity = context;
        mPosId = posId;
        mBallView = ballView;
        mBallEntity = ballEntity;
        mBallView.setOnClickListener(this);
        init();
    }

    /**
     * Runs on the UI thread. An empty txt falls back to the built-in Chinese prompt, and
     * 0xCCE60000 is passed to parseColor as the fallback ARGB value.
     */
    private void fillBallView(@Nullable Bitmap bitmap, @NonNull BallEntity ballEntity, boolean isViewExpand) {
        DebugLogUtil.d(TAG, "fillBallView bmp:" + bitmap + ", " + ballEntity);
        mBallView.setIcon(bitmap);
        mBallView.setText(TextUtils.isEmpty(ballEntity.txt) ? "打开App看视频更流畅" : ballEntity.txt);
        mBallView.setBgColor(ColorUtils.parseColor(ballEntity.bgColor, 0xCCE60000));
        mBallView.setViewExpand(isViewExpand);
        mBallView.setVisibility(View.VISIBLE);
        mBallView.setOnViewChangedListener(new SmallVideoCrystalBallView.OnViewChangedListener() {
            @Override
            public void onExpand(boolean isExpand) {
                // Only a collapse is written back; nothing here ever stores true. So once a user
                // collapses the ball, later balls read false and start collapsed.
                if (!isExpand) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                            .setBooleanPreferences("small_video_crystal_ball_expand", false);
                }
            }
        });
        // The impression is logged each time the view is filled, with viewExpand recorded as 1 or
        // 0.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_impression",
                DataMap.get()
                        .append("posId", mPosId)
                        .append("viewExpand", isViewExpand ? 1 : 0));
    }

    private void init() {
        // With an empty iconUrl nothing is scheduled, so the ball is never filled or made visible
        // by this helper.
        if (!TextUtils.isEmpty(mBallEntity.iconUrl)) {
            NotImmediateWorkerPool.getInstance().execute(new Worker("get_icon") {
                @Override
                protected void runTask() {
                    final Bitmap bitmap = loadIcon(mBallEntity.iconUrl, mBallEntity.iconMd5);
                    if (bitmap != null) {
                        // The preference is read on the worker thread and defaults to true, so a
                        // first-time user sees the expanded label.
                        final boolean isViewExpand = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                                .getBooleanPreferences("small_video_crystal_ball_expand", true);
                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The worker can finish after the activity has gone, so the view
                                // is touched only while the activity is still alive.
                                if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                    fillBallView(bitmap, mBallEntity, isViewExpand);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns the decoded icon or null. A cached copy is reused when it passes the checksum;
     * otherwise the icon is downloaded, checked, saved and decoded from disk.
     */
    @WorkerThread
    private Bitmap loadIcon(String iconUrl, @Nullable String iconMd5) {
        String iconDirPath = mActivity.getCacheDir() + File.separator + "smart_info"
                + File.separator + "small_video_crystal_ball_icon" + File.separator;
        // The cache file name is the MD5 of the URL, so the same URL always maps to the same file.
        String md5Url = MD5Util.getMD5String(iconUrl);
        String iconPath = iconDirPath + md5Url;
        File file = new File(iconPath);
        boolean fileExists = file.exists();
        DebugLogUtil.d(TAG, "loadIcon iconUrl :" + iconUrl + ", exists:" + fileExists);
        // Verification runs only when a checksum is given; a cached file that does not match is
        // deleted and downloaded again.
        if (fileExists && iconMd5 != null) {
            String md5 = MD5Util.getFileMD5String(file);
            DebugLogUtil.d(TAG, "loadIcon 本地存在icon md5 :" + md5 + ", iconMd5:" + iconMd5);
            if (!iconMd5.equalsIgnoreCase(md5)) {
                file.delete();
                fileExists = false;
            }
        }
        if (!fileExists) { //下载
            byte[] data = DownloadManager.getInstance(mActivity.getApplicationContext()).downloadBitmap(iconUrl, false);
            // isPass starts true, so a null iconMd5 accepts the downloaded bytes unchecked.
            boolean isPass = true;
            if (data != null) {
                if (iconMd5 != null) {
                    String md5 = MD5Util.getMD5String(data);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon md5 :" + md5 + ", iconMd5:" + iconMd5);
                    if (iconMd5.equalsIgnoreCase(md5)) {
                        isPass = true;
                    } else {
                        isPass = false;
                    }
                }
                if (isPass) {
                    // fileExists now reflects whether the write succeeded, and that decides
                    // whether a bitmap is decoded below.
                    fileExists = StoreManager.saveDownloadFile(data, iconPath);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon 写入成功:" + fileExists);
                }
            }
            //删除目录中其他icon
            File f = new File(iconDirPath);
            // This cleanup runs on every download attempt, even a failed one, and deletes every
            // entry except the file named md5Url. For example, with files "old1" and md5Url
            // present, only "old1" is removed.
            File[] files = f.listFiles();
            if (files != null) {
                for (File dir : files) {
                    if (!(md5Url.equals(dir.getName()))) {
                        FileUtils.delete(dir);
                    }
                }
            }
        }
        if (fileExists) {
            return BitmapUtils.decodeFileOriginal(iconPath);
        } else {
            return null;
        }
    }

    private static final Intent toIntent(String posId, String webAdUrl, String adId) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(SmartInfoStream.getAppCtx().getPackageName());
        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", webAdUrl);
        intent.putExtra("intent_channel_id", adId);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // Taps from other views are ignored, including the close button, which the view handles
        // itself.
        if (v == mBallView) {
            mBallView.collapse();
            //打开内容 finalPage : 1-原始链接 2-应用内 3-应用市场
            int finalPage = 1;
            if (!CommonUtils.isEmpty(mBallEntity.deeplink)) {
                // Each deeplink is tried first as a market link, then as an app launch, and the
                // loop stops at the first success. For example, with [a, b], if a fails both and b
                // launches an app, finalPage becomes 2.
                for (int i = 0; i < mBallEntity.deeplink.size(); i++) {
                    String deeplink = mBallEntity.deeplink.get(i);
                    if (AppMarketUtils.startAppMarket(mActivity, deeplink)) {
                        finalPage = 3;
                        break;
                    } else if (CommonUtils.startApp(mActivity, deeplink)) {
                        finalPage = 2;
                        break;
                    }
                }
            }
            // If no deeplink worked, or none were given, the entity's url is opened in the in-app
            // detail page with an empty channel id.
            if (finalPage == 1) {
                mActivity.startActivity(toIntent(mPosId, mBallEntity.url, ""));
            }
            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_click",
                    DataMap.get()
                            .append("posId", mPosId)
                            .append("finalPage", finalPage));
        }
    }

    /**
     * Gson-mapped configuration for the ball; the fields are read directly by the enclosing
     * helper.
     */
    public static class BallEntity {
        @SerializedName("iconUrl")
        String iconUrl;
        @SerializedName("txt")
        String txt;
        @SerializedName("bgColor")
        String bgColor;
        @SerializedName("url")
        String url;
        @SerializedName("deeplink")
        List<String> deeplink;
        @SerializedName("iconMd5")
        String iconMd5;

        /**
         * Any parse exception is printed and turned into a null result, so callers must
         * null-check.
         */
        public static BallEntity fromJson(String json) {
            try {
                return SmartInfoStream.GSON.fromJson(json, BallEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Needs an icon URL plus something to open. For example, iconUrl set with an empty url but
         * a non-empty deeplink list is enabled, while an empty iconUrl never is.
         */
        public boolean isEnable() {
            return !TextUtils.isEmpty(iconUrl) && (!TextUtils.isEmpty(url) || !CommonUtils.isEmpty(deeplink));
        }

        /**
         * iconMd5 is not included in this output.
         */
        @Override
        public String toString() {
            return "BallEntity{" +
                    "iconUrl='" + iconUrl + '\'' +
                    ", txt='" + txt + '\'' +
                    ", bgColor='" + bgColor + '\'' +
                    ", url='" + url + '\'' +
                    ", deeplink='" + deeplink + '\'' +
                    '}';
        }
    }
}
