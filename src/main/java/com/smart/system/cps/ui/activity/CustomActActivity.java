package com.smart.system.cps.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.smart.system.cps.R;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.network.JsonResult;
import com.smart.system.cps.ui.widget.CommonErrorView;
import com.smart.system.cps.ui.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.cps.analytics.ApiError;
import app.cps.analytics.CpsEventLogger;
import app.cps.analytics.ResultFactory;
import app.cps.home.ProductAdapter;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;

/**
 * A custom activity (type 2): the products the server lists for it, in the product grid.
 */
public class CustomActActivity extends BaseActivity {

    public int activityId;
    public String from;
    public ProductAdapter adapter;
    public CommonErrorView errorView;

    public static void start(Activity context, com.smart.system.cps.bean.ActivityInfoBean activity, String from) {
        Intent intent = new Intent(context, CustomActActivity.class);
        intent.putExtra("activityId", activity.getActivityId());
        intent.putExtra("title", activity.getTitle());
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityId = getIntent().getIntExtra("activityId", 0);
        from = getIntent().getStringExtra("from");
        setTitle(getIntent().getStringExtra("title"));
        FrameLayout root = new FrameLayout(this);
        MyRecyclerView rv = new MyRecyclerView(this);
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ProductAdapter(this);
        adapter.setOnItemClickListener((view, data, position, longClick) -> {
            if (data instanceof ProductBean) {
                ProductDetailActivity.start(this, (ProductBean) data, activityId, from, 1);
                CpsEventLogger.logProductClick((ProductBean) data, "customAct", String.valueOf(activityId));
            }
        });
        rv.setAdapter(adapter);
        errorView = new CommonErrorView(this);
        root.addView(rv);
        root.addView(errorView);
        setContentView(root);
        CpsEventLogger.logCustomActExposure(from, activityId);
        load();
    }

    public final void load() {
        errorView.showLoading();
        RequestParams params = RequestParams.create();
        params.putIfSet("activityId", activityId);
        ApiClient.getInstance().<JsonResult<List<ProductBean>>>get("cps/activity/products", params, new TypeToken<JsonResult<List<ProductBean>>>() {
        }.getType()).enqueue(new ApiCallback<JsonResult<List<ProductBean>>>() {
            @Override
            public void onSuccess(JsonResult<List<ProductBean>> result) {
                if (result.code != 0) {
                    onError(ResultFactory.cpsError(result.code));
                } else if (result.getData() == null || result.getData().isEmpty()) {
                    errorView.showError("商品还未上架，请耐心等待", R.drawable.smart_cps_img_listempty, null);
                } else {
                    errorView.hide();
                    adapter.setData(new ArrayList<>(result.getData()));
                }
            }

            @Override
            public void onError(ApiError error) {
                errorView.showError("加载失败，点击重试", R.drawable.smart_cps_img_listempty, v -> load());
            }
        });
    }
}
