/*
 * Drives the download button of an app-promotion item in an info stream. A tap opens the item's
 * deep link or its installed app, or else installs a cached APK, or checks the network and
 * downloads one, and installs it when the download finishes. The state code in currentState is
 * changed only through setState; it decides what the button shows and whether onClick acts at all.
 * Download callbacks and install results are posted to the supplied Handler before they touch the
 * layout, while URL resolution, cache lookups, downloads and tracking GETs are handed to a
 * WorkerPool. Touch data recorded in onTouch becomes the macro values in every tracking URL, and
 * the click id resolved along with a flag-3 download URL is reused by every later monitor.
 */
package com.smart.jijia.android.tiantianVideo.appdownload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.DownloadDialog;
import com.smart.jijia.android.tiantianVideo.InfoStreamConstants;
import com.smart.jijia.android.tiantianVideo.KeyguardToast;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.StoreManager;
import com.smart.jijia.android.tiantianVideo.appdownload.callback.DownLoadCallback;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.event.NetworkChangeListener;
import com.smart.jijia.android.tiantianVideo.common.event.NetworkChangeManager;
import com.smart.jijia.android.tiantianVideo.common.network.request.RequestApi;
import com.smart.jijia.android.tiantianVideo.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.tiantianVideo.common.thread.Worker;
import com.smart.jijia.android.tiantianVideo.common.thread.WorkerPool;
import com.smart.jijia.android.tiantianVideo.common.util.AppOperateUtils;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.common.util.FileUtils;
import com.smart.jijia.android.tiantianVideo.download.DownloadLayout;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamMacroBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.macroreplace.GDTMacroReplaceHelper;
import com.smart.jijia.android.tiantianVideo.macroreplace.MacroReplaceBean;
import com.smart.jijia.android.tiantianVideo.macroreplace.MacroReplaceHelper;
import com.smart.jijia.android.tiantianVideo.stats.InfoStreamStatisticsPolicy;

import java.io.File;
import java.util.List;

/**
 * Acts as the button's click and touch listener, the DownloadHelper callback and a network
 * listener, so one instance owns the whole download, install and launch flow for one item.
 */
public class AppDownloadController implements DownLoadCallback, View.OnClickListener,View.OnTouchListener, NetworkChangeListener {

    private static final String TAG = "AppDownloadController";
    /**
     * Used for resources, network checks, launching activities and installing; setContext can
     * replace it after construction.
     */
    private Context mContext;
    /**
     * Created only when the constructor passes its guard, as are mContext, mWorkerPool and the
     * listener registrations.
     */
    private DownloadHelper mDownloadHelper;
    private InfoStreamNewsBean streamNewsBean;
    private DownloadLayout mDownloadLayout;
    // 0 not downloaded, 1 waiting, 2 downloading, 3 paused, 7 installed, 8 installing, 9 waiting for Wi-Fi
    private int currentState = 0;
    /**
     * Created with a size of 1 and shared by URL resolution, cache lookups, downloads and the
     * tracking requests.
     */
    private WorkerPool mWorkerPool;
    /**
     * Touch coordinates relative to the button (getX/getY); they stay 0 until the first touch
     * reaches onTouch.
     */
    private float mDownX;
    private float mDownY;
    private float mUpX;
    private float mUpY;
    /**
     * Raw screen coordinates (getRawX/getRawY) of the same touches, sent as the absolute values in
     * the macro bean.
     */
    private float mDownAX;
    private float mDownAY;
    private float mUpAX;
    private float mUpAY;
    /**
     * The button's size, captured on every touch event and sent as both the view size and the
     * request size.
     */
    private int mViewWidth;
    private int mViewHeight;
    /**
     * Starts as an empty bean and is replaced only in getAppDownloadUrl for flag-3 items; every
     * monitor reads the click id from its data.
     */
    private InfoStreamMacroBean mInfoStreamMacroBean = new InfoStreamMacroBean();
    /**
     * Position id passed unchanged to every statistics report.
     */
    private String mPosId;
    /**
     * The only field set before the constructor's early return; every layout update from a
     * callback or worker is posted through it.
     */
    private final Handler mHandler;

