/*
 * Robolectric tests of the first launch, before any consent is stored. Each test builds
 * MainActivity with setup, which runs the app's real application class, then clicks one button of
 * the consent dialog. It then checks the stored user_auth flag, the home root's visibility or the
 * activity started next. The stub server is started once for the class so requests sent after
 * consent get answers. endProcess after each test clears static state, so the next test starts
 * like a new process.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.activity.MainActivity;
import com.smart.app.jijia.xin.observationVideo.activity.PureInfoActivity;
import com.smart.app.jijia.xin.observationVideo.utils.AppAliveUtils;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start (real MyApplication) and the consent gate: agree, simple mode, disagree and exit. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        AppTestSupport.endProcess();
    }

    private static MainActivity start() {
        // setup takes the activity through create, start, postCreate, resume and visible, so
        // whatever those steps show is already on screen when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void coldStartRunsApplicationAndShowsConsentDialog() {
        MainActivity activity = start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals("vivo", MyApplication.getChannel());
        // A first start counts as one alive day.
        assertEquals(1, AppAliveUtils.getAliveDays());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(com.bun.miitmdid.R.id.message);
        assertTrue(message.getText().toString().contains("《隐私政策》"));
        // Home stays INVISIBLE behind the dialog until consent is given.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rootView).getVisibility());
    }

    @Test
    public void agreeStartsSdksAndFillsServerTabs() throws InterruptedException {
        MainActivity activity = start();
        // btnPositive agrees; clickInDialog drains the main looper, so the stored flag and the SDK
        // config are in place before the asserts.
        AppTestSupport.clickInDialog(R.id.btnPositive);
        assertTrue(PrefsHelper.getBoolean("user_auth", false));
        assertNotNull(SmartInfoStream.getInstance().getSmartInfoConfig());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rootView).getVisibility());
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        // Tabs are built from a server reply that arrives off the main thread, so the test polls
        // instead of asserting at once.
        AppTestSupport.waitFor(() -> tabs.getChildCount() > 0);
        // five tabs, of which the crystal-ball tab opens a page outside the pager
        assertEquals(5, tabs.getChildCount());
        ViewPager pager = activity.findViewById(R.id.vp);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void simpleModeOpensPureInfoPage() {
        MainActivity activity = start();
        // btnNegative is the simple-mode choice: home finishes and hands over to PureInfoActivity
        // without storing consent.
        AppTestSupport.clickInDialog(R.id.btnNegative);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PureInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(PrefsHelper.getBoolean("user_auth", false));
    }

    @Test
    public void disagreeAndExitFinishes() {
        MainActivity activity = start();
        AppTestSupport.clickInDialog(R.id.btnExit);
        assertTrue(activity.isFinishing());
        assertFalse(PrefsHelper.getBoolean("user_auth", false));
    }
}
