/*
 * Builds the user-centre screen from a generated binding and keeps it in step with LoginManager.
 * listener is registered in onViewCreated and removed in onDestroyView, so user-info changes
 * redraw the nickname, avatar and money figures only while a view exists. Pull-to-refresh asks
 * LoginManager for fresh user info, while a separate one-time request fills a two-column
 * recommendation grid. All buttons share one onClick, which works out the clicked button by
 * comparing the view with the binding's fields.
 */
package com.smart.system.cps.ui.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.cps.R;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.bean.ProductOrActivityInfoBean;
import com.smart.system.cps.bean.UserInfoBean;
import com.smart.system.cps.network.JsonResult;
import com.smart.system.cps.ui.UiUtil;
import com.smart.system.cps.ui.activity.FavoriteActivity;
import com.smart.system.cps.ui.activity.OrderActivity;
import com.smart.system.cps.ui.activity.PlatformBrowserActivity;
import com.smart.system.cps.ui.activity.ProductDetailActivity;
import com.smart.system.cps.ui.activity.SettingActivity;
import com.smart.system.cps.ui.fragment.BaseFragment;

import account.user.LoginManager;
import account.user.UserInfoModel;
import app.cps.analytics.ApiError;
import app.cps.home.ProductAdapter;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import app.ui.binding.MineFragmentBinding;
import cps.login.LoginHelper;

import java.util.List;

/**
 * The user centre (我的): WeChat avatar and nick, incomes, withdrawable money, orders, favourites,
 * help pages, settings (when the config supports them) and recommended products.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView. The user-info listener and the recommendation callback check it for
     * null before touching views.
     */
    public MineFragmentBinding binding;
    public ProductAdapter recommendAdapter;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MineFragmentBinding.inflate(inflater, container, false);
        // Every listed view shares this fragment as its click listener, so onClick must identify
        // them by reference.
        for (View v : new View[]{binding.wechatAvatarArea, binding.btnSetting, binding.btnOrder, binding.btnFav, binding.btnGuide,
                binding.btnCommonQA, binding.btnIncomeQA, binding.btnTiXian}) {
            v.setOnClickListener(this);
        }
        // The settings entry is hidden unless the config supports it. onClick still handles it
        // whenever it is visible.
        binding.btnSetting.setVisibility(SmartCPS.getInstance().getSmartInfoConfig().isSupportSetting() ? View.VISIBLE : View.GONE);
        binding.refreshLayout.setOnRefreshListener(layout -> LoginManager.getInstance().refreshUserInfo(true, false, new FnRunnable<UserInfoBean>() {
            @Override
            public void call(UserInfoBean info) {
                // The refresh ends as failed when no user info comes back. Any redraw of the
                // header then depends on listener being notified.
                binding.refreshLayout.finishRefresh(info != null);
            }
        }));
        binding.rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recommendAdapter = new ProductAdapter(getContext());
        // Only ProductBean items react; any other item in the grid ignores taps. These open
        // without a login prompt.
        recommendAdapter.setOnItemClickListener((view, data, position, longClick) -> {
            if (data instanceof ProductBean && getActivity() != null) {
                ProductDetailActivity.start(getActivity(), (ProductBean) data, null, "MinePage", 2);
            }
        });
        binding.rv.setAdapter(recommendAdapter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the first render, so any later change from LoginManager reaches this
        // view.
        LoginManager.getInstance().addListener(listener);
        render(LoginManager.getInstance().getUserInfo());
        // Runs once per view creation; pull-to-refresh does not reload recommendations.
        loadRecommendations();
    }

    @Override
    public void onDestroyView() {
        // Removed before the view is destroyed, so LoginManager stops calling render on a dead
        // binding.
        LoginManager.getInstance().removeListener(listener);
        super.onDestroyView();
    }

    public final UserInfoModel.UserInfoListener listener = info -> {
        if (binding != null) {
            // A null callback value falls back to LoginManager's current info. When no view exists
            // the update is dropped.
            render(info != null ? info : LoginManager.getInstance().getUserInfo());
        }
    };

    public final void render(UserInfoBean info) {
        boolean wxLogin = LoginManager.getInstance().isWxLogin();
        // Nickname and avatar are shown only for isWxLogin(); otherwise the login prompt text is
        // shown. The income figures are shown either way.
        binding.tvNick.setText(wxLogin && !TextUtils.isEmpty(info.getNick()) ? info.getNick() : "点击登录");
        // Loading a null model makes Glide use the fallback drawable, and the error drawable
        // covers a failed download, so the default avatar always appears when no real one loads.
        Glide.with(this).load(wxLogin ? info.getHead() : null).apply(new RequestOptions()
                .error(R.drawable.smart_cps_default_touxiang).fallback(R.drawable.smart_cps_default_touxiang)).into(binding.ivWechatAvatar);
        // Each amount goes through UiUtil.toYuanFormat with 2 as the second argument.
        binding.tvTodayIncome.setText(UiUtil.toYuanFormat(info.getTodayIncome(), 2));
        binding.tvMonthIncome.setText(UiUtil.toYuanFormat(info.getMonthIncome(), 2));
        binding.tvTotalIncome.setText(UiUtil.toYuanFormat(info.getTotalIncome(), 2));
        binding.tvWithdrawMoney.setText(UiUtil.toYuanFormat(info.getWithdrawMoney(), 2));
    }

    /** The best sellers of the home feed. */
    public final void loadRecommendations() {
        ApiClient.service().getProducts(9, 0, 1, 10, null, 3, RequestParams.create())
                .enqueue(new ApiCallback<JsonResult<List<ProductOrActivityInfoBean>>>() {
                    @Override
                    public void onSuccess(JsonResult<List<ProductOrActivityInfoBean>> result) {
                        // Only code 0 replaces the grid, and answers that arrive after the view is
                        // gone are dropped. onError is empty, so a failure leaves the grid as it
                        // was.
                        if (result.code == 0 && binding != null) {
                            recommendAdapter.setData(UiUtil.convert(result.getData()));
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (getActivity() == null) {
            return;
        }
        if (v == binding.wechatAvatarArea) {
            // The avatar tap opens the login dialog only when not logged in; otherwise it does
            // nothing.
            if (!LoginManager.getInstance().isWxLogin()) {
                LoginHelper.showLoginDialog(getActivity(), "minePage", null);
            }
        } else if (v == binding.btnSetting) {
            SettingActivity.start(getActivity());
        } else if (v == binding.btnOrder) {
            OrderActivity.start(getActivity());
        } else if (v == binding.btnFav) {
            FavoriteActivity.start(getActivity());
        } else if (v == binding.btnGuide) {
            PlatformBrowserActivity.start(getActivity(), getString(R.string.smart_cps_guide_url), "新手教程", 0);
        } else if (v == binding.btnCommonQA) {
            PlatformBrowserActivity.start(getActivity(), getString(R.string.smart_cps_common_qa_url), "常见问题", 0);
        } else if (v == binding.btnIncomeQA) {
            PlatformBrowserActivity.start(getActivity(), getString(R.string.smart_cps_income_qa_url), "收益说明", 0);
        } else if (v == binding.btnTiXian) {
            String desc = LoginManager.getInstance().getUserInfo().getTransferDesc();
            // Shows the server's transfer description, or a default message when that description
            // is empty.
            new AlertDialog.Builder(getActivity()).setTitle("提现")
                    .setMessage(TextUtils.isEmpty(desc) ? "可提现金额满1元后可申请提现" : desc)
                    .setPositiveButton("知道了", null).show();
        }
    }
}