    public AppDownloadController(Context context, InfoStreamNewsBean infoStreamNewsBean, String posId,
                                 DownloadLayout downloadButton, Handler handler) {
        mHandler = handler;
        // An item without a download URL, or one not marked as an app download, leaves the
        // controller inert: no listeners are attached, and the context, helper and pool stay null.
        if (infoStreamNewsBean.getAppDownloadUrl() == null || !infoStreamNewsBean.isAppDownload()) {
            return;
        }
        this.mContext = context;
        this.streamNewsBean = infoStreamNewsBean;
        this.mPosId = posId;
        this.mDownloadLayout = downloadButton;
        // A null layout is allowed; setState then records the state without updating any view.
        if (downloadButton != null) {
            downloadButton.setOnClickListener(this);
            downloadButton.setOnTouchListener(this);
        }
        mDownloadHelper = new DownloadHelper(mContext);
        mDownloadHelper.setDownLoadCallback(this);
        // Registered so that a download left in state 9 (waiting for Wi-Fi) can resume in
        // onNetworkStateChange.
        NetworkChangeManager.getInstance().addNetworkChangeListener(this);
        mWorkerPool = new WorkerPool(1);

        String packageName = streamNewsBean.getPackageName();

        // When the package is already on the device the button starts in state 7, so its first tap
        // launches the app instead of downloading it.
        if(packageName != null && !packageName.equals("")){
            if(AppOperateUtils.isAppInstalled(context,packageName)){
                setState(7,mDownloadLayout);
            }
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns one of the codes listed on currentState.
     */
    public int getCurrentState() {
        return currentState;
    }

    public DownloadLayout getDownloadLayout() {
        return mDownloadLayout;
    }

    public InfoStreamNewsBean getInfoStreamNewsBean() {
        return streamNewsBean;
    }

    // Opens the deep link if there is one; without a deep link, or if opening it fails,
    // launches the installed app, or else installs the cached APK or starts the download.
    @Override
    public void onClick(View v) {
        DebugLogUtil.d(TAG,"currentState:" + currentState);

        // Taps in states 1, 2, 3, 8 and 9 are ignored, so a queued, running or paused download, or
        // an install in progress, is never started a second time from the button.
        if (currentState == 0 || currentState == 7 ) {
            // Only the empty string counts as having no deep link; any other value is tried first.
            if (!"".equals(streamNewsBean.getDeepLink())) {
                try {
                    openDeepLink();
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, "open DeepLink Fail:" + e.getMessage());
                    // Reached when startActivity throws, for example ActivityNotFoundException
                    // when nothing handles the link; the app is launched if installed, otherwise
                    // the install or download path runs.
                    if (!tryToStartApp()) {
                        tryToInstallApp(v.getContext());
                    }
                }
            }else {
                DebugLogUtil.d(TAG, "DeepLink is null");
                if (!tryToStartApp()) {
                    tryToInstallApp(v.getContext());
                }
            }
        }
    }

    @Override
    public void downloadSuccess(final String downloadPath, boolean isSlient) {
        DebugLogUtil.d(TAG, "downloadSuccess:downloadPath:" + downloadPath);
        // The install and the reports run on the handler's thread. installApk goes first, so the
        // button shows state 8 and the install-start monitor fires before the download-success
        // monitor and statistic 2.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                installApk(downloadPath);
                appdownloadSuccessMonitor(streamNewsBean);
                appDownloadStatistics(2);
            }
        });
    }


    @Override
    public void downloadFail() {
        // Returning to state 0 lets the next tap start the whole flow again.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setState(0, mDownloadLayout);
            }
        });
    }

    @Override
    public void downloadPause() {
        // Shows the continue text (state 3) on the button.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setState(3, mDownloadLayout);
            }
        });
    }

    /**
     * One shared Runnable is posted for every progress event instead of allocating one per tick;
     * each run only reapplies state 2.
     */
    Runnable mDownloadProgressChangeRunnable = new Runnable() {
        @Override
        public void run() {
            setState(2, mDownloadLayout);
        }
    };

    @Override
    public void downloadProgressChanged() {
        mHandler.post(mDownloadProgressChangeRunnable);
    }

    // type: 1 download started, 2 download finished, 3 installed, 4 app opened
    private void appDownloadStatistics(int appD) {
        // Nothing is reported for an inert controller whose bean was never stored.
        if (streamNewsBean != null) {
            // Each report carries a fixed version string, the position id, the item's channel, cp
            // and package fields and the event type from the table above.
            InfoStreamStatisticsPolicy.downloadAppStatistis(mContext, "1.32.1-SNAPSHOT", mPosId,
                    streamNewsBean.getJjChannelId(), streamNewsBean.getAccessCp(), streamNewsBean.getCpKey(), appD, streamNewsBean.getPackageName());
        }
    }

    /**
     * Decision table: no network shows a no-network toast; a mobile network asks first; Wi-Fi asks
     * first only when the hint is 1, otherwise the download starts at once on the pool. The
     * network checks use mContext, but the dialogs need the passed context.
     */
    private void checkNetworkAndShowDownloadDialog(Context context) {
        boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(mContext);
        boolean isWifi = NetWorkUtils.isWifi(mContext);

        if (isNetworkAvailable) {
            if (isWifi) {
                // on Wi-Fi, ask first only when the item requires a download hint
                if (streamNewsBean.getCpDownloadHint() == 1) {
                    showDownloadDialogWithWifi(context, streamNewsBean);
                } else {
                    mWorkerPool.execute(new Worker() {
                        @Override
                        protected void runTask() {
                            downloadApk(streamNewsBean);
                        }
                    });
                }
            } else {
                showDownloadDialogWithMobileNetwork(context, streamNewsBean);
            }
        } else {
            String noNet = mContext.getResources().getString(R.string.smart_info_no_net);
            KeyguardToast.simpleShow(mContext, noNet);
        }
    }

    /**
     * Asks whether to download now over the mobile network or wait for Wi-Fi.
     */
    private void showDownloadDialogWithMobileNetwork(Context context, final InfoStreamNewsBean newsBean) {
        // Dialogs need an Activity; if the context can't be turned into one, nothing is shown and
        // the button keeps the state 0 that tryToInstallApp set.
        Activity ctx = CommonUtils.transformActivityCtx(context);
        if (ctx == null) return;

        // Download now: starts downloadApk on the pool and shows the downloading toast.
        Runnable downloadRunnable = new Runnable() {
            @Override
            public void run() {
                mWorkerPool.execute(new Worker() {
                    @Override
                    protected void runTask() {
                        downloadApk(newsBean);
                    }
                });
                KeyguardToast.simpleShow(mContext, mContext.getResources().getString(R.string.smart_info_toast_downloading));
            }
        };
        // Wait for Wi-Fi: state 9 is the only state in which onNetworkStateChange starts the
        // download when Wi-Fi returns.
        Runnable waitWifiRunnable = new Runnable() {
            @Override
            public void run() {
                setState(9, mDownloadLayout);
            }
        };
        String downloadText = mContext.getResources().getString(R.string.smart_info_download_dialog_download_direct);
        String cancelText = mContext.getResources().getString(R.string.smart_info_download_dialog_wait_wifi);

        long apkSizeInBytes = newsBean.getAppSize();
        String message;
        // A size of 0 means the size is unknown, so the message without a size is used; any other
        // value is converted to a megabyte string for the message.
        if (apkSizeInBytes != 0) {
            message = mContext.getString(R.string.smart_info_download_dialog_message,
                    AppOperateUtils.convertBytesToMegaBytesStr(apkSizeInBytes));
        } else {
            message = mContext.getString(R.string.smart_info_download_dialog_message_simple);
        }
        new DownloadDialog(ctx, true).setFileName(newsBean.getAppName() + ".apk")
                .setFileDir("/smartInfo/imageCache")
                .setPositiveButton(downloadText, downloadRunnable)
                .setNegativeButton(cancelText, waitWifiRunnable)
                .setMessage(message)
                .alert(ctx);
    }


    /**
     * Offers only a confirm button; if the dialog is dismissed, nothing is downloaded and the
     * button stays in state 0.
     */
    private void showDownloadDialogWithWifi(final Context context, final InfoStreamNewsBean newsBean) {
        Activity ctx = CommonUtils.transformActivityCtx(context);
        if (ctx == null) return;

        new DownloadDialog(ctx, true).setFileName(newsBean.getAppName() + ".apk")
                .setFileDir("/smartInfo/imageCache")
                .setPositiveButton(mContext.getResources().getString(R.string.smart_info_download_dialog_download),
                        new Runnable() {
                            @Override
                            public void run() {
                                mWorkerPool.execute(new Worker() {
                                    @Override
                                    protected void runTask() {
                                        downloadApk(newsBean);
                                    }
                                });
                            }
                        })
                .alert(ctx);
    }

    /**
     * Installs the APK silently if possible, otherwise through the system package installer.
     */
    private void installApk(final String downloadPath) {
        // State 8 and the install-start monitor are set before the attempt, so they apply to both
        // the silent and the system-installer path.
        DebugLogUtil.d(TAG, "installingApk\uff1adownloadPath\uff1a" + downloadPath);
        setState(8, mDownloadLayout);
        appInstallStartMonitor(streamNewsBean);
        // The returned flag tells whether a silent install was started; its outcome arrives later
        // in the callback, and any state change from the callback is posted to the handler.
        boolean isSilentInstalling = SilentInstallHelper.installApk(mContext, downloadPath, new SilentInstallHelper.InstallCallback() {
            @Override
            public void onPackageInstalled(String packageName, int returnCode) {
                DebugLogUtil.d(TAG, "installed\uff1apackageName\uff1a" + packageName + " return code:" + returnCode);
                // Return code 1 counts as success: install-success monitor, statistic 3 and state
                // 7. Any other code resets the button to 0 and deletes the APK, so the next tap
                // downloads it again instead of retrying the same file.
                if (returnCode == 1) {
                    appInstallSuccessMonitor(streamNewsBean);
                    appDownloadStatistics(3);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setState(7, mDownloadLayout);
                        }
                    });
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setState(0, mDownloadLayout);
                        }
                    });
                    FileUtils.delete(downloadPath);
                }
            }
        });
        // The system installer gives no callback here, so the button returns to state 0 at once
        // and statistic 3 is not sent; once the app is installed, a later tap launches it through
        // tryToStartApp.
        if (!isSilentInstalling) {
            CommonUtils.startPackageInstaller(mContext, downloadPath);
            setState(0, mDownloadLayout);
        }
    }

    /**
     * Callers run this on the worker pool, except onNetworkStateChange, which calls it on the
     * listener's thread.
     */
    private void downloadApk(InfoStreamNewsBean streamNewsBean) {
        // the GDT click id the start monitor carries comes with the download url, so fetch it first
        String downloadUrl = getAppDownloadUrl(streamNewsBean);
        // The start monitor posted here reads mInfoStreamMacroBean, which getAppDownloadUrl has
        // just refreshed, so this post must stay after the URL is resolved.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setState(2, mDownloadLayout);
                KeyguardToast.simpleShow(mContext, mContext.getResources().getString(R.string.smart_info_toast_downloading));
                appStartDownloadMonitor(streamNewsBean);
                appDownloadStatistics(1);
            }
        });
        // The resolved URL is fetched, and the item's original URL is passed with it;
        // tryToInstallApp looks for the cached APK under a name built from that original URL.
        mDownloadHelper.download(downloadUrl, streamNewsBean.getAppDownloadUrl(), "application/vnd.android.package-archive");
    }

    private String getAppDownloadUrl(InfoStreamNewsBean streamNewsBean) {
        String downloadUrl;
        // Only flag-3 items go through macro replacement using the latest touch data; the resolved
        // bean is stored as a field so the later monitors use its click id. Other items download
        // their URL as given.
        if (streamNewsBean.getFlag() == 3) {
            MacroReplaceBean macroReplaceBean = getMacroReplaceBean(streamNewsBean);
            mInfoStreamMacroBean = GDTMacroReplaceHelper.getInfoStreamMacroBean(mContext, streamNewsBean.getAppDownloadUrl(), macroReplaceBean);
            downloadUrl = mInfoStreamMacroBean.getData().getAppDownloadUrl();

        } else {
            downloadUrl = streamNewsBean.getAppDownloadUrl();
        }
        return downloadUrl;
    }

    /**
     * Every number is turned into text with String.valueOf: a float such as 12.5f gives "12.5", an
     * untouched coordinate gives "0.0" and an int width of 320 gives "320".
     */
    private MacroReplaceBean getMacroReplaceBean(InfoStreamNewsBean streamNewsBean) {
        MacroReplaceBean macroReplaceBean = new MacroReplaceBean();
        macroReplaceBean.setDnX(String.valueOf(mDownX));
        macroReplaceBean.setDnY((String.valueOf(mDownY)));
        macroReplaceBean.setUpX(String.valueOf(mUpX));
        macroReplaceBean.setUpY(String.valueOf(mUpY));
        macroReplaceBean.setDnAX(String.valueOf(mDownAX));
        macroReplaceBean.setDnAY(String.valueOf(mDownAY));
        macroReplaceBean.setUpAX(String.valueOf(mUpAX));
        macroReplaceBean.setUpAY(String.valueOf(mUpAY));
        macroReplaceBean.setWidth(String.valueOf(mViewWidth));
        macroReplaceBean.setHeight(String.valueOf(mViewHeight));
        // The request size is filled with the same view size as width and height.
        macroReplaceBean.setRqWidth(String.valueOf(mViewWidth));
        macroReplaceBean.setRqHeight(String.valueOf(mViewHeight));

        return macroReplaceBean;
    }

    private void openDeepLink() {
        String deepLinkUrl = streamNewsBean.getDeepLink();
        DebugLogUtil.d(TAG, "open DeepLink:" + streamNewsBean.getDeepLink());
        // An implicit intent carrying only the URI; FLAG_ACTIVITY_NEW_TASK is added because
        // mContext may not be an Activity.
        Intent intent = new Intent();
        Uri machineData = Uri.parse(deepLinkUrl);
        intent.setData(machineData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(intent);
        // Reached only when startActivity returns without throwing, so a failed deep link is never
        // counted as statistic 4.
        appDownloadStatistics(4);
    }

    /**
     * The cache path is built on the worker, and the file check, state change and dialog are
     * posted back to the handler, because they touch views and may open dialogs.
     */
    private void tryToInstallApp(final Context activityCtx) {
        mWorkerPool.execute(new Worker() {
            @Override
            protected void runTask() {
                // The file name is built from the item's original download URL, the same URL
                // passed as the second argument in downloadApk.
                final String apkFileUrl = AppDownloadConstant.getDownloadAppCache() + File.separator + StoreManager.constructValidFileNameByUrl(streamNewsBean.getAppDownloadUrl());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cached APK is installed straight away; otherwise the button is reset
                        // to 0 and the network check decides whether and how to download.
                        if (FileUtils.exists(apkFileUrl)) {
                            setState(8, mDownloadLayout);
                            installApk(apkFileUrl);
                        } else {
                            setState(0, mDownloadLayout);
                            checkNetworkAndShowDownloadDialog(activityCtx);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns false when the package name is missing or empty, the app isn't installed or the
     * launch fails; onClick then falls back to the install or download path.
     */
    private boolean tryToStartApp() {
        String pkgName = streamNewsBean.getPackageName();
        if(pkgName == null || pkgName.equals("")){
            return false;
        }

        if(AppOperateUtils.isAppInstalled(mContext,pkgName)){
            if(startApp(pkgName)){
                // A successful launch reports statistic 4 and shows state 7.
                appDownloadStatistics(4);
                setState(7,mDownloadLayout);
                return true;
            }
        }

        return false;
    }

    private boolean startApp(String pkgName) {
        return AppOperateUtils.startApp(mContext,pkgName);
    }

    /**
     * Builds macros from the current touch data and the stored click id, then sends one GET per
     * resulting URL on the pool; a failing request is logged and the loop goes on to the next URL.
     */
    private void appInstallSuccessMonitor(InfoStreamNewsBean streamNewsBean) {
        MacroReplaceBean mRpBean = getMacroReplaceBean(streamNewsBean);
        List<String> appInstallSuccessUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(mRpBean, mInfoStreamMacroBean.getData().getClickId(), streamNewsBean.getAppInstallSuccess());
        // A null or empty list sends nothing and does not use the pool.
        if (appInstallSuccessUrls != null && appInstallSuccessUrls.size() > 0) {
            final List<String> appInstallSuccess = appInstallSuccessUrls;
            mWorkerPool.execute(new Worker() {
                @Override
                protected void runTask() {
                    for (int i = 0; i < appInstallSuccess.size(); i++) {
                        DebugLogUtil.d(TAG, "appInstallSuccessMonitor\uff1a" + appInstallSuccess.get(i) + "\n");
                        try {
                            RequestApi.getInstance(mContext).requestGet(appInstallSuccess.get(i), null);
                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "appInstallSuccessMonitor: " + e.getMessage());
                        }
                    }
                }
            });
        }

    }

    /**
     * Same pattern for the install-start URLs; installApk calls it before the install is
     * attempted.
     */
    private void appInstallStartMonitor(InfoStreamNewsBean streamNewsBean) {
        MacroReplaceBean mRpBean = getMacroReplaceBean(streamNewsBean);
        List<String> appInstallStartUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(mRpBean, mInfoStreamMacroBean.getData().getClickId(), streamNewsBean.getAppInstallStart());
        if (appInstallStartUrls != null && appInstallStartUrls.size() > 0) {
            final List<String> appInstallStart = appInstallStartUrls;
            mWorkerPool.execute(new Worker() {
                @Override
                protected void runTask() {
                    for (int i = 0; i < appInstallStart.size(); i++) {
                        DebugLogUtil.d(TAG, "appInstallStartMonitor\uff1a" + appInstallStart.get(i) + "\n");
                        try {
                            RequestApi.getInstance(mContext).requestGet(appInstallStart.get(i), null);
                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "appInstallStartMonitor: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }


    /**
     * Same pattern for the download-start URLs; downloadApk calls it on the handler after the URL
     * is resolved.
     */
    private void appStartDownloadMonitor(InfoStreamNewsBean streamNewsBean) {
        MacroReplaceBean mRpBean = getMacroReplaceBean(streamNewsBean);
        List<String> appDownloadStartUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(mRpBean, mInfoStreamMacroBean.getData().getClickId(), streamNewsBean.getAppDownloadStart());
        if (appDownloadStartUrls != null && appDownloadStartUrls.size() > 0) {
            final List<String> appDownloadStart = appDownloadStartUrls;
            mWorkerPool.execute(new Worker() {
                @Override
                protected void runTask() {
                    for (int i = 0; i < appDownloadStart.size(); i++) {
                        DebugLogUtil.d(TAG, "appStartDownloadMonitor\uff1a" + appDownloadStart.get(i) + "\n");
                        try {
                            RequestApi.getInstance(mContext).requestGet(appDownloadStart.get(i), null);
                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "appStartDownloadMonitor: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Same pattern for the download-success URLs, sent from downloadSuccess after installApk has
     * started.
     */
    private void appdownloadSuccessMonitor(InfoStreamNewsBean streamNewsBean) {
        MacroReplaceBean mRpBean = getMacroReplaceBean(streamNewsBean);
        List<String> appDownloadSuccessUrls = MacroReplaceHelper.getMacroReplaceClickIdUrl(mRpBean, mInfoStreamMacroBean.getData().getClickId(), streamNewsBean.getAppDownloadSuccess());
        if (appDownloadSuccessUrls != null && appDownloadSuccessUrls.size() > 0) {
            final List<String> appDownloadSuccess = appDownloadSuccessUrls;
            mWorkerPool.execute(new Worker() {
                @Override
                protected void runTask() {
                    for (int i = 0; i < appDownloadSuccess.size(); i++) {
                        DebugLogUtil.d(TAG, "appdownloadSuccessMonitor\uff1a" + appDownloadSuccess.get(i) + "\n");
                        try {
                            RequestApi.getInstance(mContext).requestGet(appDownloadSuccess.get(i), null);
                        } catch (Exception e) {
                            DebugLogUtil.d(TAG, "appdownloadSuccessMonitor: " + e.getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * setState is always called with this field, so after unbinding, posted updates record only
     * the state until a new layout is passed to setState.
     */
    public void unBindLayout() {
        mDownloadLayout = null;
    }

    @Override
    public void onNetworkStateChange(Context context, boolean isNetworkAvailable) {
        // Only a download left waiting for Wi-Fi (state 9) resumes, and only once the network is
        // up and it is Wi-Fi.
        if (isNetworkAvailable && NetWorkUtils.isWifi(mContext) && currentState == 9) {
            downloadApk(streamNewsBean);
        }
    }

    /**
     * Records the touch positions used for macro replacement in the tracking URLs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The size is refreshed on every event, so the macro bean reports the button's size at the
        // last touch.
        mViewWidth = v.getWidth();
        mViewHeight = v.getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mDownAX = event.getRawX();
                mDownAY = event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                mUpX = event.getX();
                mUpY = event.getY();
                mUpAX = event.getRawX();
                mUpAY = event.getRawY();
                break;
        }

        return false; // not consumed, so the click listener still runs
    }

    /**
     * onClick uses the view's context when it falls back to installing, so the layout must be
     * bound when this is called.
     */
    public void performClick() {
        this.onClick(mDownloadLayout);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }


    /**
     * Also rebinds the layout. A null layout records only the state; a code with no case here
     * changes currentState and leaves the view as it is.
     */
    public void setState(int state, DownloadLayout mDownloadLayout) {
        currentState = state;
        this.mDownloadLayout = mDownloadLayout;
        if (mDownloadLayout == null)
            return;
        switch (currentState) {
            case 0: {
                mDownloadLayout.setText(mContext.getString(R.string.smart_info_page_download));
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            }

            // States 1, 2, 3 and 9 all show the download icon with the orange style and differ
            // only in their text.
            case 1: {
                String text = mContext.getString(R.string.smart_info_page_download_wait);
                mDownloadLayout.setText(text);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            }
            case 2: {
                mDownloadLayout.setText(mContext.getResources().getString(R.string.smart_info_page_downloading), false);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);

                break;
            }
            case 3: {
                String text = mContext.getString(R.string.smart_info_page_download_continue);
                mDownloadLayout.setText(text);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            }

            case 9: {
                String text = mContext.getString(R.string.smart_info_page_download_wait_wifi);
                mDownloadLayout.setText(text);
                mDownloadLayout.showDownloadIcon();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            }
            // Installing swaps the download icon for a progress bar.
            case 8: {
                mDownloadLayout.setText(mContext.getResources().getString(R.string.smart_info_page_installing));
                mDownloadLayout.showProgressBar();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_download_ripple_bg);
                mDownloadLayout.setTextColor(InfoStreamConstants.COLORE_ORANGE);
                break;
            }

            // Installed hides the download part, uses the launch background and white text, so the
            // button reads as an open action.
            case 7: {
                String text = mContext.getString(R.string.smart_info_page_download_open);
                mDownloadLayout.setText(text);
                mDownloadLayout.hideDownloadLeftPart();
                mDownloadLayout.setBackgroundResource(R.drawable.smart_info_app_button_launch_ripple_bg);
                mDownloadLayout.setTextColor(Color.WHITE);
                break;
            }


        }
    }
}
