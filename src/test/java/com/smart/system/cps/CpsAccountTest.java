package com.smart.system.cps;

import android.app.Activity;
import android.content.Intent;

import com.smart.system.commonlib.FnRunnable;
import com.smart.system.cps.bean.LoginInfoBean;
import com.smart.system.cps.bean.UserInfoBean;
import com.smart.system.cps.ui.activity.PlatformBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import account.user.LoginManager;
import cps.login.LoginHelper;
import cps.login.PlatformLoginHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CpsAccountTest {

    @Test
    public void initLogsTheDeviceInAndLoadsItsUserInfo() throws Exception {
        CpsTestUtil.initSdk(false);
        AtomicReference<UserInfoBean> info = new AtomicReference<>();
        LoginManager.getInstance().getUserInfoAsync(true, new FnRunnable<UserInfoBean>() {
            @Override
            public void call(UserInfoBean u) {
                info.set(u);
            }
        });
        CpsTestUtil.waitFor(() -> info.get() != null);
        assertFalse(SmartCPS.getInstance().isWxLogin());
        assertEquals(4, info.get().getConfigInfoBean().getSupportPlatforms().size());
    }

    @Test
    public void wxCodeLoginThenLogout() throws Exception {
        CpsTestUtil.initSdk(true);
        AtomicReference<LoginInfoBean> login = new AtomicReference<>();
        LoginManager.getInstance().loginWithCode("code1", new FnRunnable<LoginInfoBean>() {
            @Override
            public void call(LoginInfoBean l) {
                login.set(l);
            }
        });
        CpsTestUtil.waitFor(() -> login.get() != null);
        assertTrue(SmartCPS.getInstance().isWxLogin());
        AtomicReference<UserInfoBean> info = new AtomicReference<>();
        LoginManager.getInstance().getUserInfoAsync(true, new FnRunnable<UserInfoBean>() {
            @Override
            public void call(UserInfoBean u) {
                info.set(u);
            }
        });
        CpsTestUtil.waitFor(() -> info.get() != null);
        assertEquals("省钱小能手", info.get().getNick());
        AtomicReference<Boolean> out = new AtomicReference<>();
        SmartCPS.getInstance().logout(new FnRunnable<Boolean>() {
            @Override
            public void call(Boolean ok) {
                out.set(ok);
            }
        });
        CpsTestUtil.waitFor(() -> out.get() != null && LoginManager.getInstance().getLoginInfo() != null);
        assertTrue(out.get());
        assertFalse(SmartCPS.getInstance().isWxLogin());
    }

    @Test
    public void loginPromptShowsTheWxDialogWhenNotLoggedIn() throws Exception {
        CpsTestUtil.initSdk(true);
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
        PlatformLoginHelper.applyLogin(activity, "test", 2, new FnRunnable<PlatformLoginHelper.LoginResult>() {
            @Override
            public void call(PlatformLoginHelper.LoginResult r) {
                result.set(r);
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        CpsTestUtil.waitFor(() -> result.get() != null);
        assertEquals(1, result.get().code);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlatformBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra(PlatformBrowserActivity.EXTRA_URL).endsWith("cps/page/bind?type=2"));
    }
}
