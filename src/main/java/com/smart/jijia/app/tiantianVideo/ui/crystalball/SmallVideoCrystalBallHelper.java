/*
 * Shows a floating crystal-ball promo on the video page and handles taps on it. The constructor
 * attaches the click listener and calls init. init loads the icon through loadIcon on a background
 * worker, and once a bitmap is ready and the activity is still alive, fillBallView binds the view
 * on the UI thread. The expanded state lives in a shared preference that the view's collapse
 * callback sets to false. A tap tries each deeplink in turn, first through the app market and then
 * as an app launch, and falls back to an in-app detail page for the entity's url; impressions and
 * clicks are both reported to StatsAgent with the position id.
 */
package com.smart.jijia.app.tiantianVideo.ui.crystalball;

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
import com.smart.jijia.app.tiantianVideo.InfoStreamPreferences;
import com.smart.jijia.app.tiantianVideo.SmartInfoStream;
import com.smart.jijia.app.tiantianVideo.StoreManager;
import com.smart.jijia.app.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.app.tiantianVideo.common.network.download.DownloadManager;
import com.smart.jijia.app.tiantianVideo.common.thread.NotImmediateWorkerPool;
import com.smart.jijia.app.tiantianVideo.common.thread.UiThreadUtil;
import com.smart.jijia.app.tiantianVideo.common.thread.Worker;
import com.smart.jijia.app.tiantianVideo.common.util.AppMarketUtils;
import com.smart.jijia.app.tiantianVideo.common.util.BitmapUtils;
import com.smart.jijia.app.tiantianVideo.common.util.ColorUtils;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.common.util.FileUtils;
import com.smart.jijia.app.tiantianVideo.common.util.MD5Util;
import com.smart.jijia.app.tiantianVideo.stats.DataMap;
import com.smart.jijia.app.tiantianVideo.stats.StatsAgent;

import java.io.File;
import java.util.List;

/**
 * @Description: 视频页 - 水晶球
 */

public class SmallVideoCrystalBallHelper implements View.OnClickListener {

    public static final String TAG = "SmallVideoCrystalBallHelper";
    private Activity mActivity;
    private String mPosId;
    private SmallVideoCrystalBallView mBallView;
    /**
     * Parsed config for the ball; its icon, text, colour, url and deeplinks decide everything this
     * helper shows and opens.
     */
    private BallEntity mBallEntity;

    public SmallVideoCrystalBallHelper(@NonNull Activity activity, @NonNull String posId,
                                       @NonNull SmallVideoCrystalBallView ballView,
                                       @NonNull BallEntity ballEntity) {
        mActivity = activity;
        mPosId = posId;
        mBallView = ballView;
        mBallEntity = ballEntity;
        // The listener is set on the whole ball, so any tap outside the close button, which has
        // its own listener inside the view, reaches onClick.
        mBallView.setOnClickListener(this);
        init();
    }

    /**
     * Binds the loaded icon and the entity to the view and makes it visible. An empty txt falls
     * back to a built-in label, and bgColor is parsed by ColorUtils with a fixed default colour.
     */
    private void fillBallView(@Nullable Bitmap bmp, @NonNull BallEntity ballEntity, boolean viewExpand) {
        DebugLogUtil.d(TAG, "fillBallView bmp:" + bmp + ", " + ballEntity);
        mBallView.setIcon(bmp);
        mBallView.setText(TextUtils.isEmpty(ballEntity.txt) ? "打开App看视频更流畅" : ballEntity.txt);
        mBallView.setBgColor(ColorUtils.parseColor(ballEntity.bgColor, 0xcce60000));
        mBallView.setViewExpand(viewExpand);
        mBallView.setVisibility(View.VISIBLE);
        // The listener only records collapses. Once the ball is collapsed by the close button or a
        // tap, the preference becomes false and later balls start collapsed; nothing here sets it
        // back to true.
        mBallView.setOnViewChangedListener(new SmallVideoCrystalBallView.OnViewChangedListener() {
            @Override
            public void onExpand(boolean expand) {
                if (!expand) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                            .setBooleanPreferences("small_video_crystal_ball_expand", false);
                }
            }
        });

