package com.smart.app.jijia.xin.observationVideo;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.smart.app.jijia.xin.observationVideo.activity.MainActivity;
import com.smart.app.jijia.xin.observationVideo.widget.ErrorPageView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
        PrefsHelper.putBoolean2("user_auth", true);
    }

    @After
    public void serverWorks() {
        StubServer.setFailing(0);
    }

    private static MainActivity start(Intent intent) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        ErrorPageView error = activity.findViewById(R.id.errorView);
        AppTestSupport.waitFor(() -> tabs.getChildCount() > 0 || error.getMessage().toString().contains("重试"));
        return activity;
    }

    @Test
    public void coldStartPassesSplashThenOffersMinorMode() throws InterruptedException {
        MainActivity activity = start(null);
        // the ad stand-in has no ad: the splash overlay is gone and the pages show
        assertNull(activity.findViewById(R.id.splash_ad));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vp).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void configErrorShowsRetryThatLoadsTabs() throws InterruptedException {
        StubServer.setFailing(500);
        MainActivity activity = start(null);
        ErrorPageView error = activity.findViewById(R.id.errorView);
        assertEquals("加载失败，点击重试", error.getMessage().toString());
        StubServer.setFailing(0);
        error.performClick();
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        AppTestSupport.waitFor(() -> tabs.getChildCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void crystalBallTabOpensItsDeeplink() throws InterruptedException {
        MainActivity activity = start(null);
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        shadowOf(activity).clearNextStartedActivities();
        tabs.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getDataString().startsWith("smartapp://smartinfo/detail?"));
    }

    @Test
    public void deeplinkSelectsItsTab() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smartapp://observationVideo/home/mine?from=test"));
        MainActivity activity = start(intent);
        ViewPager pager = activity.findViewById(R.id.vp);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.btnFont) != null);
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws InterruptedException {
        MainActivity activity = start(null);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("再次按返回键退出应用", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
