/*
 * Shows a floating promotional ball over an activity and handles taps on it. The constructor sets
 * itself as the view's click listener and calls init. init loads the icon on a background worker,
 * from a cache directory where files are named by the MD5 of the icon URL, and downloads and
 * checks the icon when it is not cached. Once a bitmap is ready and the activity is still alive,
 * fillBallView runs on the UI thread. It sets the icon, text, colour and expansion state, records
 * an impression, and saves a collapse. A tap tries each deep link, falls back to an in-app detail
 * page, and records which path was taken.
 */
package com.smart.jijia.android.tiantianVideo.ui.crystalball;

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
import com.smart.jijia.android.tiantianVideo.InfoStreamPreferences;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.StoreManager;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.network.download.DownloadManager;
import com.smart.jijia.android.tiantianVideo.common.thread.NotImmediateWorkerPool;
import com.smart.jijia.android.tiantianVideo.common.thread.UiThreadUtil;
import com.smart.jijia.android.tiantianVideo.common.thread.Worker;
import com.smart.jijia.android.tiantianVideo.common.util.AppMarketUtils;
import com.smart.jijia.android.tiantianVideo.common.util.BitmapUtils;
import com.smart.jijia.android.tiantianVideo.common.util.ColorUtils;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.common.util.FileUtils;
import com.smart.jijia.android.tiantianVideo.common.util.MD5Util;
import com.smart.jijia.android.tiantianVideo.stats.DataMap;
import com.smart.jijia.android.tiantianVideo.stats.StatsAgent;

import java.io.File;
import java.util.List;

public class SmallVideoCrystalBallHelper implements View.OnClickListener {
    public static final String TAG = "SmallVideoCrystalBallHelper";

    private Activity mActivity;
    private SmallVideoCrystalBallView mBallView;
    /**
     * Holds the settings read by both the icon load and the click handling; it is assigned only in
     * the constructor.
     */
    private BallEntity mBallEntity;
    private String mPosId;

    public SmallVideoCrystalBallHelper(@NonNull Activity activity,
                                       @NonNull String posId,
                                       @NonNull SmallVideoCrystalBallView ballView,
                                       @NonNull BallEntity ballEntity) {
        mActivity = activity;
        mPosId = posId;
        mBallView = ballView;
        mBallEntity = ballEntity;

        mBallView.setOnClickListener(this);
        init();
    }

