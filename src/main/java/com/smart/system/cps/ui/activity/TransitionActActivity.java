/*
 * Shows one activity, passed in the intent as JSON, then asks cps/activity/link for its link. The
 * link is kept in a field; it fills the description and is what the copy and go buttons act on.
 * Both buttons do nothing until a request succeeds. A failure is logged and shows a retry view
 * that repeats the request, and exposure and clicks are logged through CpsEventLogger.
 */
package com.smart.system.cps.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.smart.system.cps.R;
import com.smart.system.cps.bean.ActivityInfoBean;
import com.smart.system.cps.bean.ProductLinkBean;
import com.smart.system.cps.network.JsonResult;
import com.smart.system.cps.ui.UiUtil;

import app.cps.analytics.ApiError;
import app.cps.analytics.CpsEventLogger;
import app.cps.analytics.ResultFactory;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import app.ui.binding.TransitionActBinding;

/**
 * The page of a platform activity (type 1): its picture and text, and its link from the server,
 * which the user copies (as the platform's command) or opens.
 */
public class TransitionActActivity extends BaseActivity {

    public TransitionActBinding binding;
    public ActivityInfoBean activity;
    public String from;
    /**
     * Null until the link request succeeds; copy() and go() return early while it is null.
     */
    public ProductLinkBean link;

    public static void start(Activity context, ActivityInfoBean activity, String from) {
        Intent intent = new Intent(context, TransitionActActivity.class);
        // The bean travels as a Gson JSON string and is parsed back in onCreate, so its fields
        // must survive a Gson round trip.
        intent.putExtra("activity", new com.google.gson.Gson().toJson(activity));
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TransitionActBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = new com.google.gson.Gson().fromJson(getIntent().getStringExtra("activity"), ActivityInfoBean.class);
        from = getIntent().getStringExtra("from");
        binding.actionBarTitle.setText(activity.getTitle());
        binding.btnBack.setOnClickListener(v -> finish());
        Glide.with(this).load(activity.getCover()).into(binding.ivThumb);
        binding.btnCopy.setOnClickListener(v -> copy());
        binding.btnGo.setOnClickListener(v -> go());
        // Logged once per onCreate, before the link arrives, so it counts even if the link request
        // fails.
        CpsEventLogger.logTransitionPageExposure(activity, from);
        requestLink();
    }

    public final void requestLink() {
        binding.errorView.showLoading();
        RequestParams params = RequestParams.create();
        params.putIfSet("activityId", activity.getActivityId());
        params.putIfSet("platform", activity.getPlatform());
        ApiClient.getInstance().<JsonResult<ProductLinkBean>>get("cps/activity/link", params, new TypeToken<JsonResult<ProductLinkBean>>() {
        }.getType()).enqueue(new ApiCallback<JsonResult<ProductLinkBean>>() {
            @Override
            public void onSuccess(JsonResult<ProductLinkBean> result) {
                // Only code 0 with data counts as success; anything else goes through onError,
                // which logs it and offers a retry.
                if (result.code == 0 && result.getData() != null) {
                    binding.errorView.hide();
                    link = result.getData();
                    binding.tvDesc.setText(link.getShareText());
                } else {
                    onError(ResultFactory.cpsError(result.code));
                }
            }

            @Override
            public void onError(ApiError error) {
                CpsEventLogger.logActivityTransitionError(activity, error);
                // The retry action calls requestLink again, which first shows the loading state.
                binding.errorView.showError("活动加载失败，点击重试", R.drawable.smart_cps_img_listempty, v -> requestLink());
            }
        });
    }

    private void copy() {
        // Without a link or with an empty command the tap does nothing, with no toast and no log.
        if (link == null || TextUtils.isEmpty(link.getCommand())) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("command", link.getCommand()));
        Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
        CpsEventLogger.logTransitionPageClick(activity, from, "copy", null);
    }

    private void go() {
        if (link == null) {
            return;
        }
        // Passes no callback, so nothing is logged after launch, unlike the buy path on the
        // product page.
        UiUtil.startAppOrWebView(this, activity.getPlatform(), link, null);
        // The log records whether UiUtil reports the platform's app as installed, checked after
        // the launch call.
        CpsEventLogger.logTransitionPageClick(activity, from, "go", UiUtil.checkAppInstall(activity.getPlatform(), false));
    }
}