        // One impression is sent per fill, with viewExpand sent as 1 or 0 so that expanded and
        // collapsed shows can be told apart.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_impression", DataMap.get()
                .append("posId", mPosId)
                .append("viewExpand", viewExpand ? 1 : 0));
    }

    /**
     * Without an iconUrl nothing is loaded and fillBallView is never called; the same happens when
     * loadIcon returns null.
     */
    private void init() {
        if (!TextUtils.isEmpty(mBallEntity.iconUrl)) {
            NotImmediateWorkerPool.getInstance().execute(new Worker("get_icon") {
                @Override
                protected void runTask() {
                    Bitmap bmp = loadIcon(mBallEntity.iconUrl, mBallEntity.iconMd5);
                    if (bmp != null) {
                        // Read on the worker thread. It defaults to true, so the ball opens
                        // expanded until a collapse has been stored.
                        final boolean viewExpand = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                                .getBooleanPreferences("small_video_crystal_ball_expand", true);
                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The load may finish after the activity is gone, so the view is
                                // only touched while the activity is neither destroyed nor
                                // finishing.
                                if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {
                                    fillBallView(bmp, mBallEntity, viewExpand);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns the icon from a disk cache keyed by the MD5 of the url, downloading it when the file
     * is missing or stale, or returns null when no valid file can be produced. When md5 is given
     * it is compared case-insensitively against both the cached file and freshly downloaded bytes,
     * so upper- and lower-case hex both match.
     */
    @WorkerThread
    private Bitmap loadIcon(String iconUrl, @Nullable String md5) {
        final String cacheDir = mActivity.getCacheDir()
                + File.separator + "smart_info" + File.separator + "small_video_crystal_ball_icon" + File.separator;
        // Hashing the url gives a fixed-length file name, so the same url always maps to the same
        // cache file and a different url to a different one.
        final String key = MD5Util.getMD5String(iconUrl);
        final String cacheFileName = cacheDir + key;

        File cacheFile = new File(cacheFileName);
        boolean isCacheExist = cacheFile.exists();

        DebugLogUtil.d(TAG, "loadIcon iconUrl :" + iconUrl + ", exists:" + isCacheExist);

        // 如果提供了md5，则校验本地缓存
        if (isCacheExist && null != md5) {
            // 计算md5
            String cacheMd5 = MD5Util.getFileMD5String(cacheFile);

            DebugLogUtil.d(TAG, "loadIcon 本地存在icon md5 :" + cacheMd5 + ", iconMd5:" + md5);

            // A mismatch means the cached file does not match the expected hash; it is deleted and
            // the download path below runs.
            if (!md5.equalsIgnoreCase(cacheMd5)) {
                // 不符合
                cacheFile.delete();
                isCacheExist = false;
            }
        }

        if (!isCacheExist) {
            byte[] iconData = DownloadManager.getInstance(mActivity.getApplicationContext())
                    .downloadBitmap(iconUrl, false);
            // A null download leaves isCacheExist false, so the method ends up returning null.
            if (iconData != null) {
                boolean needWrite;
                if (null != md5) {
                    final String dataMd5 = MD5Util.getMD5String(iconData);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon md5 :" + dataMd5 + ", iconMd5:" + md5);
                    // 判断md5是否相等
                    needWrite = md5.equalsIgnoreCase(dataMd5);
                } else {
                    // Without an expected hash, any downloaded bytes are accepted and written.
                    needWrite = true;
                }

                // 写入文件
                if (needWrite) {
                    boolean success = StoreManager.saveDownloadFile(iconData, cacheFileName);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon 写入成功:" + success);
                    // Only a successful write marks the cache as usable; a hash mismatch or a
                    // failed write leaves it false, and nothing is decoded.
                    isCacheExist = success;
                }
            }

            // 清除之前的缓存
            File[] files = new File(cacheDir).listFiles();
            // Runs after every download attempt, whether or not the bytes were kept, and deletes
            // every entry whose name differs from the current key, so at most the current url's
            // icon stays in the folder. listFiles gives null when the folder does not exist yet.
            if (files != null) {
                for (File file : files) {
                    if (!key.equals(file.getName())) {
                        FileUtils.delete(file);
                    }
                }
            }
        }

        Bitmap iconBmp = null;
        if (isCacheExist) {
            iconBmp = BitmapUtils.decodeFileOriginal(cacheFileName);
        }
        return iconBmp;
    }

    /**
     * Builds an intent for this app's own detail screen through a fixed uri restricted to the
     * app's package, passing the position, target url and channel id as extras.
     */
    private static final Intent toIntent(String posId, String url, String channelId) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("smartapp://smartinfo/detail"));
        intent.setPackage(SmartInfoStream.getAppCtx().getPackageName());
        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", url);
        intent.putExtra("intent_channel_id", channelId);
        return intent;
    }

    @Override
    public void onClick(View view) {
        if (view == mBallView) {
            // The tap collapses the ball first, and if it was expanded, the view's listener also
            // stores the collapsed state.
            mBallView.collapse();
            // finalPage records where the tap ended: 1 for the web detail page, 2 for an app
            // launched directly, 3 for the app market.
            int finalPage = 1;
            // 优先唤起app
            if (!CommonUtils.isEmpty(mBallEntity.deeplink)) {
                // Deeplinks are tried in list order, each first with the market and then as a
                // direct launch, and the first success ends the loop. For example, with two links
                // where only the second opens as an app, the result is finalPage 2.
                for (int i = 0; i < mBallEntity.deeplink.size(); i++) {
                    String deeplink = mBallEntity.deeplink.get(i);
                    boolean result = AppMarketUtils.startAppMarket(mActivity, deeplink);
                    if (result) {
                        finalPage = 3;
                        break;
                    }
                    // 如果应用商店打开失败，则打开app
                    result = CommonUtils.startApp(mActivity, deeplink);
                    if (result) {
                        finalPage = 2;
                        break;
                    }
                }
            }

            // Still 1 only when the list is empty or every deeplink failed both ways; the channel
            // id is passed as empty.
            if (finalPage == 1) {
                // app未打开，则拉起网页
                mActivity.startActivity(toIntent(mPosId, mBallEntity.url, ""));
            }
            // The click event is sent whichever page opened, with finalPage telling which one.
            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_click", DataMap.get()
                    .append("posId", mPosId)
                    .append("finalPage", finalPage));
        }
    }

    /**
     * Gson-bound config whose package-private fields are filled by key through SerializedName, so
     * any key missing from the JSON leaves its field null.
     */
    public static class BallEntity {
        @SerializedName("iconUrl") String iconUrl;
        @SerializedName("iconMd5") String iconMd5;
        @SerializedName("txt") String txt;
        @SerializedName("bgColor") String bgColor;
        @SerializedName("url") String url;
        @SerializedName("deeplink") List<String> deeplink;

        /**
         * Returns null instead of throwing when the JSON cannot be parsed, so callers must
         * null-check the result.
         */
        public static BallEntity fromJson(String data) {
            try {
                return SmartInfoStream.GSON.fromJson(data, BallEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * A ball is usable only with an icon and at least one destination. For example, iconUrl
         * set, url empty and deeplink ["x"] gives true, while a missing iconUrl gives false
         * regardless of the rest.
         */
        public boolean isEnable() {
            return !TextUtils.isEmpty(iconUrl) && (!TextUtils.isEmpty(url) || !CommonUtils.isEmpty(deeplink));
        }

        @Override
        public String toString() {
            // iconMd5 is not printed.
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
