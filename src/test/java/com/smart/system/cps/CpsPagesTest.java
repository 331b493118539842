/*
 * Opens each CPS page through its public start method and checks what it loads from the local test
 * server. Covered are the transition and custom activity pages built from activity beans, the
 * interstitial popup, the toast when WeChat is missing, the home shell with its tabs, and the user
 * centre with its settings and logout. Under Robolectric a start call only records an intent on
 * the caller, so the tests take that intent and build the target activity from it before polling
 * for loaded data.
 */
package com.smart.system.cps;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.smart.system.cps.bean.ActivityInfoBean;
import com.smart.system.cps.ui.activity.CustomActActivity;
import com.smart.system.cps.ui.activity.MainActivity;
import com.smart.system.cps.ui.activity.SettingActivity;
import com.smart.system.cps.ui.activity.TransitionActActivity;
import com.smart.system.cps.ui.home.HomeFragment;
import com.smart.system.cps.ui.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import account.user.LoginManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CpsPagesTest {

    /**
     * Builds a custom activity bean with the given id and sets its type field; the tests pass id
     * 102 with type 1 and id 103 with type 2.
     */
    private static ActivityInfoBean act(int id, int type) {
        ActivityInfoBean act = ActivityInfoBean.newCustomActivity(id, 4, "act", null);
        act.type = type;
        return act;
    }

    @Test
    public void transitionActivityShowsItsCommand() throws Exception {
        CpsTestUtil.initSdk(false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        TransitionActActivity.start(caller, act(102, 1), "test");
        TransitionActActivity page = Robolectric.buildActivity(TransitionActActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The page sets link only after its request answers, so it is polled before the command is
        // read.
        CpsTestUtil.waitFor(() -> page.link != null);
        assertEquals("￥JD102￥", page.link.getCommand());
        assertTrue(page.binding.tvDesc.getText().toString().contains("京东年货节"));
    }

    @Test
    public void customActivityListsItsProducts() throws Exception {
        CpsTestUtil.initSdk(false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CustomActActivity.start(caller, act(103, 2), "test");
        CustomActActivity page = Robolectric.buildActivity(CustomActActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // The page for activity 103 must end up with four products in its adapter.
        CpsTestUtil.waitFor(() -> page.adapter.getItemCount() == 4);
    }

    @Test
    public void interstitialActivityIsHandedOverAndOpensItsPage() throws Exception {
        CpsTestUtil.initSdk(false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<View> popup = new AtomicReference<>();
        // onLoaded hands over the popup view; onNoAct does nothing, so a missing activity shows up
        // as a failed wait.
        SmartCPS.getInterstitialActWidget(caller, new SmartCPSInterstitialActListener() {
            @Override
            public void onLoaded(View view) {
                popup.set(view);
            }

            @Override
            public void onNoAct() {
            }
        });
        CpsTestUtil.waitFor(() -> popup.get() != null);
        popup.get().performClick();
        // Clicking the popup starts a page whose url extra ends with the act110 path.
        assertTrue(shadowOf(caller).getNextStartedActivity().getStringExtra("url").endsWith("cps/page/act110"));
    }

    @Test
    public void wxCustomerServiceNeedsWeChat() throws Exception {
        CpsTestUtil.initSdk(false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SmartCPS.openWxCustomerService(caller, "corp", "https://work.weixin.example/kf", "YOUR_WX_APP_ID");
        // The Robolectric device has no WeChat installed, so the call only shows a toast with the
        // expected text.
        assertEquals("未安装微信", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startCpsOpensTheHomeShellWithItsThreeTabs() throws Exception {
        CpsTestUtil.initSdk(false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A null second argument is accepted, and the call records the shell's intent on the
        // caller.
        SmartCPS.startCPS(caller, null);
        Intent next = shadowOf(caller).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home fragment is the first fragment of the shell.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals(3, home.binding.viewPager.getAdapter().getCount());
        // Switching to the tab at index 2 must hide the header.
        home.switchTab(2);
        assertEquals(View.GONE, home.binding.header.getVisibility());
    }

    @Test
    public void userCentreShowsTheWxUserAndSettingsOnlyWhenSupported() throws Exception {
        CpsTestUtil.initSdk(true);
        CpsTestUtil.wxLogin("c2");
        MineFragment mine = MineFragment.newInstance();
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Forces a user info refresh so the fragment already added shows the wx user's nick and
        // withdraw amount.
        LoginManager.getInstance().refreshUserInfo(true, false, null);
        CpsTestUtil.waitFor(() -> "省钱小能手".equals(mine.binding.tvNick.getText().toString()));
        assertEquals("¥42.30", mine.binding.tvWithdrawMoney.getText().toString());
        // Settings are off by default, so the button is gone; only a fragment created after
        // setSupportSetting(true) shows it, which is why a second instance is added.
        assertEquals(View.GONE, mine.binding.btnSetting.getVisibility());
        SmartCPS.getInstance().getSmartInfoConfig().setSupportSetting(true);
        MineFragment withSettings = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, withSettings).commitNow();
        withSettings.binding.btnSetting.performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Logout asks first; confirming must finish the settings page and end the wx login.
        settings.binding.btnLogout.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        CpsTestUtil.waitFor(() -> settings.isFinishing());
        assertFalse(LoginManager.getInstance().isWxLogin());
    }
}
