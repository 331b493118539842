/*
 * Tests the CPS account flow against the local test server. At init the SDK logs the device in,
 * and LoginManager then fetches the user info that belongs to the current login token. Wx login
 * and logout switch which user the server answers, and the login helpers show prompts whose
 * buttons decide the callback result. Login state sits in the smart_cps_cache shared preferences
 * under login_info, and some tests write it before init so they start from a chosen token.
 * userInfo() turns the async fetch into a blocking call for every test.
 */
package com.smart.system.cps;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.cps.bean.UserInfoBean;
import com.smart.system.cps.ui.activity.PlatformBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import account.user.LoginManager;
import cps.login.LoginHelper;
import cps.login.PlatformLoginHelper;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CpsAccountTest {

    /** The user info the server answers for the current login; null when it refuses the token. */
    private static UserInfoBean userInfo() throws Exception {
        // A flag is kept apart from the value because a refused token calls back with null, which
        // the reference alone could not tell from no answer yet.
        AtomicReference<UserInfoBean> info = new AtomicReference<>();
        AtomicBoolean answered = new AtomicBoolean();
        LoginManager.getInstance().getUserInfoAsync(true, new FnRunnable<UserInfoBean>() {
            @Override
            public void call(UserInfoBean u) {
                info.set(u);
                answered.set(true);
            }
        });
        CpsTestUtil.waitFor(answered::get);
        return info.get();
    }

    @Test
    public void initLogsTheDeviceInAndLoadsItsUserInfo() throws Exception {
        CpsTestUtil.initSdk(false);
        UserInfoBean info = userInfo();
        assertFalse(SmartCPS.getInstance().isWxLogin());
        // The device user's config lists four supported platforms.
        assertEquals(4, info.getConfigInfoBean().getSupportPlatforms().size());
    }

    /** The server answers each login's own user, and nothing for a token no login handed out or that logged out. */
    @Test
    public void eachLoginReadsItsOwnUserThenLogout() throws Exception {
        // commit writes synchronously, so the init below reads this token and not the one from a
        // device login.
        RuntimeEnvironment.getApplication().getSharedPreferences("smart_cps_cache", 0).edit()
                .putString("login_info", "{\"token\":\"wx-forged\",\"loginMode\":1}").commit();
        CpsTestUtil.initSdk(true);
        // A token that no login issued gets no user, so userInfo() returns null.
        assertNull(userInfo());
        JsonObject users = JsonParser.parseString(StubServer.data("cps/users.json")).getAsJsonObject();
        // Logging in with code1 makes the server answer the wx user from users.json.
        CpsTestUtil.wxLogin("code1");
        assertTrue(SmartCPS.getInstance().isWxLogin());
        assertEquals(users.getAsJsonObject("wx").get("nick").getAsString(), userInfo().getNick());
        AtomicReference<Boolean> out = new AtomicReference<>();
        SmartCPS.getInstance().logout(new FnRunnable<Boolean>() {
            @Override
            public void call(Boolean ok) {
                out.set(ok);
            }
        });
        // The test waits for both the logout result and login info being present again, so the
        // next userInfo() reads the device user.
        CpsTestUtil.waitFor(() -> out.get() != null && LoginManager.getInstance().getLoginInfo() != null);
        assertTrue(out.get());
        assertFalse(SmartCPS.getInstance().isWxLogin());
        assertEquals(users.getAsJsonObject("device").get("nick").getAsString(), userInfo().getNick());
        // the logged-out token reads nothing any more
        RuntimeEnvironment.getApplication().getSharedPreferences("smart_cps_cache", 0).edit()
                .putString("login_info", "{\"token\":\"wx-code1\",\"loginMode\":1}").commit();
        // Init reads login_info again, so the next fetch uses the written token.
        CpsTestUtil.initSdk(true);
        assertNull(userInfo());
    }

    @Test
    public void loginPromptShowsTheWxDialogWhenNotLoggedIn() throws Exception {
        CpsTestUtil.initSdk(true);
        // The prompt needs login info, so the device login from init is awaited first.
        CpsTestUtil.waitFor(() -> LoginManager.getInstance().getLoginInfo() != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Integer> result = new AtomicReference<>();
        LoginHelper.loginOrPrompt(activity, "test", new FnRunnable<Integer>() {
            @Override
            public void call(Integer r) {
                result.set(r);
            }
        });
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // The negative button declines the dialog, and the callback then reports 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        CpsTestUtil.waitFor(() -> result.get() != null);
        assertEquals(Integer.valueOf(2), result.get());
    }

    @Test
    public void platformBindingOpensTheBindPage() throws Exception {
        CpsTestUtil.initSdk(false);
        CpsTestUtil.waitFor(() -> LoginManager.getInstance().getLoginInfo() != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<PlatformLoginHelper.LoginResult> result = new AtomicReference<>();
        // Platform 2 is requested, so the bind URL below ends with type=2.
        PlatformLoginHelper.applyLogin(activity, "test", 2, new FnRunnable<PlatformLoginHelper.LoginResult>() {
            @Override
            public void call(PlatformLoginHelper.LoginResult r) {
                result.set(r);
            }
        });
        // Confirming the dialog gives result code 1 and starts the platform browser on the bind
        // page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        CpsTestUtil.waitFor(() -> result.get() != null);
        assertEquals(1, result.get().code);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlatformBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra(PlatformBrowserActivity.EXTRA_URL).endsWith("cps/page/bind?type=2"));
    }
}
