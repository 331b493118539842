/*
 * Runs the app's home screen. onCreate shows nothing until UserAuthManager reports success, after
 * which the tab config is fetched, the bottom tabs and their ViewPager pages are built, the tab
 * icons load on a background thread, and the startup prompts run once the splash phase ends.
 * paperList, fragmentList and the paper index stored on each TabItemView share one numbering,
 * which links each tab button to its page. The static sInstance and sRelaunching fields hold state
 * across activity instances.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.smart.app.jijia.xin.observationVideo.AppLogInitializer;
import com.smart.app.jijia.xin.observationVideo.AppStoreCommentFactory;
import com.smart.app.jijia.xin.observationVideo.DebugLogUtil;
import com.smart.app.jijia.xin.observationVideo.MyApplication;
import com.smart.app.jijia.xin.observationVideo.PrefsHelper;
import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.SerCfgManager;
import com.smart.app.jijia.xin.observationVideo.UmengHelper;
import com.smart.app.jijia.xin.observationVideo.UserAuthManager;
import com.smart.app.jijia.xin.observationVideo.analysis.DataMap;
import com.smart.app.jijia.xin.observationVideo.analysis.UploadActiveUtils;
import com.smart.app.jijia.xin.observationVideo.analysis.AnalyticsReporter;
import com.smart.app.jijia.xin.observationVideo.entity.CrystalBall;
import com.smart.app.jijia.xin.observationVideo.entity.TabPaper;
import com.smart.app.jijia.xin.observationVideo.entity.TabConfig;
import com.smart.app.jijia.xin.observationVideo.minors.MinorModeManager;
import com.smart.app.jijia.xin.observationVideo.network.resp.CfgGetResponse;
import com.smart.app.jijia.xin.observationVideo.search.SearchViewHelper;
import com.smart.app.jijia.xin.observationVideo.ui.BackPressHelper;
import com.smart.app.jijia.xin.observationVideo.ui.CustomDialog;
import com.smart.app.jijia.xin.observationVideo.ui.NotificationSettings;
import com.smart.app.jijia.xin.observationVideo.ui.ballwidget.BallBean;
import com.smart.app.jijia.xin.observationVideo.ui.ballwidget.BallWidgetManager;
import com.smart.app.jijia.xin.observationVideo.ui.main.MineFragment;
import com.smart.app.jijia.xin.observationVideo.ui.main.SmartInfoFragment;
import com.smart.app.jijia.xin.observationVideo.ui.main.VideoMediaFragment;
import com.smart.app.jijia.xin.observationVideo.ui.main.WebplusFragment;
import com.smart.app.jijia.xin.observationVideo.utils.NetWorkUtils;
import com.smart.app.jijia.xin.observationVideo.utils.AppAliveUtils;
import com.smart.app.jijia.xin.observationVideo.utils.CommonUtils2;
import com.smart.app.jijia.xin.observationVideo.utils.DimenUtils;
import com.smart.app.jijia.xin.observationVideo.widget.ErrorPageView;
import com.smart.app.jijia.xin.observationVideo.widget.SearchRelativeLayout;
import com.smart.app.jijia.xin.observationVideo.widget.TabItemView;
import com.smart.jijia.android.tiantianVideo.StoreManager;
import com.smart.jijia.android.tiantianVideo.common.network.download.DownloadManager;
import com.smart.jijia.android.tiantianVideo.common.util.BitmapUtils;
import com.smart.jijia.android.tiantianVideo.common.util.FileUtils;
import com.smart.jijia.android.tiantianVideo.common.util.MD5Util;
import com.ssui.appupgrade.impl.MyUpgrade;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AbsSplashAdActivity implements View.OnClickListener {
    /**
     * Last created instance, exposed through getInstance(); onDestroy clears it only while it
     * still points at the instance being destroyed.
     */
    private static MainActivity sInstance;
    /**
     * Maps a tab's iconDef key to a pair of drawable resource ids: index 0 is the normal icon and
     * index 1 the selected icon. loadTabIcons uses the pair instead of downloading when the key is
     * found.
     */
    private static HashMap<String, Integer[]> tabIconMap = new HashMap<String, Integer[]>() {
        {
            put("tab_info", new Integer[]{R.drawable.ttv_tab_info_normal, R.drawable.ttv_tab_info_selected});
            put("tab_rec", new Integer[]{R.drawable.ttv_tab_rec_normal, R.drawable.ttv_tab_rec_selected});
            put("tab_local", new Integer[]{R.drawable.ttv_tab_local_normal, R.drawable.ttv_tab_local_selected});
            put("tab_video", new Integer[]{R.drawable.ttv_tab_drama_normal, R.drawable.ttv_tab_drama_selected});
            put("tab_mine", new Integer[]{R.drawable.ttv_tab_mine_normal, R.drawable.ttv_tab_mine_selected});
        }
    };

    private SearchViewHelper searchManager;
    /**
     * Set by the first back press that is not consumed, and cleared by a runnable posted for 2000
     * ms later; a second press while it is set finishes the activity.
     */
    private boolean exitPending = false;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Becomes true only in onAuthSuccess. onNewIntent and onResume check it so that nothing opens
     * or attaches before authorization.
     */
    private boolean authorized = false;
    /**
     * The 'first' flag from onAuthSuccess; when true, onFinished shows none of the startup
     * prompts.
     */
    private boolean authFirstTime = false;
    /**
     * Slot 0 is a flag set to 1 when the notification-settings prompt is shown, slot 1 the times
     * count it reported; onResume logs the result and resets slot 0.
     */
    private int[] notificationResult = new int[2];

    private ViewPager viewPager;
    private LinearLayout tabLayout;
    private RelativeLayout rootLayout;
    private ErrorPageView errorPageView;
    private LinearLayout searchBoxLayout;
    private SearchRelativeLayout searchLayout;

    /**
     * Pages in ViewPager order; a tab's paperIndex is a position in this list.
     */
    private ArrayList<TabPaper> paperList = new ArrayList<>();

    /**
     * One view per tab config that has a target, in config order; loadTabIcons counts configs the
     * same way to find each view.
     */
    private ArrayList<TabItemView> tabItemViews = new ArrayList<>();
    /**
     * The fragments handed to the pager; permission results are forwarded to each of them.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Work held back until the permission result with PERMISSION_REQUEST_CODE arrives; it runs
     * once and is then cleared.
     */
    private Runnable pendingPermissionAction;

    private PaperPagerAdapter pagerAdapter;

    @Nullable
    private View overlayView;
    /**
     * Parsed from the launch intent in onCreate and replaced by each onNewIntent.
     */
    private IntentParams intentParams;
    /**
     * Set by recreate() and read once, then reset, by the next onCreate, which logs it as the
     * relaunch value.
     */
    private static boolean sRelaunching = false;

    /**
     * The only request code for which onRequestPermissionsResult removes the splash view and runs
     * the pending action.
     */
    private static int PERMISSION_REQUEST_CODE = 0x03E9;

    /**
     * 检查是否有可以升级的版本
     */
    private boolean checkUpgrade() {

        //检查更新的时间为24小时检查一次
        long last_check_upgrade_time = PrefsHelper.getLong("last_check_upgrade_time", 0L);
        // A stored time of 0 means no check was ever made, so the difference is large and only the
        // alive-days rule can block the check.
        long curTime = System.currentTimeMillis();

        //存活天数
        int mAliveDays = AppAliveUtils.getAliveDays();
        DebugLogUtil.debug(pageTag, "checkUpgrade lastTime:" + last_check_upgrade_time + ", curTime:" + curTime + ", aliveDays:" + mAliveDays);

        //存活时间在3天，表示能升级
        if (mAliveDays <= 2 || Math.abs(curTime - last_check_upgrade_time) <= 24 * 60 * 60 * 1000) {
            // Skips when the app has been alive 2 days or fewer, or when the last check is within
            // 86,400,000 ms (24 h). Math.abs also treats a stored time that lies ahead of the
            // clock as recent.
            return false;
        }

        boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(getApplicationContext());
        DebugLogUtil.debug(pageTag, "checkUpgrade isNetworkAvailable:" + isNetworkAvailable);

        // The check time is stored only when a check is actually started, so a run without network
        // is retried at the next cold start.
        if (isNetworkAvailable) {
            MyUpgrade.getInstance().init(this);
            MyUpgrade.getInstance().setIsIncUpgrade(true);
            MyUpgrade.getInstance().setChannel(MyApplication.getChannel());
            MyUpgrade.getInstance().setAbi("armeabi-v7a,arm64-v8a");
            MyUpgrade.getInstance().checVersion();
            PrefsHelper.putLong("last_check_upgrade_time", curTime);
            return true;
        }

        return false;
    }

    /**
     * Runs off the main thread because it may read a file and download. The cached file at path is
     * tried first; if it is missing or does not decode, the url is downloaded, saved to path and
     * decoded again. Returns null when both fail.
     */
    @WorkerThread
    private BitmapDrawable loadTabIcon(String path, String url) {

        Context context = MyApplication.getInstance();

        Bitmap bitmap = null;
        boolean b = FileUtils.exists(path);
        if (b) {
            bitmap = BitmapUtils.decodeFileOriginal(path);
        }

        //如果不存在，即从网络下载
        if (bitmap == null) {
            // The download is cached under the same path, so the next launch decodes it from disk.
            byte[] bytes = DownloadManager.getInstance(context).downloadBitmap(url, false);
            if (bytes != null) {
                StoreManager.saveDownloadFile(bytes, path);
                bitmap = BitmapUtils.decodeFileOriginal(path);

            }
        }

        BitmapDrawable icon = null;
        if (bitmap != null) {
            icon = new BitmapDrawable(context.getResources(), bitmap);
        }

        return icon;
    }

    /**
     * Picks the start page from the launch intent. When the intent gives no path, the configured
     * default is kept; otherwise the first paper whose path equals uriPath, or whose deeplinkPath
     * equals deeplinkPath, wins. Example: uriPath "/home/mine" with papers [info, local, mine]
     * gives 2.
     */
    private int findSelectedIndex(IntentParams params, int selectedIndex) {

        String path = params.uriPath;
        String deeplinkPath = params.deeplinkPath;
        if (path != null || deeplinkPath != null) {
        } else {
            return selectedIndex;
        }

        for (int i = 0; i < paperList.size(); i++) {
            TabPaper paper = paperList.get(i);
            if (paper.path.equals(path) || paper.deeplinkPath.equals(deeplinkPath)) {
                selectedIndex = i;
                break;
            }
        }

        return selectedIndex;
    }

    /**
     * Rebuilds the tab bar and the pager from a fresh config list. A config becomes a page only if
     * its target is a TabPaper that createFragment can build. Other configs with a target still
     * get a tab button, with paperIndex -1.
     */
    private void fillTabs(@NonNull List<TabConfig> tabConfigList) {
        DebugLogUtil.debug(pageTag, "fillViews " + tabConfigList);

        // All three lists are rebuilt together so that the tab views and the paper indexes stay
        // aligned.
        paperList.clear();
        tabItemViews.clear();
        tabLayout.removeAllViews();

        int tabSelectedIndex = 0;
        for (int i = 0; i < tabConfigList.size(); i++) {

            TabConfig tabConfig = tabConfigList.get(i);

            // Chooses the target, name and icons of the tab from its crystal balls before the
            // target is read.
            resolveTabBall(this, tabConfig);

            Object tabData = tabConfig.getTarget();
            // A config left without a target gets no view; loadTabIcons skips it with the same
            // test.
            if (tabData == null) {
                continue;
            }

            int paperIndex = -1;
            // createFragment is called here only to test whether the path maps to a fragment type;
            // the fragments the pager uses are created again further down.
            if (tabData instanceof TabPaper && createFragment((TabPaper) tabData) != null) {
                TabPaper paper = (TabPaper) tabData;
                paperList.add(paper);

                paperIndex = paperList.size() - 1;

                // Keeps the first default-selected paper index, as long as the stored value is
                // still 0. Example: default tabs at papers 1 and 2 give 1.
                if (tabConfig.isDefaultSelected() && tabSelectedIndex == 0) {
                    tabSelectedIndex = paperIndex;
                }
            }

            TabItemView tabItemView = new TabItemView(this, tabConfig);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            tabLayout.addView(tabItemView, lp);
            // The index links this button to its page, both in selectTab and in TabClickListener.
            tabItemView.setPaperIndex(paperIndex);
            tabItemView.setName(tabConfig.getName());
            tabItemView.setOnClickListener(new TabClickListener(tabConfig, viewPager, paperIndex));
            tabItemViews.add(tabItemView);
        }
        DebugLogUtil.debug(pageTag, "fillView paper:" + paperList);

        // An intent path takes priority over the configured default.
        final int finalPaperIndex = findSelectedIndex(intentParams, tabSelectedIndex);
        DebugLogUtil.debug(pageTag, "fillView finalPaperIndex:" + finalPaperIndex + ", tabSelectedIndex:" + tabSelectedIndex);

        // Page 0 is the only page that may show the search box, and only when search is enabled;
        // the ball widget is shown on page 0 and hidden elsewhere.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                //是否显示搜索框
                if (position == 0) {
                    if (searchManager.getSearchEnabled()) {
                        searchBoxLayout.setVisibility(View.VISIBLE);
                    } else {
                        searchBoxLayout.setVisibility(View.GONE);
                    }
                    //显示灵动球
                    BallWidgetManager.getInstance().setShow("onPageSelected", true);
                } else {
                    searchBoxLayout.setVisibility(View.GONE);

                    //隐藏灵动球
                    BallWidgetManager.getInstance().setShow("onPageSelected", false);
                }

                //tab选中颜色变化
                selectTab(position);
            }
        });

        //创建fragment
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        for (int idx = 0; idx < paperList.size(); idx++) {
            Fragment fragment = createFragment(paperList.get(idx));
            if (fragment != null) {
                fragmentArrayList.add(fragment);
            }
        }
        fragmentList.clear();
        fragmentList.addAll(fragmentArrayList);

        pagerAdapter = new PaperPagerAdapter(this, getSupportFragmentManager(), fragmentArrayList);
        // A limit equal to the page count keeps every tab's fragment alive while switching.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());

        viewPager.setAdapter(pagerAdapter);

        // Jumps without animation. selectTab is called straight after because the listener is not
        // guaranteed to fire for the page that is already current.
        viewPager.setCurrentItem(finalPaperIndex, false);

        //界面刷新后
        selectTab(finalPaperIndex);

        //加载Tab的icon
        loadTabIcons(getApplication(), tabConfigList);

        // Starts from the config at that position, then replaces it with the config whose paper
        // sits at finalPaperIndex, because configs without a page shift the two numberings apart.
        TabConfig tab = tabConfigList.get(finalPaperIndex);
        for (TabConfig config : tabConfigList) {
            if (config.isPaper() && paperList.indexOf(config.getTarget()) == finalPaperIndex) {
                tab = config;
            }
        }
        // The cid is empty when no crystal ball was applied to the tab.
        String cid = "";
        if (tab.getCrystalBall() != null) {
            cid = tab.getCrystalBall().id;
        }
        AnalyticsReporter.onEvent(MyApplication.getInstance(), "tab_page_exposure", DataMap.get()
                .append("type", tab.type)
                .append("name", tab.name)
                .append("cid", cid)
                .append("behavior", "launch"));
    }

    //加载配置文件
    private void loadConfig() {
        // onStart shows the loading page; onResult either builds the tabs or shows an error page,
        // whose click comes back through onClick to call this method again.
        SerCfgManager.getInstance().loadCfg(new SerCfgManager.CfgCallback() {
            @Override
            public void onStart() {
                errorPageView.showLoadingPage();
            }

            @Override
            public void onResult(@Nullable CfgGetResponse response, int errorCode) {
                DebugLogUtil.debug(pageTag, "getBaseDataFromSer onResult response:" + response + ", errorCode:" + errorCode);
                // The response can arrive after the activity has started finishing, when its views
                // must not be touched.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Error code 1 gets the network error page; any other result is parsed, and an
                // empty tab list gets the load error page.
                if (errorCode == 1) {
                    errorPageView.showNetErrorPage(MainActivity.this);
                    return;
                }

                List<TabConfig> tabConfigList = TabConfig.parseList(response);
                if (!CommonUtils2.isEmpty(tabConfigList)) {
                    errorPageView.setGone();
                    fillTabs(tabConfigList);
                } else {
                    errorPageView.showLoadErrorPage(MainActivity.this);
                }
            }
        });
    }

    /**
     * Null before the first onCreate and after the current instance is destroyed.
     */
    @Nullable
    public static MainActivity getInstance() {
        return sInstance;
    }

    /**
     * Maps a home deeplink to an in-app page by prefix, so query strings after the path still
     * match. Returns null for any other link. createFragment has no case for "/home/pictorial", so
     * fillTabs does not make that target a page.
     */
    private static TabPaper parseHomeDeeplink(String deeplink) {
        TabPaper paper = null;
        if (deeplink.startsWith("smartapp://observationVideo/home/pictorial")) {
            paper = new TabPaper("smartapp://observationVideo", "/home/pictorial");
        } else if (deeplink.startsWith("smartapp://observationVideo/home/info")) {
            paper = new TabPaper("smartapp://observationVideo", "/home/info");
        } else if (deeplink.startsWith("smartapp://observationVideo/home/webview")) {
            paper = new TabPaper("smartapp://observationVideo", "/home/webview");
        } else if (deeplink.startsWith("smartapp://observationVideo/home/mine")) {
            paper = new TabPaper("smartapp://observationVideo", "/home/mine");
        } else if (deeplink.startsWith("smartapp://observationVideo/home/local")) {
            paper = new TabPaper("smartapp://observationVideo", "/home/local");
        }
        return paper;
    }

    /**
     * Applies the first crystal ball whose deeplink can be used: an in-app home link becomes a
     * TabPaper target, and any other link becomes an Intent target only if some activity can
     * resolve it. When no ball qualifies, the tab is left as it is.
     */
    private static void resolveTabBall(Context context, TabConfig tab) {
        List<CrystalBall> palls = tab.getCrystalBalls();

        for (int i = 0; i < palls.size(); i++) {
            CrystalBall pall = palls.get(i);
            boolean valided = false;
            // The paper keeps the full deeplink and the tab's extra data, as well as the parsed
            // path.
            TabPaper paper = parseHomeDeeplink(pall.deeplink);
            if (paper != null) {
                paper.setDeeplink(pall.deeplink);
                paper.setExtra(tab.getExtra());

                tab.setTarget(paper);

                valided = true;
            } else {
                //属于app跳转
                Intent intent = CommonUtils2.toIntent(pall.deeplink);
                boolean b = CommonUtils2.isIntentResolvable(context, intent);
                if (b) {
                    tab.setTarget(intent);
                    valided = true;
                }
            }

            // Name and icons are overwritten only by non-empty values from the ball, so the tab's
            // own values act as fallbacks.
            if (valided) {
                if (!TextUtils.isEmpty(pall.name)) {
                    tab.setName(pall.name);
                }

                if (!TextUtils.isEmpty(pall.iconNormal)) {
                    tab.setIconNormal(pall.iconNormal); //灵动球的默认
                }

                if (!TextUtils.isEmpty(pall.iconSelected)) {
                    tab.setIconSelected(pall.iconSelected); //灵动球的选中
                }

                tab.setCrystalBall(pall);

                //默认图标
                tab.setIconDef(pall.iconDef);
                // Only one ball is applied to each tab.
                break;
            }
        }
    }

    /**
     * Serves a fixed fragment list built by fillTabs; getItem returns the prebuilt instance for
     * each position.
     */
    private static class PaperPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public PaperPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> datas) {
            super(fm);
            fragments = datas;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Marks as selected each tab whose paperIndex equals the page index. Tabs with index -1 are
     * never selected, because page positions start at 0.
     */
    private void selectTab(int selIndex) {
        for (int i = 0; i < tabItemViews.size(); i++) {
            TabItemView itemView = tabItemViews.get(i);
            itemView.setSelected(itemView.paperIndex == selIndex);
        }
    }

    private boolean checkPermission(boolean first) {
        return false;
    }

    private void removeSplashView() {
        if (overlayView != null) {
            rootLayout.removeView(overlayView);
        }
    }

    /**
     * The upgrade component sees every key event first; if it consumes the event, the activity
     * does not get it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = MyUpgrade.getInstance().dispatchKeyEvent(event);
        if (handled) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Icons are produced on the loader thread, but views may only be changed on the main thread,
     * so the update is posted to the main looper.
     */
    private void postTabIcon(final int index, final BitmapDrawable normalIcon, final BitmapDrawable pressedIcon) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again when the runnable runs, because the activity may have closed after
                // the post; onDestroy also removes pending posts.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                applyTabIcon(index, normalIcon, pressedIcon);
            }
        });
    }

    /**
     * A negative attribute id in a state spec matches when that state is absent.
     */
    private static final int[] STATE_NOT_SELECTED = new int[]{-android.R.attr.state_selected};
    private static final int[] STATE_SELECTED = new int[]{android.R.attr.state_selected};
    private static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};

    /**
     * Puts the icon pair on the tab view at index; a null view ends the call without a change.
     */
    private void applyTabIcon(int index, @Nullable BitmapDrawable normalIcon, @Nullable BitmapDrawable pressedIcon) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        TabItemView tabitemView = CommonUtils2.getItem(tabItemViews, index);
        DebugLogUtil.debug(pageTag, "setTabItemIcon index:" + index + ", " + normalIcon + ", " + tabitemView);
        if (tabitemView == null) {
            return;
        }

        // With only a selected icon available, the built-in selector resource is used instead.
        if (normalIcon == null && pressedIcon != null) {
            //默认图标
            tabitemView.iv.setImageResource(R.drawable.ttv_tab_rec_selector);
        } else {
            // StateListDrawable uses the first entry whose spec matches, so an unselected view
            // shows normalIcon and a selected view shows the tinted pressedIcon.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(STATE_NOT_SELECTED, normalIcon);
            pressedIcon.setTint(getResources().getColor(R.color.colorAccent));
            drawable.addState(STATE_SELECTED, pressedIcon);
            drawable.addState(STATE_PRESSED, pressedIcon);
            tabitemView.iv.setBackground(drawable);
        }

    }

    /**
     * Called when the splash phase ends, or directly from onAuthSuccess when no ad is shown. The
     * pager is made visible in every case; prompts follow only on a cold start.
     */
    @Override
    public void onFinished(String scene) {
        viewPager.setVisibility(View.VISIBLE);
        // No prompts are shown in the session in which authorization was just granted for the
        // first time.
        if (authFirstTime) {
            return;
        }

        // The else-if chain shows at most one prompt per cold start, in this priority: minor-mode
        // dialog, notification settings, rating dialog, upgrade check.
        if ("onCreate".equals(scene)) { //冷启动
            boolean showStop = MinorModeManager.getInstance().showDialogIfNeed(this, null, rootLayout);
            if (showStop) {
                DebugLogUtil.debug(pageTag, "onSplashAdDismiss showDialogIfNeed");
            } else if (NotificationSettings.check(this, new NotificationSettings.Callback() {
                @Override
                public void onShown(int times) {
                    notificationResult[0] = 1;
                    notificationResult[1] = times;
                }
            })) {
                DebugLogUtil.debug(pageTag, "onSplashAdDismiss NotificationSettings.check");
            } else if (showPositiveCommentIfNeed()) {
                DebugLogUtil.debug(pageTag, "onSplashAdDismiss showPositiveCommentDialog");
            } else if (checkUpgrade()) {
                DebugLogUtil.debug(pageTag, "onSplashAdDismiss checkUpgrade");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLogUtil.debugFormat(pageTag, "onActivityResult requestCode[%d], resultCode[%d], %s", requestCode, resultCode, data);
    }

    /**
     * Back goes first to the current page through BackPressHelper; an unconsumed press shows a
     * toast and starts a 2 s window in which a second press exits.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            // Dropping all posts also cancels the timer and any icon updates still queued before
            // finish.
            mainHandler.removeCallbacksAndMessages(null);

            finish();
            return;
        }

        if (BackPressHelper.onBackPressed(viewPager)) {
            return;
        }

        Toast.makeText(this, "再次按返回键退出应用", Toast.LENGTH_SHORT).show();

        // Example: presses 1.5 s apart exit; presses 2.5 s apart each show the toast again.
        exitPending = true;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000);
    }

    /**
     * The error view is the only view handled here; clicking it retries the config load.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.errorView) {
            loadConfig();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DebugLogUtil.debug(pageTag, "MainActivity.onConfigurationChanged newConfig:" + newConfig);
    }

    /**
     * Views are found and the search helper is built before the authorization check, whose success
     * callback does the remaining setup; a failed check finishes the activity.
     */
    @Override
    protected void onCreate(Bundle outState) {
        super.onCreate(outState);

        // Set before authorization, so getInstance returns this activity even while the check is
        // still pending.
        sInstance = this;

        // Unique per instance, so log lines from an old and a new activity can be told apart.
        pageTag = "MainActivity-" + Integer.toHexString(hashCode());

        DimenUtils.setupWindow(this, -1, -1, true);
        intentParams = IntentParams.parseIntent(getIntent());

        // Read and reset at once, so only the first onCreate after recreate() reports a relaunch.
        boolean relaunch = sRelaunching;
        sRelaunching = false;
        DebugLogUtil.debugFormat(pageTag, "MainActivity.onCreate {%s, Relaunch:%s} %s", Integer.toHexString(System.identityHashCode(this)), relaunch, intentParams);

        setContentView(R.layout.ttv_activity_main);

        rootLayout = findViewById(R.id.rootView);
        viewPager = findViewById(R.id.vp);
        tabLayout = findViewById(R.id.tabLayout);
        errorPageView = findViewById(R.id.errorView);

        //搜索框相关
        searchBoxLayout = findViewById(R.id.searchBox);
        searchLayout = findViewById(R.id.searchBg);
        searchManager = new SearchViewHelper(this, searchBoxLayout, searchLayout);

        // In pure-info mode, a different activity is started in place of this one, and its menu is
        // allowed only when the mode was not entered for the first time.
        UserAuthManager.checkAuth(this, new UserAuthManager.OnAuthListener() {
            @Override
            public void onAuthSuccess(boolean first) {
                DebugLogUtil.debug(pageTag, "onAuthSuccess");

                authorized = true;
                authFirstTime = first;

                rootLayout.setVisibility(View.VISIBLE);

                MyApplication application = MyApplication.getInstance();
                application.initAds();

                // Minor mode hands over to MinorModeActivity and skips config loading, tracking
                // and ads.
                boolean goToMinor = MinorModeManager.getInstance().isMinorMode();
                if (goToMinor) {
                    //未成年模式
                    MinorModeActivity.start(getActivity());
                    finish();
                    return;
                }

                loadConfig();

                searchManager.setUp();
                UmengHelper.notifyAppStart(MainActivity.this);

                boolean c;
                // Below API 23 on first authorization the permission path is skipped, because
                // runtime permissions start at API 23.
                if (Build.VERSION.SDK_INT < 23 && first) {
                    c = false;
                } else {
                    c = checkPermission(first);
                }
                DebugLogUtil.debug(pageTag, "MainActivity.onCreate checkPermission:" + c + ", first:" + first + ", Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
                // On the permission path, log setup and activation uploads wait in
                // pendingPermissionAction until the permission result arrives; otherwise they run
                // at once.
                if (c) {
                    pendingPermissionAction = new Runnable() {
                        @Override
                        public void run() {
                            AppLogInitializer.init(getApplicationContext(), MainActivity.this);
                            UploadActiveUtils.getInstance().uploadActive();  //激活数据上报

                            //OPPO渠道上报活跃数据
                            if ("oppo".equals(MyApplication.getChannel())) {
                                UploadActiveUtils.getInstance().uploadOppoActive();
                            }

                            if (!first) {
                                MinorModeManager.getInstance().showDialogIfNeed(MainActivity.this, null, rootLayout);
                            }
                        }
                    };
                } else {
                    AppLogInitializer.init(getApplicationContext(), MainActivity.this);
                    // A splash ad is shown only when this is not the first authorization and the
                    // intent did not turn it off through the showSplashAd extra.
                    boolean showAd = !first && intentParams.showSplashAd && !goToMinor;
                    DebugLogUtil.debug(pageTag, "MainActivity.onCreate showSplashAd:" + showAd);
                    if (showAd) {
                        showSplashAd("onCreate", rootLayout);
                    } else {
                        onFinished("onCreate");
                    }

                    UploadActiveUtils.getInstance().uploadActive();  //激活数据上报

                    //OPPO渠道上报活跃数据
                    if ("oppo".equals(MyApplication.getChannel())) {
                        UploadActiveUtils.getInstance().uploadOppoActive();
                    }
                }

                // A second config request, used only to show the ball widget once a result
                // arrives, in parallel with the tab build started by loadConfig.
                SerCfgManager.getInstance().loadCfg(new SerCfgManager.CfgCallback() {
                    @Override
                    public void onResult(CfgGetResponse response, int errorCode) {
                        showBallWidget();
                    }
                });

                // A deeplink passed in the launch URI opens once setup is done.
                if (!TextUtils.isEmpty(intentParams.deeplink)) {
                    CommonUtils2.openDeeplink(getActivity(), intentParams.deeplink);
                }
            }

            @Override
            public void onAuthFail(String message) {
                finish();
            }

            @Override
            public void onPureInfoMode(boolean first) {
                boolean canShowMenu = !first;
                PureInfoActivity.start(getActivity(), canShowMenu);

                finish();
            }
        });

        // Logged on every create, whatever the later authorization outcome, with the relaunch flag
        // read above.
        AnalyticsReporter.onEvent(getApplicationContext(), "launch_home", DataMap.get()
                .append("from", intentParams.queryFrom)
                .append("scene", "onCreate")
                .append("uriHost", intentParams.uriAuthority)
                .append("uriPath", intentParams.uriPath)
                .append("relaunch", relaunch)
        );
    }

    /**
     * Removes queued main-thread posts, then releases the upgrade, search and ball widget
     * resources before clearing sInstance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        DebugLogUtil.debugFormat(pageTag, "MainActivity.onDestroy sInstance[%s]", sInstance != null ? Integer.toHexString(sInstance.hashCode()) : null);

        searchManager.onDestroy();
        mainHandler.removeCallbacksAndMessages(null); //清理所有回调
        MyUpgrade.getInstance().unInit(false);

        BallWidgetManager.getInstance().onDestroy(getActivity());

        // After recreate, the new instance may already have set sInstance; this check keeps the
        // old one from clearing it.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    /**
     * Reuses the running activity for a new launch URI; the ad and the deeplink are handled only
     * after authorization, but the launch is always logged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        intentParams = IntentParams.parseIntent(intent);

        DebugLogUtil.debug(pageTag, "MainActivity.onNewIntent " + intentParams);
        if (authorized && intentParams.showSplashAd) {
            showSplashAd("onNewIntent", rootLayout);
        }

        if (authorized && !TextUtils.isEmpty(intentParams.deeplink)) {
            CommonUtils2.openDeeplink(getActivity(), intentParams.deeplink);
        }

        AnalyticsReporter.onEvent(getApplicationContext(), "launch_home", DataMap.get()
                .append("from", intentParams.queryFrom)
                .append("scene", "onNewIntent")
                .append("uriAuthority", intentParams.uriAuthority)
                .append("uriPath", intentParams.uriPath)
                .append("relaunch", false)
        );
    }

    /**
     * Both buttons store the time, so the rating dialog, which requires no stored time, is shown
     * at most once.
     */
    private void onPositiveCommentClick(AppStoreCommentFactory.Comment appStore, int mAliveDays, DialogInterface dialog, int which) {
        dialog.dismiss();
        PrefsHelper.putLong("last_guide_jump_market_time", System.currentTimeMillis());
        appStore.goToMarket(this);

        AnalyticsReporter.onEvent(getApplicationContext(), "show_comment_dialog", DataMap.get()
                .append("which", "positive")
                .append("aliveDays", mAliveDays)
                .append("appChannel", MyApplication.getChannel())
        );
    }

    private void onNegativeCommentClick(int mAliveDays, DialogInterface dialog, int which) {
        dialog.dismiss();
        PrefsHelper.putLong("last_guide_jump_market_time", System.currentTimeMillis());

        AnalyticsReporter.onEvent(getApplicationContext(), "show_comment_dialog", DataMap.get()
                .append("which", "negative")
                .append("aliveDays", mAliveDays)
                .append("appChannel", MyApplication.getChannel())
        );
    }

    /**
     * @return true 弹出指导五星好评弹窗
     */
    private boolean showPositiveCommentIfNeed() {
        // Shows the rating dialog only when the channel has a store handler, the app has been
        // alive at least 10 days, no earlier answer is stored, and the store supports it; returns
        // true when the dialog is shown.
        boolean supportMarketVersion = false;
        AppStoreCommentFactory.Comment comment = AppStoreCommentFactory.getComment(MyApplication.getChannel());
        if (comment != null) {
            int mAliveDays = AppAliveUtils.getAliveDays();
            long lastTime = -1;
            // Because of short-circuit evaluation, lastTime and supportMarketVersion are assigned
            // only when the earlier tests pass, so the log below may show -1 or false for parts
            // that were never checked.
            if (mAliveDays >= 10
                    && (lastTime = PrefsHelper.getLong("last_guide_jump_market_time", -1L)) == -1
                    && (supportMarketVersion = comment.isSupportMarketVersion(this))) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("如果觉得我还不错，给个好评吧^_^");
                builder.setPositiveButton("5星好评", (dialog, which) -> onPositiveCommentClick(comment, mAliveDays, dialog, which));
                builder.setNegativeButton("以后再说", (dialog, which) -> onNegativeCommentClick(mAliveDays, dialog, which));
                // Not cancelable, so the user must pick a button and the answer time is always
                // recorded.
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            DebugLogUtil.debug(pageTag, "showPositiveCommentDialogIfNeed aliveDays:" + mAliveDays + ", lastTime:" + lastTime + ", supportMarketVersion:" + supportMarketVersion);
        }
        return false;
    }

    /**
     * Reads the cached config response, so it must run after a loadCfg result; the balls are
     * attached to the root layout and resumed at once.
     */
    private void showBallWidget() {
        CfgGetResponse cfgGetResponse = SerCfgManager.getInstance().getCfgResponse();
        List<BallBean> ballBeans = cfgGetResponse.getCfg().getBalls();
        DebugLogUtil.debugFormat(pageTag, "showWeatherEntryIfNeed ballBeans[%s]", ballBeans);

        //灵动球设置
        BallWidgetManager.getInstance().attach(getActivity(), rootLayout);
        BallWidgetManager.getInstance().setBallBeans(ballBeans);
        BallWidgetManager.getInstance().onResume(getActivity());
    }

    @Override
    protected void onPause() {
        super.onPause();

        searchManager.onPause();

        BallWidgetManager.getInstance().onPause(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DebugLogUtil.debug(pageTag, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
        // Only this request code releases the deferred startup work; the splash view is removed
        // first.
        if (PERMISSION_REQUEST_CODE == requestCode) {
            DebugLogUtil.debug(pageTag, "onRequestPermissionsResult mPendingWhenPermissionChecked:" + pendingPermissionAction);
            removeSplashView();

            if (pendingPermissionAction != null) {
                pendingPermissionAction.run();
                pendingPermissionAction = null;
            }
        }

        // Every permission result, whatever its code, is forwarded to each tab fragment.
        for (int i = 0; i < this.fragmentList.size(); i++) {
            Fragment fragment = this.fragmentList.get(i);
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        searchManager.onResume();

        // Runs on the resume that follows the notification-settings prompt, so the report reflects
        // any change made in system settings.
        if (notificationResult[0] == 1) {
            boolean areEnabled = NotificationSettings.areNotificationsEnabled();
            DebugLogUtil.debug(pageTag, "onResume areNotificationsEnabled: " + areEnabled);

            AnalyticsReporter.onEvent(this, "notification_setting_result",
                    DataMap.get().append("enabled", areEnabled ? 1 : 0).append("times", notificationResult[1])
            );

            notificationResult[0] = 0;
        }

        // The ball widget is attached again on each resume, but only after authorization.
        if (authorized) {
            BallWidgetManager.getInstance().attach(getActivity(), rootLayout);
            BallWidgetManager.getInstance().onResume(getActivity());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Clears the saved fragment state under both the framework key and the support-library
        // key, so a recreated activity does not restore old fragments and fillTabs builds fresh
        // ones.
        outState.putParcelable("android:support:fragments", null);
        outState.putParcelable("android:fragments", null);

        DebugLogUtil.debug(pageTag, "MainActivity.onSaveInstanceState outState:" + outState);
    }

    @Override
    public void recreate() {
        super.recreate();

        DebugLogUtil.debug(pageTag, "MainActivity.recreate");
        // Picked up and reset by the next onCreate.
        sRelaunching = true;
    }

    /**
     * Builds the fragment for a page path, with query parameters taken from the page URL; returns
     * null for paths with no case here.
     */
    private static Fragment createFragment(TabPaper tabPaper) {
        Uri uri = Uri.parse(tabPaper.getUrl());
        Fragment fragment = null;
        if ("/home/info".equals(tabPaper.path)) {
            String posId = uri.getQueryParameter("posId");
            fragment = SmartInfoFragment.newInstance(posId);
        } else if ("/home/webview".equals(tabPaper.path)) {
            String posId = uri.getQueryParameter("posId");
            String url = uri.getQueryParameter("url");
            fragment = WebplusFragment.newInstance(posId, url);
        } else if ("/home/mine".equals(tabPaper.path)) {
            fragment = MineFragment.newInstance();
        } else if ("/home/local".equals(tabPaper.path)) {
            fragment = VideoMediaFragment.newInstance();
        }

        return fragment;
    }

    /**
     * Click handler for one tab: a page tab switches the pager without animation, and an Intent
     * tab starts that activity. Both send a click event and a page exposure event.
     */
    private static class TabClickListener implements View.OnClickListener {
        private TabConfig tab;
        private ViewPager viewPager;
        private int paperIndex;

        public TabClickListener(TabConfig tab, ViewPager viewPager, int paperIndex) {
            this.viewPager = viewPager;
            this.tab = tab;
            this.paperIndex = paperIndex;
        }

        @Override
        public void onClick(View v) {
            if (tab.isPaper()) {
                viewPager.setCurrentItem(paperIndex, false);
            } else if (tab.getTarget() instanceof Intent) {
                CommonUtils2.startActivitySafely(v.getContext(), (Intent) tab.getTarget());
            }

            String cid = "";
            if (tab.getCrystalBall() != null) {
                cid = tab.getCrystalBall().id;
            }
            AnalyticsReporter.onEvent(v.getContext(), "click_tab", DataMap.get()
                    .append("type", tab.type)
                    .append("name", tab.name)
                    .append("cid", cid)
            );
            AnalyticsReporter.onEvent(MyApplication.getInstance(), "tab_page_exposure", DataMap.get()
                    .append("type", tab.type)
                    .append("name", tab.name)
                    .append("cid", cid)
                    .append("behavior", "click")
            );
        }
    }

    /**
     * Fields read from a launch intent; fields with no data in the intent stay null.
     */
    private static class IntentParams {
        String uriAuthority;
        String queryFrom;
        String uriPath;
        String deeplinkPath;
        String deeplink;
        /**
         * Defaults to true, so the ad shows unless the intent explicitly sets the extra to false.
         */
        boolean showSplashAd = true;

        /**
         * A null intent or missing data URI leaves the URI fields null; the deeplink comes from
         * the URI's "deeplink" query parameter after normalization.
         */
        private static IntentParams parseIntent(@Nullable Intent intent) {
            IntentParams params = new IntentParams();
            if (intent != null) {
                Uri builder = intent.getData();
                if (builder != null) {
                    params.queryFrom = builder.getQueryParameter("from");
                    params.uriPath = builder.getPath();
                    params.uriAuthority = builder.getAuthority();
                    params.deeplink = CommonUtils2.normalizeDeeplink(builder.getQueryParameter("deeplink"));
                }

                params.showSplashAd = intent.getBooleanExtra("showSplashAd", true);
            }
            return params;
        }

        @Override
        public String toString() {
            return "IntentParams{" +
                    "uriAuthority='" + uriAuthority + '\'' +
                    ", queryFrom='" + queryFrom + '\'' +
                    ", uriPath='" + uriPath + '\'' +
                    ", showSplashAd=" + showSplashAd +
                    '}';
        }
    }

    /**
     * Runs on a new thread. Each tab's icons come from a built-in pair when iconDef is known,
     * otherwise from cache files or downloads, and each result is posted to the matching tab view.
     * Afterwards, cached files no longer referenced are deleted.
     */
    private void loadTabIcons(Context context, List<TabConfig> tabConfigs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cached icons live under files/tabIcon/, each named by the MD5 of its URL.
                String filesDir = getFilesDir() + File.separator + "tabIcon" + File.separator;
                // Holds the file names still in use; every other file in the folder is deleted
                // once the loop ends.
                List<String> disableFileMD5 = new ArrayList<>();
                int viewIndex = -1;
                for (int i = 0; i < tabConfigs.size(); i++) {
                    TabConfig tabConfig = tabConfigs.get(i);
                    // fillTabs made no view for a tab without target: the icons go to the view made for this config
                    final int tabIndex = tabConfig.getTarget() != null ? ++viewIndex : -1;
                    // Tabs using built-in icons add no names to the keep list, so their old cached
                    // files are deleted too.
                    if (!TextUtils.isEmpty(tabConfig.iconDef)) {
                        Integer[] iconId = tabIconMap.get(tabConfig.iconDef);
                        if (iconId != null) {
                            //默认图片
                            tabConfig.normalDrawable = (BitmapDrawable) getResources().getDrawable(iconId[0]);
                            tabConfig.selectedDrawable = (BitmapDrawable) getResources().getDrawable(iconId[1]);
                            DebugLogUtil.debug(pageTag, "checkAllIcon 先使用默认图片 :" + i + ", name:" + tabConfig.name + ", iconDef:" + tabConfig.iconDef);
                            //先显示默认的
                            postTabIcon(tabIndex, tabConfig.normalDrawable, tabConfig.selectedDrawable);
                            continue;
                        }
                    }
                    String iconNormalUrl = tabConfig.iconNormal;
                    String iconPressedUrl = tabConfig.iconSelected;
                    String iconNormalMD5 = MD5Util.getMD5String(iconNormalUrl);
                    String iconPressedMD5 = MD5Util.getMD5String(iconPressedUrl);

                    disableFileMD5.add(iconNormalMD5);
                    disableFileMD5.add(iconPressedMD5);

                    String iconNormalPath = filesDir + iconNormalMD5;
                    String iconPressedPath = filesDir + iconPressedMD5;

                    tabConfig.normalDrawable = loadTabIcon(iconNormalPath, iconNormalUrl);
                    tabConfig.selectedDrawable = loadTabIcon(iconPressedPath, iconPressedUrl);
                    // If either icon fails, both fall back to the built-in pair, so a tab never
                    // shows a mixed pair.
                    if (tabConfig.normalDrawable == null || tabConfig.selectedDrawable == null) {
                        //默认图片
                        tabConfig.normalDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ttv_tab_rec_normal);
                        tabConfig.selectedDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ttv_tab_rec_selected);
                    }

                    postTabIcon(tabIndex, tabConfig.normalDrawable, tabConfig.selectedDrawable);
                }
                File file = new File(filesDir);
                if (file.exists()) {
                    String[] filePaths = file.list();
                    for (String filePath : filePaths) {

                        int index = disableFileMD5.indexOf(filePath);
                        // Example: with tabs A (iconDef "tab_mine") and B (two URLs), only B's two
                        // hashed files are kept, and anything else in the folder is deleted.
                        boolean remove = index == -1;
                        DebugLogUtil.debug(pageTag, "checkAllIcon 所有文件：" + filePath + ". enable=" + remove);
                        if (remove) {
                            FileUtils.delete(filesDir + filePath);
                        }
                    }
                }
            }
        }).start();
    }
}
