/*
 * Settings page whose rows open the agreement and privacy pages in PlatformBrowserActivity or show
 * the WeChat customer service dialog. When LoginManager reports a WeChat login, it also offers
 * logout and logoff. Both account actions ask for confirmation first. They then call LoginManager
 * with a callback from done(), which shows the outcome in a toast and closes the page on success.
 */
package com.smart.system.cps.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.smart.system.commonlib.FnRunnable;
import com.smart.system.cps.R;
import com.smart.system.cps.ui.UiUtil;

import account.user.LoginManager;
import app.ui.binding.SettingBinding;
import product.db.ProductFavoriteStore;

/**
 * Settings of the user centre: WeChat customer service, user agreement, privacy policy, logout and
 * logoff (the last two only while logged in with WeChat).
 */
public class SettingActivity extends BaseActivity {

    public SettingBinding binding;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnWxCustomerService.setOnClickListener(v -> UiUtil.shownWxCustomerServiceDialog(this));
        binding.btnUserAgreement.setOnClickListener(v ->
                PlatformBrowserActivity.start(this, getString(R.string.smart_cps_user_agreement_url), "用户协议", 0));
        binding.btnPrivacyPolicy.setOnClickListener(v ->
                PlatformBrowserActivity.start(this, getString(R.string.smart_cps_privacy_policy_url), "隐私政策", 0));
        // Read once in onCreate; the buttons' visibility does not change while the page stays
        // open.
        boolean wxLogin = LoginManager.getInstance().isWxLogin();
        int loggedIn = wxLogin ? View.VISIBLE : View.GONE;
        binding.btnLogout.setVisibility(loggedIn);
        binding.btnLogoff.setVisibility(loggedIn);
        // The separator line is hidden or shown together with the two account buttons.
        binding.btnLogoffLine.setVisibility(loggedIn);
        binding.btnLogout.setOnClickListener(v -> confirm("确定退出登录吗？", () ->
                LoginManager.getInstance().logout(done("已退出登录"))));
        binding.btnLogoff.setOnClickListener(v -> confirm("注销后账号数据将被删除，确定注销吗？", () ->
                LoginManager.getInstance().logoff(new FnRunnable<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        if (ok) {
                            // Local favourites are cleared only when logoff reports success, and
                            // this runs before the toast and finish in done().
                            ProductFavoriteStore.clearFavoritesAsync();
                        }
                        done("账号已注销").call(ok);
                    }
                })));
    }

    private void confirm(String message, Runnable action) {
        // The action runs only from the positive button; the negative button just dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", (d, w) -> action.run())
                .setNegativeButton("取消", null)
                .show();
    }

    private FnRunnable<Boolean> done(String message) {
        return new FnRunnable<Boolean>() {
            @Override
            public void call(Boolean ok) {
                // Failure shows one shared retry message for both actions and keeps the page open,
                // so the user can try again.
                Toast.makeText(SettingActivity.this, ok ? message : "操作失败，请重试", Toast.LENGTH_SHORT).show();
                if (ok) {
                    finish();
                }
            }
        };
    }
}
