/*
 * Robolectric tests of the mine tab. Before each test consent is stored, MainActivity opens on the
 * mine deeplink, the test waits for the font item to exist, and the launch's started activities
 * are cleared. Items and their values come from the server config. Each test clicks one item and
 * checks the started intent, the dialog outcome, a stored preference or a toast. endProcess after
 * each test clears static state.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;

import com.smart.app.jijia.xin.observationVideo.activity.BrowserActivity;
import com.smart.app.jijia.xin.observationVideo.activity.MainActivity;
import com.smart.app.jijia.xin.observationVideo.minors.MinorModeManager;
import com.smart.app.jijia.xin.observationVideo.minors.ReadMeActivity;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.system.uikit.setting.SettingItem;
import com.smart.system.uikit.setting.SettingItemSwitch;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab: its server-driven items and each item's action. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Set anew for every test by the Before method.
     */
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        AppTestSupport.endProcess();
    }

    @Before
    public void openMineTab() throws InterruptedException {
        PrefsHelper.putBoolean("user_auth", true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smartapp://observationVideo/home/mine"));
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The page is not ready when setup returns, so the test polls for one of its items.
        AppTestSupport.waitFor(() -> activity.findViewById(R.id.btnFont) != null);
        // Launch starts are dropped, so clickAndNext sees only starts caused by the click.
        shadowOf(activity).clearNextStartedActivities();
    }

    private Intent clickAndNext(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing; each call takes its entry off the queue, so
        // later calls see only newer starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void configuredItemsShow() {
        SettingItem qq = activity.findViewById(R.id.btnJoinQQ);
        // The number shown is the one from the server config.
        assertEquals("QQ:612345678", qq.getValueTextView().getText().toString());
        assertTrue(activity.findViewById(R.id.btnWxCustomerService).isShown());
        assertTrue(activity.findViewById(R.id.btnFeedback).isShown());
    }

    @Test
    public void fontSizeChoiceIsStoredAndShown() {
        activity.findViewById(R.id.btnFont).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The third choice, index 2, is stored as scale 1.15 and labelled 大.
        shadowOf(dialog).clickOnItem(2);
        assertEquals(1.15f, FontScaleSetting.getFontScale(activity), 0.001f);
        SettingItem font = activity.findViewById(R.id.btnFont);
        assertEquals("大", font.getValueTextView().getText().toString());
        // pages opened afterwards take the new size
        Intent page = new Intent(BrowserActivity.ACTION, Uri.parse(StubServer.baseUrl()));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        // An activity built after the choice reads the stored scale into its configuration.
        assertEquals(1.15f, browser.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void personalizedRecommendationSwitch() {
        SettingItemSwitch item = activity.findViewById(R.id.btnPersonalizedRecommendation);
        CompoundButton button = item.getSwitch();
        assertTrue(button.isChecked());
        // setChecked calls the change listener right away, which stores false and passes it to
        // SmartInfoStream.
        button.setChecked(false);
        assertFalse(PrefsHelper.getBoolean("personalized_recommendation", true));
        assertFalse(SmartInfoStream.getPersonalRecommend());
    }

    @Test
    public void policyAndFeedbackOpenInBrowser() {
        Intent privacy = clickAndNext(R.id.btnPrivacyPolicy);
        assertEquals(BrowserActivity.ACTION, privacy.getAction());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, privacy).setup().get();
        // The browser's WebView is the content view's first child and loads exactly the URL in the
        // intent's data.
        WebView webView = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(privacy.getDataString(), shadowOf(webView).getLastLoadedUrl());
        Intent feedback = clickAndNext(R.id.btnFeedback);
        assertTrue(feedback.getDataString().endsWith("app/files/feedback.html"));
        // The nickname starts with a fixed prefix; only that prefix is checked.
        assertTrue(feedback.getStringExtra("post_params").startsWith("nickname=热心用户_"));
    }

    @Test
    public void minorModeTurnedOnFromSettings() {
        activity.findViewById(R.id.btnParentalControlMode).performClick();
        // Confirming turns minor mode on and opens ReadMeActivity next.
        AppTestSupport.clickInDialog(R.id.positiveTextView);
        assertTrue(MinorModeManager.getInstance().isMinorMode());
        assertEquals(ReadMeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ballSwitchHidesHomeBall() {
        ViewGroup balls = activity.findViewById(R.id.ballsCntr);
        // The switch for the home ball is taken to be the container's first child.
        SettingItemSwitch ballSwitch = (SettingItemSwitch) balls.getChildAt(0);
        ballSwitch.getSwitch().setChecked(false);
        // The default read here is true, so false can only come from the switch.
        assertFalse(PrefsHelper.getBoolean("ball_widget_enable", true));
    }

    @Test
    public void favouritesAndHistoryOpen() {
        assertTrue(clickAndNext(R.id.btnMyCollection).getComponent().getClassName().endsWith("FavoriteActivity"));
        assertTrue(clickAndNext(R.id.btnBrowseHistory).getComponent().getClassName().endsWith("HistoryActivity"));
    }

    @Test
    public void qqGroupAndWeChatService() {
        // The group item starts an external scheme URL rather than a page of the app.
        assertTrue(clickAndNext(R.id.btnJoinQQ).getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?"));
        activity.findViewById(R.id.btnWxCustomerService).performClick();
        // Confirming the customer-service dialog ends in the toast that asks to install the app
        // first.
        AppTestSupport.clickInDialog(R.id.positiveTextView);
        assertEquals("请先安装最新版微信", ShadowToast.getTextOfLatestToast());
    }
}
