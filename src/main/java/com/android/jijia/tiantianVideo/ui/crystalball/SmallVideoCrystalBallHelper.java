/*
 * Drives a floating "crystal ball" view from a BallEntity config: the constructor registers the
 * helper as the view's click listener and calls init, which loads the icon on a background worker
 * and then fills and shows the view on the UI thread. Icons are cached under the activity's cache
 * directory, named by the MD5 of their URL, and are checked against an optional MD5. The collapsed
 * or expanded state is shared through a preference that defaults to expanded and is written only
 * when the view collapses. A click tries each deeplink in turn, falls back to an in-app web detail
 * page, and records an impression or click stat.
 */
package com.android.jijia.tiantianVideo.ui.crystalball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.View;

import com.android.jijia.tiantianVideo.InfoStreamPreferences;
import com.android.jijia.tiantianVideo.SmartInfoStream;
import com.android.jijia.tiantianVideo.StoreManager;
import com.android.jijia.tiantianVideo.common.debug.DebugLogUtil;
import com.android.jijia.tiantianVideo.common.network.download.DownloadManager;
import com.android.jijia.tiantianVideo.common.thread.NotImmediateWorkerPool;
import com.android.jijia.tiantianVideo.common.thread.UiThreadUtil;
import com.android.jijia.tiantianVideo.common.thread.Worker;
import com.android.jijia.tiantianVideo.common.util.AppMarketUtils;
import com.android.jijia.tiantianVideo.common.util.BitmapUtils;
import com.android.jijia.tiantianVideo.common.util.ColorUtils;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.common.util.FileUtils;
import com.android.jijia.tiantianVideo.common.util.MD5Util;
import com.android.jijia.tiantianVideo.stats.DataMap;
import com.android.jijia.tiantianVideo.stats.StatsAgent;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.List;

public class SmallVideoCrystalBallHelper implements View.OnClickListener {
    public static final String TAG = "SmallVideoCrystalBallHelper";

    /**
     * The activity supplies the cache directory, starts the landing intents and is checked for
     * destruction before the view is filled.
     */
    private Activity mActivity;
    private String mPosId;
    private SmallVideoCrystalBallView mBallView;
    private BallEntity mBallEntity;

    public SmallVideoCrystalBallHelper(@NonNull Activity activity, @NonNull String posId,
                                       @NonNull SmallVideoCrystalBallView ballView, @NonNull BallEntity ballEntity) {
        mActivity = activity;
        mPosId = posId;
        mBallView = ballView;
        mBallEntity = ballEntity;
        // The listener is registered at once, but the view only becomes visible inside
        // fillBallView, so clicks can only arrive after a successful icon load.
        ballView.setOnClickListener(this);

        init();
    }

