/*
 * Robolectric tests of the home screen with consent already stored. Each test starts MainActivity,
 * waits until the server's tabs or the retry message appear, and checks what the start produced:
 * splash, tabs and icons, errors and retry, deeplinks, back handling, permissions, prompts and
 * minor mode. Preferences, package-manager entries and server routes are set before start, because
 * the app reads them while starting. After each test the server answers normally again and
 * endProcess clears the state a new process would not keep.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.content.Intent;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.smart.app.jijia.xin.observationVideo.activity.MinorModeActivity;
import com.smart.app.jijia.xin.observationVideo.ad.SplashAdMonitor;
import com.smart.app.jijia.xin.observationVideo.minors.MinorModeManager;
import com.smart.app.jijia.xin.observationVideo.ui.main.SmartInfoFragment;
import com.smart.app.jijia.xin.observationVideo.ui.main.VideoMediaFragment;
import com.smart.app.jijia.xin.observationVideo.utils.AppAliveUtils;
import com.smart.app.jijia.xin.observationVideo.utils.TimeUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Date;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.activity.MainActivity;
import com.smart.app.jijia.xin.observationVideo.widget.ErrorPageView;
import com.smart.app.jijia.xin.observationVideo.widget.TabItemView;
import com.smart.jijia.android.tiantianVideo.newscard.view.LocalNewsCardView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.smart.jijia.android.tiantianVideo.InfoStreamFeedTest.find;
import static org.robolectric.Shadows.shadowOf;

/** Home after consent: splash, server tabs and their errors, tab targets, deeplinks, back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @Before
    public void consentGiven() {
        // Without this flag the consent dialog shows and home stays hidden.
        PrefsHelper.putBoolean("user_auth", true);
    }

    @After
    public void serverWorks() throws ReflectiveOperationException {
        // Reset here, and not only in the test that sets it, so a failed assertion cannot leave
        // later tests with a failing server.
        StubServer.setFailing(0);
        AppTestSupport.endProcess();
    }

    /** The home's own error view (the news pages have views with the same id). */
    private static ErrorPageView errorView(MainActivity activity) {
        // Picked by position as the root's fourth child; reordering the root's children breaks
        // this lookup.
        return (ErrorPageView) ((ViewGroup) activity.findViewById(R.id.rootView)).getChildAt(3);
    }

    private static String message(ErrorPageView error) {
        // The message text is the error view's second child.
        return ((TextView) error.getChildAt(1)).getText().toString();
    }

    private static MainActivity start(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        ErrorPageView error = errorView(activity);
        // Returns on either outcome, so the same helper serves tests whose config request fails;
        // if neither appears, waitFor fails after about five seconds.
        AppTestSupport.waitFor(() -> tabs.getChildCount() > 0 || message(error).contains("重试"));
        return activity;
    }

    @Test
    public void coldStartPassesSplashThenOffersMinorMode() throws InterruptedException {
        MainActivity activity = start(null);
        // the ad stand-in has no ad: the splash overlay is gone and the pages show
        assertNull(activity.findViewById(R.id.splash_ad));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vp).getVisibility());
        // Other tests store today's date under minor_mode_prompt_date to keep this dialog away;
        // here nothing is stored, so the minor-mode offer is the newest dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("青少年模式", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.bun.miitmdid.R.id.title)).getText().toString());
    }

    @Test
    public void configErrorShowsRetryThatLoadsTabs() throws InterruptedException {
        // A non-zero value makes the config request fail, so start returns on the retry message
        // rather than on tabs.
        StubServer.setFailing(500);
        MainActivity activity = start(null);
        ErrorPageView error = errorView(activity);
        assertEquals("加载失败，点击重试", message(error));
        // The server must answer again before the click, because the click sends the config
        // request anew.
        StubServer.setFailing(0);
        error.performClick();
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        AppTestSupport.waitFor(() -> tabs.getChildCount() == 5);
        // A successful reload hides the error view entirely, GONE rather than INVISIBLE.
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void crystalBallTabOpensItsDeeplink() throws InterruptedException {
        MainActivity activity = start(null);
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        // Drops the starts made during launch, so the next started intent is the one from the tab
        // click.
        shadowOf(activity).clearNextStartedActivities();
        // its icons come from the server
        AppTestSupport.waitFor(() -> ((TabItemView) tabs.getChildAt(2)).iv.getBackground() != null);
        // Clicking this tab starts an activity from its deeplink instead of turning the pager.
        tabs.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getDataString().startsWith("smartapp://smartinfo/detail?"));
    }

    @Test
    public void tabIconsFollowTheirTabsPastASkippedTabAndOneWithoutIconUrls() throws InterruptedException {
        // a store installed: the ball tab takes its market ball, which has no icon URLs; the novel tab resolves to nothing
        Application app = RuntimeEnvironment.getApplication();
        // Only the intent resolution is registered; the store package itself is not installed in
        // this test.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.bbk.appstore";
        info.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app.getPackageName())), info);
        MainActivity activity = start(null);
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        // Waits for the last tab's icon before checking all five positions.
        AppTestSupport.waitFor(() -> ((TabItemView) tabs.getChildAt(4)).iv.getBackground() != null);
        // Expected drawable for each position in tab order; a shift by one, such as from the
        // skipped tab, would put a neighbour's id in a slot.
        int[] icons = {R.drawable.ttv_tab_info_normal, R.drawable.ttv_tab_drama_normal, R.drawable.ttv_tab_rec_normal,
                R.drawable.ttv_tab_local_normal, R.drawable.ttv_tab_mine_normal};
        for (int i = 0; i < icons.length; i++) {
            // Each icon must be a StateListDrawable whose first state holds a BitmapDrawable, or
            // the casts throw.
            StateListDrawable icon = (StateListDrawable) ((TabItemView) tabs.getChildAt(i)).iv.getBackground();
            // by the resource it was decoded from: the drawable cache holds its bitmaps weakly, so a GC decodes anew
            assertEquals(icons[i], shadowOf(((BitmapDrawable) icon.getStateDrawable(0)).getBitmap()).getCreatedFromResId());
        }
    }

    @Test
    public void deeplinkSelectsItsTab() throws InterruptedException {
        // The path segment mine names the tab to select.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smartapp://observationVideo/home/mine?from=test"));
        MainActivity activity = start(intent);
        ViewPager pager = activity.findViewById(R.id.vp);
        // Page 3 is the fourth of the pager's four pages.
        assertEquals(3, pager.getCurrentItem());
        // btnFont only exists once the mine page's view is built.
        assertTrue(activity.findViewById(R.id.btnFont) != null);
        // The exposure event is checked through the AnalyticsReporter log: event name, tab name
        // and behavior=launch must all appear in one line.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsReporter").stream().anyMatch(l -> l.msg.startsWith("tab_page_exposure")
                && l.msg.contains("name=我的") && l.msg.contains("behavior=launch")));
    }

    @Test
    public void tabAfterAPictorialTabOpensItsOwnPage() throws Exception {
        // Rewrites the stored config so the webview tab becomes a pictorial tab.
        String cfg = StubServer.data("app/cfg.json").replace("observationVideo/home/webview", "observationVideo/home/pictorial");
        // Pulls configs[0].cfg out as JSON text; the stored file must have that shape or this line
        // throws.
        String tabs = com.google.gson.JsonParser.parseString(cfg).getAsJsonObject().getAsJsonArray("configs").get(0).getAsJsonObject().get("cfg").toString();
        // The new route serves that array as data with code 0, filling {base} with the server's
        // own base URL on each request.
        StubServer.route("/app/cfg", r -> r.json("{\"code\":0,\"data\":" + tabs.replace("{base}", r.base()) + "}"));
        try {
            MainActivity activity = start(null);
            ViewPager pager = activity.findViewById(R.id.vp);
            ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(3).performClick();
            // The tab after the pictorial one must still open its own page, a VideoMediaFragment,
            // not a page shifted by the replaced tab.
            assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof VideoMediaFragment);
        } finally {
            // Restores the default routes even when an assertion fails, so later tests see the
            // stored config again.
            stubserver.AppEndpoints.register();
        }
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws InterruptedException {
        MainActivity activity = start(null);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("再次按返回键退出应用", ShadowToast.getTextOfLatestToast());
        // The second press comes at once, well inside the two seconds.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newsAndWebTabsShowTheirContent() throws InterruptedException {
        MainActivity activity = start(null);
        ViewPager pager = activity.findViewById(R.id.vp);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertTrue(adapter.getItem(0) instanceof SmartInfoFragment);
        assertNotNull(adapter.getItem(0).getView());
        ViewGroup web = activity.findViewById(R.id.webview);
        // The web tab's WebView is the container's first child; its last URL must be the
        // StubServer's web_tab.html.
        assertTrue(shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl().endsWith("app/files/web_tab.html"));
    }

    @Test
    public void localNewsChannelLoadsAfterLocationAllowed() throws InterruptedException {
        MainActivity activity = start(null);
        View news = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.vp)).getAdapter()).getItem(0).getView();
        // the local channel is named after the city ip2region gives for this machine
        AppTestSupport.waitFor(() -> find(news, TextView.class, "深圳") != null);
        // Opening the local channel shows a card with a button that asks for the permission.
        find(news, TextView.class, "深圳").performClick();
        AppTestSupport.waitFor(() -> news.findViewById(R.id.btnGrantLocalPermission) != null);
        news.findViewById(R.id.btnGrantLocalPermission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The shadow grant comes first, because the callback alone does not change what permission
        // checks report.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // new int[2] is all zeros, which is PERMISSION_GRANTED for both requested permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[2]);
        View card = news.findViewById(R.id.vgGrantLocalPermission);
        // Climbs from the grant view to its enclosing LocalNewsCardView; if there is none, the
        // walk ends in an exception.
        while (!(card instanceof LocalNewsCardView)) {
            card = (View) card.getParent();
        }
        RecyclerView list = find(card, RecyclerView.class, null);
        // Waits until the card's list holds more than one item.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Once permission is held, the grant view is hidden.
        assertEquals(View.GONE, card.findViewById(R.id.vgGrantLocalPermission).getVisibility());
    }

    @Test
    public void hotStartAfterThirtySecondsInBackgroundShowsSplash() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and stopping puts the app in the background.
        controller.pause().stop();
        // True for a stay of zero ms as soon as the app is backgrounded.
        assertTrue(SplashAdMonitor.isBackgroundedFor(0));
        Field since = SplashAdMonitor.class.getDeclaredField("backgroundSince");
        since.setAccessible(true);
        // backgroundSince is static, so the owner is null; 31000 ms back makes the stay 31
        // seconds, just over the thirty in the test name.
        since.set(null, System.currentTimeMillis() - 31000);
        // Cleared so that only logs from the return can match.
        ShadowLog.clear();
        controller.newIntent(new Intent()).restart().resume();
        assertTrue(ShadowLog.getLogsForTag("AnalyticsReporter").stream().anyMatch(l -> l.msg.contains("scene=onNewIntent") && l.msg.startsWith("splash_ad")));
        // Coming back clears the background mark.
        assertFalse(SplashAdMonitor.isBackgroundedFor(0));
    }

    @Test
    public void storeRatingPromptAfterTenDays() throws InterruptedException {
        // first_launch_day holds whole days since the epoch (ms divided by 86400000); minus 12
        // makes the install twelve days old, and init runs after the write.
        PrefsHelper.putLong("first_launch_day", System.currentTimeMillis() / 86400000L - 12);
        AppAliveUtils.init();
        // Today's date here keeps the minor-mode offer away, so the newest dialog is the rating
        // prompt.
        PrefsHelper.putString("minor_mode_prompt_date", TimeUtils.dateFormat.get().format(new Date()));
        PackageInfo store = new PackageInfo();
        store.packageName = "com.bbk.appstore";
        Application app = RuntimeEnvironment.getApplication();
        // The store is both installed and able to resolve this app's market intent when that
        // intent names the store's package.
        shadowOf(app.getPackageManager()).installPackage(store);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())).setPackage("com.bbk.appstore");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.bbk.appstore";
        info.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, info);
        MainActivity activity = start(null);
        shadowOf(activity).clearNextStartedActivities();
        AppTestSupport.clickInDialog(R.id.positiveTextView);
        // The positive button hands off to the store: the next intent names its package.
        assertEquals("com.bbk.appstore", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void upgradeCheckedOnceADayAfterTwoDays() throws InterruptedException {
        // Three days old, past the two days in the test name.
        PrefsHelper.putLong("first_launch_day", System.currentTimeMillis() / 86400000L - 3);
        AppAliveUtils.init();
        PrefsHelper.putString("minor_mode_prompt_date", TimeUtils.dateFormat.get().format(new Date()));
        start(null);
        // Any non-zero time shows that a check ran during start.
        assertTrue(PrefsHelper.getLong("last_check_upgrade_time", 0L) > 0);
    }

    @Test
    public void minorModeHomeAndQuit() throws InterruptedException {
        // With minor mode on, home does not stay: it starts MinorModeActivity and finishes.
        PrefsHelper.putBoolean("minor_mode", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent minorIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MinorModeActivity.class.getName(), minorIntent.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The minor page is built from the very intent that home sent.
        MinorModeActivity minor = Robolectric.buildActivity(MinorModeActivity.class, minorIntent).setup().get();
        minor.findViewById(R.id.btnQuitMinorsMode).performClick();
        // Confirming the quit turns minor mode off and opens home again.
        AppTestSupport.clickInDialog(R.id.positiveTextView);
        assertFalse(MinorModeManager.getInstance().isMinorMode());
        assertEquals(MainActivity.class.getName(), shadowOf(minor).getNextStartedActivity().getComponent().getClassName());
    }
}
