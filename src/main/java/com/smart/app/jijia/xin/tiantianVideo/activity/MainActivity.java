/*
 * Hosts the app's home screen. After an auth check succeeds, it loads a remote tab configuration
 * and turns each tab entry into either a ViewPager page backed by a fragment or an external
 * Intent. It then builds a bottom tab bar whose icons are resolved on a worker thread and posted
 * back through the main Handler. Startup continues through a sequence of optional prompts: runtime
 * permissions, a splash ad, a minors-mode dialog, notification settings, a rating dialog and an
 * upgrade check. Time-gated prompts store their last run in PreferenceStore, and state shared
 * between callbacks (the deferred permission action, notificationResult, the double-back flag)
 * lives in instance fields. A static instance reference and a relaunch flag carry information
 * across activity recreation.
 */
package com.smart.app.jijia.xin.tiantianVideo.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.tiantianVideo.AppMarketHelperFactory;
import com.smart.app.jijia.xin.tiantianVideo.AuthChecker;
import com.smart.app.jijia.xin.tiantianVideo.ConfigLoader;
import com.smart.app.jijia.xin.tiantianVideo.DebugLogUtil;
import com.smart.app.jijia.xin.tiantianVideo.LaunchHelper;
import com.smart.app.jijia.xin.tiantianVideo.MyApplication;
import com.smart.app.jijia.xin.tiantianVideo.PageLifecycleUtils;
import com.smart.app.jijia.xin.tiantianVideo.PreferenceStore;
import com.smart.app.jijia.xin.tiantianVideo.analysis.Analytics;
import com.smart.app.jijia.xin.tiantianVideo.analysis.ClickStatistics;
import com.smart.app.jijia.xin.tiantianVideo.analysis.DataMap;
import com.smart.app.jijia.xin.tiantianVideo.analysis.StatisticsManager;
import com.smart.app.jijia.xin.tiantianVideo.entity.CrystalBall;
import com.smart.app.jijia.xin.tiantianVideo.entity.TabInfo;
import com.smart.app.jijia.xin.tiantianVideo.entity.TabPage;
import com.smart.app.jijia.xin.tiantianVideo.minors.MinorsModeManager;
import com.smart.app.jijia.xin.tiantianVideo.minors.QuitMinorsModeActivity;
import com.smart.app.jijia.xin.tiantianVideo.network.resp.CfgGetResponse;
import com.smart.app.jijia.xin.tiantianVideo.search.SearchController;
import com.smart.app.jijia.xin.tiantianVideo.ui.BackPressHandler;
import com.smart.app.jijia.xin.tiantianVideo.ui.ClickListener;
import com.smart.app.jijia.xin.tiantianVideo.ui.CustomDialog;
import com.smart.app.jijia.xin.tiantianVideo.ui.NotificationSettings;
import com.smart.app.jijia.xin.tiantianVideo.ui.main.MineFragment;
import com.smart.app.jijia.xin.tiantianVideo.ui.main.SmartInfoFragment;
import com.smart.app.jijia.xin.tiantianVideo.ui.main.VideoMediaFragment;
import com.smart.app.jijia.xin.tiantianVideo.ui.main.WebplusFragment;
import com.smart.app.jijia.xin.tiantianVideo.utils.AppAgeUtil;
import com.smart.app.jijia.xin.tiantianVideo.utils.DateFormatUtil;
import com.smart.app.jijia.xin.tiantianVideo.utils.DensityUtils;
import com.smart.app.jijia.xin.tiantianVideo.utils.DeviceInfoUtil;
import com.smart.app.jijia.xin.tiantianVideo.utils.HandlerJsonUtils;
import com.smart.app.jijia.xin.tiantianVideo.utils.NetWorkUtils;
import com.smart.app.jijia.xin.tiantianVideo.widget.ErrorPageView;
import com.smart.app.jijia.xin.tiantianVideo.widget.SearchRelativeLayout;
import com.smart.app.jijia.xin.tiantianVideo.widget.TabItemView;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.infostream.StoreManager;
import com.smart.system.infostream.common.network.download.DownloadManager;
import com.smart.system.infostream.common.util.BitmapUtils;
import com.smart.system.infostream.common.util.FileUtils;
import com.smart.system.infostream.common.util.MD5Util;
import com.ssui.appupgrade.impl.MyUpgrade;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AbsSplashAdActivity implements View.OnClickListener
{
    /**
     * State sets for the tab icon StateListDrawable. A negative attribute id matches when that
     * state is absent, so this entry means not selected.
     */
    private static final int[] STATE_NOT_SELECTED = new int[]{-android.R.attr.state_selected};
    private static final int[] STATE_SELECTED = new int[]{android.R.attr.state_selected};
    private static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};
    /**
     * Most recently created instance, published in onCreate and cleared in onDestroy only if no
     * newer instance has replaced it.
     */
    private static MainActivity sInstance;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so only
     * this request runs the pending action.
     */
    private static int permissionRequestCode = 1001;
    /**
     * Set by recreate() and read once by the next onCreate, which resets it, so the launch_home
     * event reports relaunch=true for exactly that recreation.
     */
    private static boolean sRelaunching = false;
    /**
     * Built-in icons keyed by a tab's iconDef value; each array holds the normal drawable at index
     * 0 and the selected one at index 1. A key absent here makes loadTabIcons download the tab's
     * icon URLs instead.
     */
    private static HashMap<String, Integer[]> tabIconMap = new HashMap<String, Integer[]>()
    {
        {
            Integer[] integers0 = new Integer[]{R.drawable.ttv_tab_drama_normal, R.drawable.ttv_tab_drama_selected};
            put("tab_info", integers0);

            Integer[] integers1 = new Integer[]{R.drawable.ttv_tab_rec_normal, R.drawable.ttv_tab_rec_selected};
            put("tab_rec", integers1);

            Integer[] integers2 = new Integer[]{R.drawable.ttv_tab_local_normal, R.drawable.ttv_tab_local_selected};
            put("tab_local", integers2);

            // tab_video reuses the same drawables as tab_info.
            Integer[] integers3 = new Integer[]{R.drawable.ttv_tab_drama_normal, R.drawable.ttv_tab_drama_selected};
            put("tab_video", integers3);

            Integer[] integers4 = new Integer[]{R.drawable.ttv_tab_mine_normal, R.drawable.ttv_tab_mine_selected};
            put("tab_mine", integers4);
        }
    };
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private LinearLayout tabLayout;
    private RelativeLayout rootLayout;
    private LinearLayout searchBox;
    private SearchRelativeLayout searchBg;
    private ErrorPageView errorPageView;
    /**
     * Startup work deferred until the permission dialog returns. It is set in the auth callback
     * and run once, then nulled, by onRequestPermissionsResult.
     */
    private Runnable pendingPermissionAction;
    /**
     * True for 2000 ms after the first back press; a second press inside that window finishes the
     * activity.
     */
    private boolean backPressPending = false;
    /**
     * Main-looper handler shared by the back-press timer and the icon posts from the loader
     * thread, so clearing it drops both kinds of pending work.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private IntentParams intentParams;
    /**
     * Set once auth passes; onNewIntent shows a splash ad only after this is true.
     */
    private boolean authSucceeded = false;
    /**
     * Whether auth reported a first launch. When true, onSplashAdDismiss skips the prompt chain
     * entirely.
     */
    private boolean firstLaunch = false;
    /**
     * Index 0 is a flag set when the user is sent to notification settings, and index 1 is the
     * times count from that callback. onResume reports both and clears the flag.
     */
    private int[] notificationResult = new int[2];
    /**
     * Tabs that own a ViewPager page, in page order, so a tab's position here equals its page
     * index.
     */
    private ArrayList<TabPage> tabPages = new ArrayList<>();
    /**
     * Tab bar views in the order they were added, used by updateTabSelection and by
     * setTabItemIcon's index lookup.
     */
    private ArrayList<TabItemView> tabItemViews = new ArrayList<>();

    @Nullable
    private View permissionTipsView;

    private SearchController searchController;

    public static MainActivity getInstance()
    {
        return sInstance;
    }

    private static TabPage parseTabFromUrl(String url)
    {
        if (url.startsWith("smartapp://observationVideo/home/pictorial"))
        {
            return new TabPage("smartapp://observationVideo", "/home/pictorial");
        } else if (url.startsWith("smartapp://observationVideo/home/info"))
        {
            return new TabPage("smartapp://observationVideo", "/home/info");
        }else if (url.startsWith("smartapp://observationVideo/home/webview"))
        {
            return new TabPage("smartapp://observationVideo", "/home/webview");
        }else if (url.startsWith("smartapp://observationVideo/home/mine"))
        {
            return new TabPage("smartapp://observationVideo", "/home/mine");
        }else if (url.startsWith("smartapp://observationVideo/home/local"))
        {
            return new TabPage("smartapp://observationVideo", "/home/local");
        }

        return null;
    }

    /**
     * Starts a plain thread that resolves both icons for every tab and posts each pair to the main
     * thread through postTabIcon, using the tab's position in tabInfos as the view index. After
     * the loop it deletes every cached icon file not named by this configuration, so the cache
     * keeps only the icons of the current tabs.
     */
    private void loadTabIcons(final Context context, final List<TabInfo> tabInfos)
    {
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Icon cache directory under the app's private files dir. File names are the MD5
                // of the icon URL, so the same URL always maps to the same file.
                String baseDirPath = getFilesDir() + File.separator + "tabIcon" + File.separator;
                List<String> exclusionNames = new ArrayList<>();
                for (int i = 0; i < tabInfos.size(); i++)
                {
                    TabInfo tabInfo = tabInfos.get(i);
                    if (!TextUtils.isEmpty(tabInfo.iconDef))
                    {
                        // A known iconDef skips downloading. Its file names are not added to
                        // exclusionNames, so any cached downloads for such a tab are removed by
                        // the cleanup pass below.
                        Integer[] defaultImages = tabIconMap.get(tabInfo.iconDef);
                        if (defaultImages != null)
                        {
                            tabInfo.iconNormalDrawable = (BitmapDrawable) getResources().getDrawable(defaultImages[0]);
                            tabInfo.iconSelectedDrawable = (BitmapDrawable) getResources().getDrawable(defaultImages[1]);
                            DebugLogUtil.log(tag, "checkAllIcon 先使用默认图片 :" + i + ", name:" + tabInfo.name + ", iconDef:" + tabInfo.iconDef);
                            postTabIcon(i, tabInfo.iconNormalDrawable, tabInfo.iconSelectedDrawable);
                            continue;
                        }
                    }

                    //加载图标
                    String iconNormalUrl = tabInfo.iconNormal;
                    String iconSelectedUrl = tabInfo.iconSelected;
                    String fileName1 = MD5Util.getMD5String(iconNormalUrl);
                    String fileName2 = MD5Util.getMD5String(iconSelectedUrl);
                    // Recording the names before loading keeps these files out of the cleanup pass
                    // even if their download fails this time.
                    exclusionNames.add(fileName1);
                    exclusionNames.add(fileName2);
                    String pfnIconNormal = baseDirPath + fileName1;
                    String pfnIconSelected = baseDirPath + fileName2;
                    tabInfo.iconNormalDrawable = loadIconDrawable(pfnIconNormal, iconNormalUrl);
                    tabInfo.iconSelectedDrawable = loadIconDrawable(pfnIconSelected, iconSelectedUrl);
                    // The selector needs both states. If either is missing, both fall back to the
                    // built-in rec icons so the pair stays consistent.
                    if (tabInfo.iconNormalDrawable == null || tabInfo.iconSelectedDrawable == null)
                    {
                        tabInfo.iconNormalDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ttv_tab_rec_normal);
                        tabInfo.iconSelectedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ttv_tab_rec_selected);
                    }
                    postTabIcon(i, tabInfo.iconNormalDrawable, tabInfo.iconSelectedDrawable);
                }
                // Cleanup example: with cached files a, b and c and current names a and b, file c
                // is deleted.
                File dir = new File(baseDirPath);
                if (dir.exists())
                {
                    for (String name : dir.list())
                    {
                        boolean enable = exclusionNames.indexOf(name) == -1;
                        DebugLogUtil.log(tag, "checkAllIcon 所有文件：" + name + ". enable=" + enable);
                        if (enable)
                        {
                            FileUtils.delete(baseDirPath + name);
                        }
                    }
                }
            }
        });

        thread.start();
    }

    /**
     * Decides whether to ask for runtime permissions now. It returns true when the 48-hour gate
     * let a request go out, telling the caller to defer its remaining startup work until
     * onRequestPermissionsResult. It returns false on the channel and date early exits, when
     * nothing is missing, or when the last request was under 48 hours ago.
     */
    private boolean checkPermissions(boolean first)
    {
        int aliveDays = AppAgeUtil.getAliveDays();
        DebugLogUtil.log(tag, "checkPermission start VERSION.SDK_INT:" + Build.VERSION.SDK_INT + ", first:" + first + ", aliveDays:" + aliveDays);
        String appChannel = MyApplication.getChannel();
        // For two specific distribution channels, a first-day install on a limited or untrusted
        // device gets no permission request.
        boolean checkFirstSplash = ("vivo".equals(appChannel) || "xiaomi".equals(appChannel))
                && aliveDays == 1 && (DeviceInfoUtil.isLimited() || !DeviceInfoUtil.isTrusted());
        if (checkFirstSplash)
        {
            return false;
        }

        // The same two channels also skip requests on two fixed calendar days, compared as
        // formatted date strings.
        if ("vivo".equals(appChannel) || "xiaomi".equals(appChannel))
        {
            String dateStr = DateFormatUtil.DATE_FORMAT.get().format(new Date());
            DebugLogUtil.log(tag, "checkPermission dateStr:" + dateStr);
            if ("2023-08-14".equals(dateStr) || "2023-08-15".equals(dateStr))
            {
                return false;
            }
        }

        boolean result = false;
        ArrayList<String> permissions = new ArrayList<>();
        // READ_PHONE_STATE is only checked on API 23 through 28; other versions never add it to
        // the request.
        if ((Build.VERSION.SDK_INT >= 23) && (Build.VERSION.SDK_INT <= 28))
        {
            int ret1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            boolean granted = (ret1 == PackageManager.PERMISSION_GRANTED);
            DebugLogUtil.log(tag, "checkPermission READ_PHONE_STATE granted:" + (granted));
            if (!granted)
            {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
        }

        {
            // Storage permissions are only added from the second day after install. On day 1 a
            // missing grant leaves the list empty, and the method returns false.
            int ret1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean granted = (ret1 == PackageManager.PERMISSION_GRANTED);
            DebugLogUtil.log(tag, "checkPermission WRITE_EXTERNAL_STORAGE granted:" + (granted));
            if (!granted)
            {
                //安装天天剧场第2天申请权限
                if (aliveDays > 1)
                {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }

        if (!permissions.isEmpty())
        {
            long lastReqPermissionTime = PreferenceStore.getLong("last_req_permissions_time", 0);
            long curTime = System.currentTimeMillis();
            // 48 * 60 * 60 * 1000 = 172,800,000 ms, which still fits in an int. Math.abs treats a
            // clock moved backwards like elapsed time, so a large jump in either direction allows
            // a new request.
            if (Math.abs(curTime - lastReqPermissionTime) > 48 * 60 * 60 * 1000)
            {
                String[] permissionNames = new String[permissions.size()];
                permissions.toArray(permissionNames);
                DebugLogUtil.log(tag, "checkPermission requestPermissions permissions:" + (permissionNames));
                try
                {
                    // The request time below is stored even when this call throws. In that case
                    // the method still returns true but shows no banner.
                    ActivityCompat.requestPermissions(this, permissionNames, permissionRequestCode);
                    result = true;
                } catch (ActivityNotFoundException e)
                {
                }
                //保存上次申请权限的时间
                PreferenceStore.putLong("last_req_permissions_time", curTime);
                DebugLogUtil.log(tag, "checkPermission end");

                //显示提示条
                if (result)
                {
                    showPermissionTips(permissions);
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Starts the upgrade check at most once per 24 hours (86,400,000 ms), only when the app is
     * more than two days old and the network is up. It returns true when the check was started.
     * The time is saved only on that path, so an offline launch tries again next time.
     */
    private boolean checkUpgrade()
    {
        long lastTime = PreferenceStore.getLong("last_check_upgrade_time", 0);
        long curTime = System.currentTimeMillis();
        int aliveDays = AppAgeUtil.getAliveDays();
        DebugLogUtil.log(tag, "checkUpgrade lastTime:" + lastTime + ", curTime:" + curTime + ", aliveDays:" + aliveDays);
        if (aliveDays > 2 && Math.abs(curTime - lastTime) > 24 * 60 * 60 * 1000)
        {
            boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(getApplicationContext());
            DebugLogUtil.log(tag, "checkUpgrade isNetworkAvailable:" + isNetworkAvailable);
            if (isNetworkAvailable)
            {
                // The upgrade singleton is initialised and configured before checVersion runs;
                // onDestroy releases it with unInit.
                MyUpgrade.getInstance().init(this);
                MyUpgrade.getInstance().setIsIncUpgrade(true);
                MyUpgrade.getInstance().setChannel(MyApplication.getChannel());
                MyUpgrade.getInstance().setAbi("armeabi-v7a,arm64-v8a");
                MyUpgrade.getInstance().checVersion();

                //保存最后检测升级的时间
                PreferenceStore.putLong("last_check_upgrade_time", curTime);

                return true;
            }
        }

        return false;
    }

    @WorkerThread
    private BitmapDrawable loadIconDrawable(String pfn, String url)
    {
        Context context = MyApplication.getInstance();

        Bitmap bitmap = null;
        if (FileUtils.exists(pfn))
        {
            //读取本地缓存
            bitmap = BitmapUtils.decodeFileOriginal(pfn);
        }

        if (bitmap == null)
        {
            byte[] data = DownloadManager.getInstance(context).downloadBitmap(url, false);
            if (data != null)
            {
                StoreManager.saveDownloadFile(data, pfn);
                // Decoding from the saved file rather than the byte array means a later launch
                // reads exactly what was cached here.
                bitmap = BitmapUtils.decodeFileOriginal(pfn);
            }
        }
        if (bitmap != null)
        {
            return new BitmapDrawable(context.getResources(), bitmap);
        }

        return null;
    }

    //填充界面
    private void fillViews(@NonNull List<TabInfo> tabInfos)
    {
        // Rebuilds the tab bar and pager from scratch, so it can run again after a retry. Each tab
        // first gets its target from applyCrystalBall, and tabs left without a target are dropped.
        // A tab whose TabPage has a fragment gets a page index; the rest keep -1 and act only
        // through their click listener. Afterwards the method picks the start page, builds the
        // adapter, starts icon loading and reports a launch exposure event.
        DebugLogUtil.log(tag, "fillViews " + (tabInfos));
        tabPages.clear();
        tabItemViews.clear();
        tabLayout.removeAllViews();

        // 0 doubles as "none found yet", so a selected tab on page 0 can be replaced by a later
        // selected tab. For example, selected pages 0 and 2 give 2, while selected pages 1 and 2
        // give 1.
        int firstPaperIndex = 0;
        for (int i = 0; i < tabInfos.size(); i++)
        {
            TabInfo tabInfo = tabInfos.get(i);
            applyCrystalBall(this, tabInfo);

            Object obj = tabInfo.getTarget();
            if (obj != null)
            {
                //有page数据，则加入viewpager中
                int paperIndex = -1;
                // The fragment created here only proves the path is supported and is then
                // discarded; a new one is built for the adapter below. A TabPage with an
                // unsupported path, such as /home/pictorial, keeps page index -1.
                if (obj instanceof TabPage && createTabFragment((TabPage) obj) != null)
                {
                    TabPage tabPage = (TabPage) obj;
                    tabPages.add(tabPage);
                    paperIndex = tabPages.size() - 1;
                    if (tabInfo.isSelected())
                    {
                        if (firstPaperIndex == 0)
                        {
                            firstPaperIndex = paperIndex;
                        }
                    }
                }

                TabItemView tabItemView = new TabItemView(MainActivity.this, tabInfo);
                int weight = 1;
                // Width 0 with weight 1 splits the bar evenly among all shown tabs; height -1 is
                // MATCH_PARENT.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, weight);
                tabLayout.addView(tabItemView, params);
                tabItemView.setPaperIndex(paperIndex);

                //设置页面名称
                tabItemView.setName(tabInfo.getName());

                TabClickListener clickListener = new TabClickListener(tabInfo, viewPager, paperIndex);
                tabItemView.setOnClickListener(clickListener);

                tabItemViews.add(tabItemView);
            }
        }

        DebugLogUtil.log(tag, "fillView paper:" + (tabPages));
        // An intent path that matches a page wins over the tab marked as selected.
        final int finalPaperIndex = findTabIndex(intentParams, firstPaperIndex);
        DebugLogUtil.log(tag, "fillView finalPaperIndex:" + finalPaperIndex + ", tabSelectedIndex:" + firstPaperIndex);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // The search box is shown only on the first page, and only when the search
                // controller enables it. Every page change also refreshes the tab highlighting.
                if (position == 0)
                {
                    if (searchController.isSearchEnabled())
                    {
                        searchBox.setVisibility(View.VISIBLE);
                    } else
                    {
                        searchBox.setVisibility(View.GONE);
                    }
                } else
                {
                    searchBox.setVisibility(View.GONE);
                }
                updateTabSelection(position);
            }
        });

        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < tabPages.size(); i++)
        {
            TabPage tabPage = tabPages.get(i);
            Fragment fragment = createTabFragment(tabPage);
            if (fragment != null)
            {
                fragments.add(fragment);
            }
        }

        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), fragments);
        // Keeping every page offscreen stops the pager from destroying and rebuilding fragments
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(finalPaperIndex, false);

        // Called directly because ViewPager does not dispatch onPageSelected when the target is
        // already current, for example page 0 right after setAdapter.
        updateTabSelection(finalPaperIndex);
        loadTabIcons(getApplication(), tabInfos);

        //统计
        TabInfo tabInfo = tabInfos.get(finalPaperIndex);

        String cid = "";
        if (tabInfo.getCrystalBall() != null)
        {
            cid = tabInfo.getCrystalBall().id;
        }

        MyApplication app = MyApplication.getInstance();
        DataMap map = DataMap.create();
        map.putString("type", tabInfo.type);
        map.putString("name", tabInfo.name);
        map.putString("cid", cid);
        map.putString("behavior", "launch");
        Analytics.onEvent(app, "tab_page_exposure", map);
    }

    /**
     * Requests the tab configuration. onLoading shows the loading page, and onResult routes to one
     * of three places: the network error page when resultType is 1, fillViews when parsing yields
     * tabs, or the load error page otherwise. A tap on the error view calls this again through
     * onClick.
     */
    private void loadConfigData()
    {
        ConfigLoader.getInstance().load(new ConfigLoader.Callback()
        {
            @Override
            public void onLoading()
            {
                errorPageView.showLoadingPage();
            }

            @Override
            public void onResult(@Nullable CfgGetResponse resp, int resultType)
            {
                DebugLogUtil.log(tag, "getBaseDataFromSer onResult response:" + resp + ", errorCode:" + resultType);

                //Activity已销毁
                if (isDestroyed() || isFinishing())
                {
                    // The result can arrive after the activity is finishing or destroyed, so its
                    // views are left alone in that case.
                    return;
                }
                if (resultType == 1)
                {
                    errorPageView.showNetErrorPage(MainActivity.this);
                } else
                {
                    List<TabInfo> tabInfos = TabInfo.parse(resp);
                    if (!HandlerJsonUtils.isEmpty(tabInfos))
                    {
                        errorPageView.setGone();
                        fillViews(tabInfos);
                    } else
                    {
                        errorPageView.showLoadErrorPage(MainActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Returns the first page whose path equals the intent's path or whose altPath equals its
     * altPath. For example, path "/home/mine" with pages [/home/info, /home/mine] gives 1. With no
     * match, or with both values null, it returns defaultIndex.
     */
    private int findTabIndex(IntentParams intentParams, final int defaultIndex)
    {
        String path = intentParams.uriPath;
        String altPath = intentParams.altPath;
        int index;
        if (path != null || altPath != null)
        {
            for (index = 0; index < tabPages.size(); index++)
            {
                TabPage tab = tabPages.get(index);
                if (tab.path.equals(path) || tab.altPath.equals(altPath))
                {
                    return index;
                }
            }
        }
        return defaultIndex;
    }

    /**
     * Removes the banner from rootLayout. The field keeps its reference, so showPermissionTips
     * will not inflate the banner again.
     */
    private void removePermissionTips()
    {
        if (permissionTipsView != null)
        {
            rootLayout.removeView(permissionTipsView);
        }
    }

    @Override
    public void onSplashAdDismiss(String reason)
    {
        // Runs when the splash ad ends or is skipped, and always reveals the pager first. Only for
        // reason "onCreate" on a non-first launch does it walk the prompt chain: minors-mode
        // dialog, notification settings, rating dialog, then upgrade check. It stops at the first
        // one that shows, so an ad ending after onNewIntent only reveals the pager.
        viewPager.setVisibility(View.VISIBLE);
        if (firstLaunch)
        {
            return;
        }
        if ("onCreate".equals(reason))
        {
            MinorsModeManager minorsModeManager = MinorsModeManager.getInstance();
            boolean show = minorsModeManager.showDialogIfNeed(this, null, rootLayout);
            if (show)
            {
                return;
            }

            // The callback only records that the user was sent to settings; onResume reads the
            // outcome when the user comes back.
            boolean goSystemSetting = NotificationSettings.check(this, new NotificationSettings.ResultCallback()
            {
                @Override
                public void onGoSetting(int times)
                {
                    notificationResult[0] = 1;
                    notificationResult[1] = times;
                }
            });

            if (goSystemSetting)
            {
                DebugLogUtil.log(tag, "onSplashAdDismiss NotificationSettings.check");

                return;
            }

            //show dialog
            boolean check;
            check = showRateDialogIfNeeded();
            if (check)
            {
                DebugLogUtil.log(tag, "onSplashAdDismiss showPositiveCommentDialog");

                return;
            }

            // The upgrade check is the last step, so it runs only when no earlier prompt was
            // shown.
            check = checkUpgrade();
            if (check)
            {
                DebugLogUtil.log(tag, "onSplashAdDismiss checkUpgrade");
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // The upgrade library gets the first look at every key event; events it does not handle go
        // through normal dispatch.
        boolean handled = MyUpgrade.getInstance().dispatchKeyEvent(event);
        if (handled)
        {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed()
    {
        // A back press first goes to BackPressHandler for the current pages. If nothing handles
        // it, a toast arms a 2000 ms window in which a second press finishes the activity.
        if (backPressPending)
        {
            // Clearing the handler cancels the pending reset runnable and any queued icon posts
            // before finishing.
            handler.removeCallbacksAndMessages(null);
            finish();
        } else
        {
            //返回键需要分发给其他地方处理
            if (BackPressHandler.handle(viewPager))
            {
                return;
            }
            Toast.makeText(this, "再次按返回键退出应用", Toast.LENGTH_SHORT).show();
            backPressPending = true;
            handler.postDelayed(new Runnable()
            {
                public void run()
                {
                    backPressPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The error view's click acts as the retry for a failed config load.
        if (v.getId() == R.id.errorView)
        {
            loadConfigData();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        DebugLogUtil.log(tag, "MainActivity.onConfigurationChanged newConfig:" + (newConfig));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Sets up the window and views, then runs AuthChecker; nothing loads until onAuthSuccess,
        // and onAuthFailed finishes the activity. The launch_home event at the end is sent right
        // away, without waiting for the auth result.
        super.onCreate(savedInstanceState);
        sInstance = this;
        // Per-instance log tag, so logs from an old instance and a recreated one can be told
        // apart.
        tag = "MainActivity-" + Integer.toHexString(hashCode());

        DensityUtils.setupWindow(this, -1, -1, true);

        intentParams = parseIntentParams(getIntent());

        // Reads and resets the static flag up front, so only this creation is marked as a
        // relaunch.
        final boolean relaunch = sRelaunching;
        sRelaunching = false;

        DebugLogUtil.logFormat(tag, "MainActivity.onCreate {%s, Relaunch:%s} %s",
                Integer.toHexString(System.identityHashCode(this)), relaunch, intentParams);

        setContentView(R.layout.ttv_activity_main);

        rootLayout = (RelativeLayout) findViewById(R.id.rootView);
        viewPager = (ViewPager) findViewById(R.id.vp);
        tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
        errorPageView = (ErrorPageView) findViewById(R.id.errorView);
        searchBox = findViewById(R.id.searchBox);
        searchBg = findViewById(R.id.searchBg);
        // searchController is created before auth because onPause, onResume and onDestroy call it
        // unconditionally.
        searchController = new SearchController(this, searchBox, searchBg);

        AuthChecker.check(this, new AuthChecker.Callback()
        {
            @Override
            public void onAuthSuccess(final boolean first)
            {
                DebugLogUtil.log(tag, "onAuthSuccess");
                authSucceeded = true;
                firstLaunch = first;
                rootLayout.setVisibility(View.VISIBLE);
                MyApplication.getInstance().onAuthPassed();

                boolean minorsMode = MinorsModeManager.getInstance().isMinorsMode();
                // In minors mode no config is loaded. The header and a placeholder page are shown
                // instead, and the pager stays empty.
                if (!minorsMode)
                {
                    //获取云端数据
                    loadConfigData();
                    searchController.loadData();

                } else
                {
                    showMinorsModeHeader();
                    errorPageView.showLoadErrorPage("正在寻找适合青少年的内容", R.drawable.ttv_teenmode_img_nocontent, null);
                }

                LaunchHelper.init(MainActivity.this);
                // Parses as (SDK below 23 and first launch) ? false : checkPermissions(first). For
                // example, on API 21 with first=true no check runs, while on API 21 with
                // first=false checkPermissions still runs.
                boolean permissionShowed = Build.VERSION.SDK_INT < Build.VERSION_CODES.M//android版本低
                        && first//第一次安装
                        ? false : checkPermissions(first);//动态申请权限
                DebugLogUtil.log(tag, "MainActivity.onCreate checkPermission:" + (permissionShowed) + ", first:" + (first) + ", Build.VERSION.SDK_INT:" + (Build.VERSION.SDK_INT));

                if (permissionShowed)
                {
                    // While the system dialog is up, lifecycle registration, the launch report and
                    // the minors dialog wait for onRequestPermissionsResult. No splash ad is shown
                    // on this path.
                    pendingPermissionAction = new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            PageLifecycleUtils.register(getApplicationContext(), MainActivity.this);

                            StatisticsManager.getInstance().reportLaunch();
                            Log.e("test0002-----", "MainActivity fitst:" + first);

                            if (!first)
                            {
                                MinorsModeManager minorsModeManager = MinorsModeManager.getInstance();
                                minorsModeManager.showDialogIfNeed(MainActivity.this, null, rootLayout);
                            }
                        }
                    };
                } else
                {
                    PageLifecycleUtils.register(getApplicationContext(), MainActivity.this);

                    // The splash ad shows only on a non-first launch, when the intent did not
                    // disable it, and outside minors mode. Otherwise the prompt chain starts at
                    // once through onSplashAdDismiss.
                    boolean showAd = !first && intentParams.showSplashAd && !minorsMode;
                    DebugLogUtil.log(tag, "MainActivity.onCreate showSplashAd:" + (showAd));
                    if (showAd)
                    {
                        showSplashAd("onCreate", rootLayout);
                    } else
                    {
                        onSplashAdDismiss("onCreate");
                    }

                    StatisticsManager.getInstance().reportLaunch();
                }
            }

            @Override
            public void onAuthFailed(String msg)
            {
                finish();
            }
        });

        Context context = getApplicationContext();
        DataMap map = DataMap.create();
        map.putString("from", intentParams.queryFrom);
        map.putString("scene", "onCreate");
        map.putString("uriHost", intentParams.uriAuthority);
        map.putString("uriPath", intentParams.uriPath);
        map.putBoolean("relaunch", relaunch);
        Analytics.onEvent(context, "launch_home", map);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        DebugLogUtil.logFormat(tag, "MainActivity.onDestroy sInstance[%s]", sInstance != null ? Integer.toHexString(sInstance.hashCode()) : null);

        searchController.onDestroy();
        handler.removeCallbacksAndMessages(null);

        MyUpgrade.getInstance().unInit(false);

        // A recreated instance may already have set sInstance in its own onCreate, so the field is
        // cleared only while it still points at this one.
        if (sInstance == this)
        {
            sInstance = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // A reused activity gets new launch parameters here; they replace intentParams, so a later
        // fillViews uses them to pick its start page. A splash ad is shown only once auth has
        // passed.
        intentParams = parseIntentParams(intent);

        DebugLogUtil.log(tag, "MainActivity.onNewIntent " + (intentParams));

        if (authSucceeded && intentParams.showSplashAd)
        {
            showSplashAd("onNewIntent", rootLayout);
        }

        Context context = getApplicationContext();
        DataMap map = DataMap.create();
        map.putString("from", intentParams.queryFrom);
        map.putString("scene", "onNewIntent");
        map.putString("uriAuthority", intentParams.uriAuthority);
        map.putString("uriPath", intentParams.uriPath);
        map.putBoolean("relaunch", false);
        Analytics.onEvent(context, "launch_home", map);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        searchController.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        DebugLogUtil.log(tag, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + (permissions) + ", grantResults:" + (grantResults));

        // Only the request from checkPermissions is handled here. The banner is removed and the
        // deferred startup work runs once, whatever the grant results are.
        if (permissionRequestCode == requestCode)
        {
            DebugLogUtil.log(tag, "onRequestPermissionsResult mPendingWhenPermissionChecked:" + (pendingPermissionAction));
            removePermissionTips();
            if (pendingPermissionAction != null)
            {
                pendingPermissionAction.run();
                pendingPermissionAction = null;
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        searchController.onResume();
        // The flag is set when NotificationSettings sent the user away. Coming back reports
        // whether notifications are now enabled, together with the times count, then clears the
        // flag so each trip is reported once.
        if (notificationResult[0] == 1)
        {
            boolean enabled = NotificationSettings.areNotificationsEnabled();
            DebugLogUtil.log(tag, "onResume areNotificationsEnabled: " + enabled);
            DataMap map = DataMap.create();
            map.putInt("enabled", enabled ? 1 : 0);
            map.putInt("times", notificationResult[1]);
            Analytics.onEvent(this, "notification_setting_result", map);
            notificationResult[0] = 0;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        DebugLogUtil.log(tag, "MainActivity.onSaveInstanceState outState:" + (outState));

        // Writing null over the support library's fragment state key means no fragments are
        // restored after recreation; fillViews builds fresh ones instead.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void recreate()
    {
        super.recreate();
        DebugLogUtil.log(tag, "MainActivity.recreate");
        // The new instance is created after this call returns, so the flag is already set when its
        // onCreate reads it.
        sRelaunching = true;
    }

    /**
     * Builds the page fragment for a supported tab path, passing query parameters from the tab's
     * deeplink. For example, ".../home/webview?posId=p&url=u" gives WebplusFragment with "p" and
     * "u". It returns null for any other path, which fillViews treats as a tab without a page.
     */
    private static Fragment createTabFragment(TabPage tabPage)
    {
        Uri uri = Uri.parse(tabPage.getDeeplink());

        if ("/home/info".equals(tabPage.path))
        {
            return SmartInfoFragment.newInstance(uri.getQueryParameter("posId"));
        } else if ("/home/webview".equals(tabPage.path))
        {
            return WebplusFragment.newInstance(uri.getQueryParameter("posId"), uri.getQueryParameter("url"));
        } else if ("/home/mine".equals(tabPage.path))
        {
            return MineFragment.newInstance();
        } else if ("/home/local".equals(tabPage.path))
        {
            return VideoMediaFragment.newInstance();
        }

        return null;
    }

    /**
     * Reads the from query parameter, path and authority of the intent's data URI, plus the
     * showSplashAd extra. A null intent or a missing extra leaves showSplashAd true. A missing URI
     * leaves the string fields null, which findTabIndex treats as no requested tab.
     */
    private IntentParams parseIntentParams(@Nullable Intent intent)
    {
        IntentParams params = new IntentParams();
        if (intent != null)
        {
            Uri data = intent.getData();
            if (data != null)
            {
                params.queryFrom = data.getQueryParameter("from");
                params.uriPath = data.getPath();
                params.uriAuthority = data.getAuthority();
            }
            params.showSplashAd = intent.getBooleanExtra("showSplashAd", true);
        }
        return params;
    }

    private void postTabIcon(final int index, final BitmapDrawable iconNormal, final BitmapDrawable iconSelected)
    {

        // Hands an icon pair from the loader thread to the main thread. The runnable rechecks the
        // activity state because it may run after destruction.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                //Activity已销毁
                if (isDestroyed() || isFinishing())
                {
                    return;
                }
                setTabItemIcon(index, iconNormal, iconSelected);
            }
        });
    }

    /**
     * Picks the tab view by position and returns quietly when HandlerJsonUtils.safeGet yields
     * none. Otherwise it builds a selector from the two icons, tints the selected one with the
     * accent color and sets the selector as the view's background. The built-in selector resource
     * is used only when the normal icon is missing but the selected one is present.
     */
    private void setTabItemIcon(int index, @Nullable BitmapDrawable iconNormal, @Nullable BitmapDrawable iconSelected)
    {
        //Activity已销毁
        if (isDestroyed() || isFinishing())
        {
            return;
        }

        TabItemView tabItemView = HandlerJsonUtils.safeGet(tabItemViews, index);
        DebugLogUtil.log(tag, "setTabItemIcon index:" + index + ", " + iconNormal + ", " + tabItemView);
        if (tabItemView == null)
        {
            return;
        }

        if (iconNormal == null && iconSelected != null)
        {
            //使用自带的选择器
            tabItemView.iconView.setImageResource(R.drawable.ttv_tab_rec_selector);
        } else
        {
            // StateListDrawable uses the first matching entry, so the not-selected entry comes
            // first and the selected entries apply otherwise.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(STATE_NOT_SELECTED, iconNormal);

            iconSelected.setTint(getResources().getColor(com.smart.system.webview.R.color.colorAccent));
            drawable.addState(STATE_SELECTED, iconSelected);
            drawable.addState(STATE_PRESSED, iconSelected);

            //注意，这里使用了android.os.Build.Version较高的函数
            tabItemView.iconView.setBackground(drawable);
        }
    }

    /**
     * Scans the tab's crystal balls in order and applies the first one whose deeplink resolves. An
     * in-app page link becomes a TabPage that carries the deeplink and the tab's params; any other
     * link is parsed as an Intent and used only if an activity can handle it. The winning ball's
     * non-empty name and icon URLs replace the tab's own, while its iconDef is copied as is. If no
     * ball resolves, the tab's target is left untouched.
     */
    private static void applyCrystalBall(Context context, TabInfo tabInfo)
    {
        List<CrystalBall> crystalBalls = tabInfo.getCrystalBalls();
        for (int i = 0; i < crystalBalls.size(); i++)
        {
            CrystalBall ball = crystalBalls.get(i);
            boolean result = false;
            TabPage tabPage = parseTabFromUrl(ball.deeplink);
            if (tabPage != null)
            {
                tabPage.setDeeplink(ball.deeplink);
                tabPage.setParams(tabInfo.getParams());
                tabInfo.setTarget(tabPage);
                result = true;
            } else
            {
                Intent intent = HandlerJsonUtils.parseIntent(ball.deeplink);
                boolean check = HandlerJsonUtils.isIntentAvailable(context, intent);
                if (check)
                {
                    tabInfo.setTarget(intent);
                    result = true;
                }
            }

            if (result)
            {
                if (!TextUtils.isEmpty(ball.name))
                {
                    tabInfo.setName(ball.name);
                }
                if (!TextUtils.isEmpty(ball.iconNormal))
                {
                    tabInfo.setIconNormal(ball.iconNormal);
                }
                if (!TextUtils.isEmpty(ball.iconSelected))
                {
                    tabInfo.setIconSelected(ball.iconSelected);
                }

                tabInfo.setCrystalBall(ball);
                tabInfo.setIconDef(ball.iconDef);
                // Only one ball is applied per tab.
                break;
            }
        }
    }

    private void updateTabSelection(int index)
    {
        // Highlights each tab whose page index equals the given page. Tabs with index -1 are never
        // highlighted by a page change.
        for (int i = 0; i < tabItemViews.size(); i++)
        {
            TabItemView tabItemView = tabItemViews.get(i);
            boolean selected = (tabItemView.paperIndex == index);
            tabItemView.setSelected(selected);
        }
    }

    private void showMinorsModeHeader()
    {
        // Inflates the minors-mode header at the top of rootLayout and moves the error page and
        // the pager below it by the header's id. Its button opens QuitMinorsModeActivity and
        // reports the click.
        View headerView = LayoutInflater.from(this).inflate(R.layout.ttv_minors_mode_header, null);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, -2);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        rootLayout.addView(headerView, headerParams);

        RelativeLayout.LayoutParams errorPageParams = (RelativeLayout.LayoutParams) errorPageView.getLayoutParams();
        errorPageParams.addRule(RelativeLayout.BELOW, headerView.getId());
        errorPageView.setLayoutParams(errorPageParams);

        RelativeLayout.LayoutParams viewPagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        viewPagerParams.addRule(RelativeLayout.BELOW, headerView.getId());
        viewPager.setLayoutParams(viewPagerParams);

        View btnQuitMinorsMode = headerView.findViewById(R.id.btnQuitMinorsMode);
        ViewUtils.setGradientDrawable(btnQuitMinorsMode, Integer.MAX_VALUE, 0xFFE6E6E6, Color.WHITE, -1);
        btnQuitMinorsMode.setOnClickListener(new ClickListener()
        {
            @Override
            public void onViewClick(View view)
            {
                QuitMinorsModeActivity.start(MainActivity.this);
                ClickStatistics.report("quit_minors_mode");
            }
        });
    }

    private boolean showRateDialogIfNeeded()
    {
        // Shows a rating dialog at most once per stored answer. It needs a market helper for the
        // channel, an app age of at least 10 days, no stored answer time and a supported market.
        // Both buttons store the current time, so once a value is stored the dialog never shows
        // again. Example: on day 9 lastTime stays -1 without reading the preference and the age
        // check fails; on day 12 with a stored time the lastTime check fails.
        AppMarketHelperFactory.AppMarketHelper marketHelper = AppMarketHelperFactory.create(MyApplication.getChannel());
        if (marketHelper != null)
        {
            int aliveDays = AppAgeUtil.getAliveDays();
            // Below 10 days the preference is not read at all; -1 marks "never answered".
            final long lastTime = aliveDays >= 10 ? PreferenceStore.getLong("last_guide_jump_market_time", -1) : -1;
            boolean supportMarketVersion = false;
            if (aliveDays >= 10 && lastTime == -1)
            {
                supportMarketVersion = marketHelper.isMarketSupported(this);
                if (supportMarketVersion)
                {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("如果觉得我还不错，给个好评吧^_^");
                    builder.setPositiveButton("5星好评", (dialog, which) ->
                    {
                        onRateDialogPositive(marketHelper, aliveDays, dialog, which);
                    });
                    builder.setNegativeButton("以后再说", (dialog, which) ->
                    {
                        onRateDialogNegative(aliveDays, dialog, which);
                    });
                    // Not cancelable, so the dialog only closes through one of its buttons, and
                    // both buttons record the answer.
                    builder.setCancelable(false);
                    builder.create().show();

                    return true;
                }
            }

            DebugLogUtil.log(tag, "showPositiveCommentDialogIfNeed aliveDays:" + aliveDays + ", lastTime:" + lastTime + ", supportMarketVersion:" + supportMarketVersion);
        }

        return false;
    }

    private void onRateDialogPositive(AppMarketHelperFactory.AppMarketHelper marketHelper, int aliveDays, DialogInterface dialog, int which)
    {
        // Stores the answer time before jumping to the market, then reports which button was
        // pressed along with the app age and channel.
        dialog.dismiss();
        PreferenceStore.putLong("last_guide_jump_market_time", System.currentTimeMillis());
        marketHelper.jumpToMarket(this);

        Context context = getApplicationContext();
        DataMap map = DataMap.create();
        map.putString("which", "positive");
        map.putInt("aliveDays", aliveDays);
        map.putString("appChannel", MyApplication.getChannel());
        Analytics.onEvent(context, "show_comment_dialog", map);
    }

    private void onRateDialogNegative(int aliveDays, DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // The "later" choice also stores a time, which stops future prompts just as the positive
        // button does.
        PreferenceStore.putLong("last_guide_jump_market_time", System.currentTimeMillis());

        Context context = getApplicationContext();
        DataMap map = DataMap.create();
        map.putString("which", "negative");
        map.putInt("aliveDays", aliveDays);
        map.putString("appChannel", MyApplication.getChannel());
        Analytics.onEvent(context, "show_comment_dialog", map);
    }

    private void showPermissionTips(@NonNull ArrayList<String> permissions)
    {
        // Builds the banner only once. Inflating with attachToRoot true returns rootLayout itself,
        // so the banner view is then found inside it by id.
        if (permissionTipsView == null)
        {
            View view = LayoutInflater.from(this).inflate(R.layout.ttv_req_permission_tips, rootLayout, true);
            TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
            boolean hasReadPhoneState = permissions.contains(Manifest.permission.READ_PHONE_STATE);
            boolean hasReadExternalStorage = permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE);
            // The message lists one purpose per requested permission, joined by a comma when both
            // are present. For example, a storage-only request gets just the download and cache
            // purpose.
            StringBuffer msg = new StringBuffer("用于");

            if (hasReadPhoneState)
            {
                msg.append("识别设备，进行信息推送和安全保障");
            }
            if (hasReadExternalStorage)
            {
                if (hasReadPhoneState)
                {
                    msg.append("，");
                }
                msg.append("下载及缓存相关文件");
            }
            msg.append("等功能");
            tvMsg.setText(msg.toString());

            permissionTipsView = view.findViewById(R.id.reqPer);
        }
    }

    /**
     * Launch parameters from the current intent. showSplashAd defaults to true, so a plain launch
     * allows the ad.
     */
    private static class IntentParams
    {
        String uriAuthority;
        String queryFrom;
        String uriPath;
        String altPath;
        boolean showSplashAd = true;

        @Override
        public String toString()
        {
            return "IntentParams{" +
                    "uriAuthority='" + uriAuthority + '\'' +
                    ", queryFrom='" + queryFrom + '\'' +
                    ", uriPath='" + uriPath + '\'' +
                    ", showSplashAd=" + showSplashAd +
                    '}';
        }
    }

    /**
     * Click handler for one tab. A page tab switches the pager without animation, and a tab with
     * an Intent target starts that activity. After either, it sends a click event and a
     * click-behaviour exposure event with the crystal ball id as cid.
     */
    private static class TabClickListener implements View.OnClickListener
    {
        private TabInfo tabInfo;
        private ViewPager viewPager;
        private int pageIndex;

        public TabClickListener(TabInfo tabInfo, ViewPager viewPager, int pageIndex)
        {
            this.viewPager = viewPager;
            this.tabInfo = tabInfo;
            this.pageIndex = pageIndex;
        }

        @Override
        public void onClick(View view)
        {
            if (tabInfo.isPage())
            {
                //跳转到某个页面
                this.viewPager.setCurrentItem(pageIndex, false);
            } else if (tabInfo.getTarget() instanceof Intent)
            {
                //跳转到一个页面
                Intent intent = (Intent) tabInfo.getTarget();
                HandlerJsonUtils.startActivity(view.getContext(), intent);
            }

            // cid stays empty when the tab has no crystal ball, so both events always carry the
            // key.
            String cid = "";
            if (tabInfo.getCrystalBall() != null)
            {
                cid = tabInfo.getCrystalBall().id;
            }

            //统计
            Context context = view.getContext();
            DataMap map = DataMap.create();
            map.putString("type", tabInfo.type);
            map.putString("name", tabInfo.name);
            map.putString("cid", cid);
            Analytics.onEvent(context, "click_tab", map);

            //统计曝光
            MyApplication app = MyApplication.getInstance();
            DataMap exposureMap = DataMap.create();
            exposureMap.putString("type", tabInfo.type);
            exposureMap.putString("name", tabInfo.name);
            exposureMap.putString("cid", cid);
            exposureMap.putString("behavior", "click");
            Analytics.onEvent(app, "tab_page_exposure", exposureMap);
        }
    }

    /**
     * Serves the prebuilt fragment list by position; with every page kept offscreen, the pager
     * holds all of them at once. FragmentPagerAdapter calls getItem only when its FragmentManager
     * has no fragment for that position. The destroyItem and instantiateItem overrides only
     * delegate to the base class.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter
    {
        private ArrayList<Fragment> fragments;

        public TabPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments)
        {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
        {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position)
        {
            return super.instantiateItem(container, position);
        }
    }
}