    /**
     * Must run on the UI thread; init posts it there. An empty txt falls back to a fixed default
     * label, and bgColor is parsed with 0xCCE60000 passed as the fallback.
     */
    private void fillBallView(@Nullable Bitmap icon, @NonNull BallEntity ballEntity, boolean viewExpand) {
        DebugLogUtil.d(TAG, "fillBallView bmp:" + icon + ", " + ballEntity);

        mBallView.setIcon(icon);
        mBallView.setText(TextUtils.isEmpty(ballEntity.txt) ? "打开App看视频更流畅" : ballEntity.txt);
        mBallView.setBgColor(ColorUtils.parseColor(ballEntity.bgColor, 0xCCE60000));
        mBallView.setViewExpand(viewExpand);
        mBallView.setVisibility(View.VISIBLE);
        mBallView.setOnViewChangedListener(new SmallVideoCrystalBallView.OnViewChangedListener() {
            @Override
            public void onExpand(boolean isExpand) {
                // Only collapsing is persisted, so once the user collapses the ball, every later
                // fill reads false and shows it collapsed.
                if (!isExpand) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                            .setBooleanPreferences("small_video_crystal_ball_expand", false);
                }
            }
        });
        // One impression event is sent per fill, with viewExpand sent as 1 or 0.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_impression",
                DataMap.get()
                        .append("posId", mPosId)
                        .append("viewExpand", viewExpand ? 1 : 0)
        );
    }

    /**
     * With an empty iconUrl, or when loadIcon returns null, nothing is posted and the view is
     * never made visible by this helper.
     */
    private void init() {
        if (!TextUtils.isEmpty(mBallEntity.iconUrl)) {
            NotImmediateWorkerPool.getInstance().execute(new Worker("get_icon") {
                @Override
                protected void runTask() {
                    Bitmap bmp = loadIcon(mBallEntity.iconUrl, mBallEntity.iconMd5);
                    if (bmp != null) {
                        // The preference is read on the worker thread, and the value is captured
                        // for the UI runnable.
                        boolean viewExpand = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx())
                                .getBooleanPreferences("small_video_crystal_ball_expand", true);
                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 页面已销毁或正在关闭时不再填充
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
     * Reuses the cached file when it exists and either no MD5 is given or the MD5 matches,
     * compared ignoring case, so "AB12" matches "ab12". A mismatching file is deleted and
     * downloaded again. The bitmap is decoded only when a verified file is on disk; otherwise the
     * method returns null.
     */
    @WorkerThread
    private Bitmap loadIcon(String iconUrl, @Nullable String iconMd5) {
        // 图片存储的文件夹
        final String downloadFolder = mActivity.getCacheDir() + File.separator + "smart_info" + File.separator
                + "small_video_crystal_ball_icon" + File.separator;
        // The URL's MD5 is the file name, so each distinct URL maps to one stable cache file.
        String iconFileName = MD5Util.getMD5String(iconUrl);
        String filePath = downloadFolder + iconFileName;

        File file = new File(filePath);

        boolean exist = file.exists();
        DebugLogUtil.d(TAG, "loadIcon iconUrl :" + iconUrl + ", exists:" + exist);

        // 若本地已存在，校验md5
        if (exist && iconMd5 != null) {
            String existFileMd5 = MD5Util.getFileMD5String(file);
            DebugLogUtil.d(TAG, "loadIcon 本地存在icon md5 :" + existFileMd5 + ", iconMd5:" + iconMd5);
            if (!iconMd5.equalsIgnoreCase(existFileMd5)) {
                file.delete();
                exist = false;
            }
        }

        if (!exist) {
            // 下载
            byte[] downloadData = DownloadManager.getInstance(mActivity.getApplicationContext())
                    .downloadBitmap(iconUrl, false);
            // 支持 无md5，跳过校验
            boolean checkMd5Ok = true;
            // A null download leaves exist false, so the method falls through to cleanup and
            // returns null.
            if (downloadData != null) {
                if (iconMd5 != null) {
                    String downloadMd5 = MD5Util.getMD5String(downloadData);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon md5 :" + downloadMd5 + ", iconMd5:" + iconMd5);
                    if (!iconMd5.equalsIgnoreCase(downloadMd5)) {
                        checkMd5Ok = false;
                    }
                }
                // Data that fails the MD5 check is never written, and exist stays false.
                if (checkMd5Ok) {
                    // 写入文件
                    boolean writeDownloadFileSuccess = StoreManager
                            .saveDownloadFile(downloadData, filePath);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon 写入成功:" + writeDownloadFileSuccess);
                    if (writeDownloadFileSuccess) {
                        exist = true;
                    }
                }

            }
            // 清理旧的
            File cacheFile = new File(downloadFolder);
            File[] trashFiles = cacheFile.listFiles();
            if (trashFiles != null) {
                for (File trashFile : trashFiles) {
                    if (!iconFileName.equals(trashFile.getName())) {
                        FileUtils.delete(trashFile);
                    }
                }
            }
        }

        if (exist) {
            return BitmapUtils.decodeFileOriginal(filePath);
        }

        return null;
    }

    /**
     * The URI is restricted to this app's own package, so only an in-app activity can handle it;
     * the page URL and position id travel as extras.
     */
    private static final Intent toIntent(String posId, String url, String channelId) {
        final Uri uri = Uri.parse("smartapp://smartinfo/detail");
        final Intent intent = new Intent();
        intent.setData(uri);
        intent.setPackage(SmartInfoStream.getAppCtx().getPackageName());

        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", url);
        intent.putExtra("intent_channel_id", channelId);
        return intent;
    }

    /**
     * Only clicks on the ball itself are handled; the close icon has its own listener inside the
     * view. collapse() runs first, so an expanded ball also writes the collapsed preference
     * through the listener set in fillBallView.
     */
    @Override
    public void onClick(View v) {
        if (v == mBallView) {
            mBallView.collapse();
            boolean success = false;
            // 最终落地页：1 网页，2 第三方应用，3 应用市场
            int finalPageEvent = 1;

            if (!CommonUtils.isEmpty(mBallEntity.deeplink)) {
                // Deeplinks are tried in list order, with the app market before a direct app
                // launch for each one. For example, with ["a", "b"], if "a" fails both ways and
                // "b" launches an app, finalPage is 2 and no web page opens.
                for (int i = 0; i < mBallEntity.deeplink.size(); i++) {
                    String uri = mBallEntity.deeplink.get(i);
                    if (AppMarketUtils.startAppMarket(mActivity, uri)) {
                        success = true;
                        finalPageEvent = 3;
                        break;
                    }

                    if (CommonUtils.startApp(mActivity, uri)) {
                        success = true;
                        finalPageEvent = 2;
                        break;

                    }
                }
            }
            // Reached when deeplink is null or empty, or when every entry failed; finalPage then
            // stays 1.
            if (!success) {
                // 打开webview
                mActivity.startActivity(toIntent(mPosId, mBallEntity.url, ""));
            }
            // 统计最终落地页
            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_click",
                    DataMap.get()
                            .append("posId", mPosId)
                            .append("finalPage", finalPageEvent)
            );

        }

    }

    /**
     * Gson-mapped config; the fields are package-private and are read directly by the helper.
     */
    public static class BallEntity {

        // icon 地址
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
         * Any parse exception is caught and turned into a null return, so callers must null-check.
         */
        public static BallEntity fromJson(String json) {
            try {
                return SmartInfoStream.GSON.fromJson(json, BallEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * 是否允许显示 ball view
         */
        public boolean isEnable() {
            // Requires an icon URL plus either a page URL or at least one deeplink. For example,
            // iconUrl "x", an empty url and deeplink ["a"] gives true.
            return !TextUtils.isEmpty(iconUrl) &&
                    ((!TextUtils.isEmpty(url)) ||
                            !CommonUtils.isEmpty(deeplink));
        }


        /**
         * 重写toString方法
         */
        @Override
        public String toString() {
            // iconMd5 is left out of this string.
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