    private void init() {
        // With no icon URL nothing is loaded and fillBallView is never called, so the ball keeps
        // the state the layout gave it.
        if (!TextUtils.isEmpty(mBallEntity.iconUrl)) {
            NotImmediateWorkerPool.getInstance().execute(new Worker("get_icon") {
                @Override
                protected void runTask() {
                    final Bitmap bmp = loadIcon(mBallEntity.iconUrl, mBallEntity.iconMd5);
                    // A failed load gives a null bitmap, which leaves the ball unfilled and sends
                    // no impression event.
                    if (bmp != null) {
                        InfoStreamPreferences preference = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx());
                        // The preference defaults to true, and this code only ever writes false to
                        // it (in the collapse listener below), so once a ball is collapsed, later
                        // balls start collapsed.
                        final boolean viewExpand = preference.getBooleanPreferences("small_video_crystal_ball_expand", true);
                        UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The worker can finish after the user has left; skipping a
                                // destroyed or finishing activity avoids updating views that are
                                // going away.
                                if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                                    return;
                                }
                                fillBallView(bmp, mBallEntity, viewExpand);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Returns the icon bitmap. It reuses the cached file when that file's MD5 matches md5, or when
     * md5 is null, and otherwise downloads the icon. It returns null when neither path leaves a
     * stored file.
     */
    @WorkerThread
    private Bitmap loadIcon(String url, @Nullable String md5) {
        String dir = mActivity.getCacheDir() + File.separator + "smart_info" + File.separator + "small_video_crystal_ball_icon" + File.separator;
        String name = MD5Util.getMD5String(url);
        String bmpPath = dir + name;
        File bmpFile = new File(bmpPath);
        boolean fileExist = bmpFile.exists();
        DebugLogUtil.d(TAG, "loadIcon iconUrl :" + url + ", exists:" + fileExist);
        boolean bmpExist;

        // The assignment seeds bmpExist from the file check; a cached file is verified only when
        // an expected md5 is given, and otherwise any existing file is used as is.
        if ((bmpExist = fileExist) && md5 != null) {
            String md5String = MD5Util.getFileMD5String(bmpFile);
            DebugLogUtil.d(TAG, "loadIcon 本地存在icon md5 :" + md5String + ", iconMd5:" + md5);
            // The comparison ignores case, so upper- and lower-case hex digests still match.
            if (!md5.equalsIgnoreCase(md5String)) {
                //对比md5不一致删除原有文件
                bmpFile.delete();
                bmpExist = false;
            }
        }

        if (!bmpExist) {
            byte[] data = DownloadManager.getInstance(mActivity.getApplicationContext()).
                    downloadBitmap(url, false);
            if (data != null) {
                boolean isIconValid = true;
                // Downloaded bytes are saved only when they hash to the expected md5; with no md5,
                // every download is saved.
                if (md5 != null) {
                    String databaseMd5 = MD5Util.getMD5String(data);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon md5 :" + databaseMd5 + ", iconMd5:" + md5);
                    if (!md5.equalsIgnoreCase(databaseMd5)) {
                        isIconValid = false;
                    }
                }
                if (isIconValid) {
                    // bmpExist now reflects whether the write worked, so a failed save makes the
                    // method return null.
                    bmpExist = StoreManager.saveDownloadFile(data, bmpPath);
                    DebugLogUtil.d(TAG, "loadIcon 网络下载icon 写入成功:" + bmpExist);
                }
            }
            //删除非本次md5外的其他文件
            File path = new File(dir);
            // This runs after any cache miss or mismatch, even when the download failed. It
            // removes every file but the current URL's, so the directory keeps at most one icon.
            File[] fileList = path.listFiles();
            if (fileList != null) {
                for (File f : fileList) {
                    if (!name.equals(f.getName())) {
                        FileUtils.delete(f);
                    }
                }
            }
        }

        if (bmpExist) {
            return BitmapUtils.decodeFileOriginal(bmpPath);
        }
        return null;
    }

    /**
     * Must run on the UI thread because it updates views. The third argument is the stored expand
     * flag: it goes straight to setViewExpand and is logged as viewExpand 1 or 0.
     */
    private void fillBallView(@Nullable final Bitmap bitmap, @NonNull final BallEntity entity, final boolean iconOnly) {
        DebugLogUtil.d(TAG, "fillBallView bmp:" + bitmap + ", " + entity);
        mBallView.setIcon(bitmap);
        // An empty txt falls back to a built-in default label.
        mBallView.setText(TextUtils.isEmpty(entity.txt) ? "打开App看视频更流畅" : entity.txt);
        // The bgColor string is parsed, with 0xcce60000 passed as the default.
        mBallView.setBgColor(ColorUtils.parseColor(entity.bgColor, 0xcce60000));
        mBallView.setViewExpand(iconOnly);
        mBallView.setVisibility(View.VISIBLE);
        mBallView.setOnViewChangedListener(new SmallVideoCrystalBallView.OnViewChangedListener() {

            @Override
            public void onExpand(boolean isExpand) {
                // Only collapsing is saved; expanding never sets the preference back to true.
                if (!isExpand) {
                    InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).
                            setBooleanPreferences("small_video_crystal_ball_expand", false);
                }
            }
        });
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_impression",
                DataMap.get().append("posId", mPosId).
                        append("viewExpand", iconOnly ? 1 : 0));
    }

    /**
     * Ball settings mapped by Gson, with each field bound to the JSON key named in its
     * SerializedName.
     */
    public static class BallEntity {
        @SerializedName("iconUrl")
        String iconUrl;
        @SerializedName("iconMd5")
        String iconMd5;
        @SerializedName("txt")
        String txt;
        @SerializedName("bgColor")
        String bgColor;
        @SerializedName("url")
        String url;
        @SerializedName("deeplink")
        List<String> deeplink;

        /**
         * Returns null instead of throwing when the JSON cannot be parsed.
         */
        @Nullable
        public static SmallVideoCrystalBallHelper.BallEntity fromJson(String jsStr) {
            try {
                return SmartInfoStream.GSON.fromJson(jsStr, BallEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Needs an icon URL plus either a fallback url or at least one deep link. For example,
         * iconUrl set, url empty and deeplink [] gives false.
         */
        public boolean isEnable() {
            return !TextUtils.isEmpty(iconUrl) && (!TextUtils.isEmpty(url) || !CommonUtils.isEmpty(deeplink));
        }

        @Override
        public String toString() {
            return "BallEntity{"
                    + "iconUrl='" + iconUrl + '\'' + ", txt='" + txt
                    + '\'' + ", bgColor='" + bgColor + '\'' + ", url='"
                    + url + '\'' + ", deeplink='" + deeplink + '\'' + '}';
        }
    }

    private static final Intent toIntent(final String posId, final String url, String channelId) {
        final Intent intent = new Intent();
        final Uri uri = Uri.parse("smartapp" + "://"
                + "smartinfo" + "/" + "detail");
        intent.setData(uri);
        intent.setPackage(SmartInfoStream.getAppCtx().getPackageName());
        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", url);
        intent.putExtra("intent_channel_id", channelId);
        return intent;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the ball itself are handled here; the close button inside the view has
        // its own listener.
        if (view == mBallView) {
            // When the ball is expanded, collapsing fires onExpand(false), so the collapsed
            // preference is saved on the tap.
            mBallView.collapse();
            // finalPage records the outcome for stats: 1 for the detail page, 2 for an app opened
            // by deep link, 3 for the app market.
            int finalPage = 1;
            if (!CommonUtils.isEmpty(mBallEntity.deeplink)) {
                // Deep links are tried in list order, with the market launch tried before a direct
                // app launch for each. The first success stops the loop, so with two links where
                // only the second opens an app, finalPage ends as 2.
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
            // This fallback runs when there are no deep links or all of them failed, and it passes
            // an empty channel id.
            if (finalPage == 1) {
                mActivity.startActivity(toIntent(mPosId, mBallEntity.url, ""));
            }
            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "smart_info_video_crystal_ball_click",
                    DataMap.get().append("posId", mPosId).
                            append("finalPage", finalPage));
        }
    }
}
