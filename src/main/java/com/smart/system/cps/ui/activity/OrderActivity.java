package com.smart.system.cps.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.smart.system.cps.R;
import com.smart.system.cps.bean.OrderBean;
import com.smart.system.cps.network.JsonResult;
import com.smart.system.cps.ui.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.cps.analytics.ApiError;
import app.cps.analytics.ResultFactory;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import app.cps.sdk.core.ui.widget.LoadMoreScrollListener;
import app.ui.binding.OrderActivityBinding;

/**
 * The user's orders, filtered by status (all, to be settled, settled, invalid), page by page with
 * pull-to-refresh.
 */
public class OrderActivity extends BaseActivity {

    public static final int PAGE_SIZE = 20;
    private static final String[] STATUS = {"", "待结算", "已结算", "已失效"};

    public OrderActivityBinding binding;
    public int status;
    public int loadedPages;
    public final List<OrderBean> orders = new ArrayList<>();
    private boolean loading;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OrderActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OrderActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(v -> finish());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setPadding(32, 24, 32, 24);
                view.setBackgroundColor(0xFFFFFFFF);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = 2;
                view.setLayoutParams(lp);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                OrderBean order = orders.get(position);
                ((TextView) holder.itemView).setText(String.format(Locale.getDefault(), "【%s】%s\n订单号 %s  %s\n付款 ¥%s  预估收益 ¥%s  %s",
                        UiUtil.getPlatformName(order.platform), order.title, order.orderId,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(order.createTime)),
                        UiUtil.toYuanFormat(order.payAmount), UiUtil.toYuanFormat(order.income),
                        order.status >= 0 && order.status < STATUS.length ? STATUS[order.status] : ""));
            }

            @Override
            public int getItemCount() {
                return orders.size();
            }
        });
        binding.recyclerView.addOnScrollListener(new LoadMoreScrollListener(binding.recyclerView) {
            @Override
            public void onLoadMore() {
                load(false);
            }
        });
        binding.refreshLayout.setOnRefreshListener(layout -> load(true));
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            status = checkedId == binding.toBeSettledButton.getId() ? 1 : checkedId == binding.settledButton.getId() ? 2
                    : checkedId == binding.invalidButton.getId() ? 3 : 0;
            orders.clear();
            binding.recyclerView.getAdapter().notifyDataSetChanged();
            binding.errorView.showLoading();
            loading = false;
            load(true);
        });
        binding.commonButton.setChecked(true);
    }

    public final void load(boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        final int requestStatus = status;
        final int page = refresh ? 1 : loadedPages + 1;
        RequestParams params = RequestParams.create();
        params.putIfSet("status", requestStatus);
        params.putIfSet("page", page);
        params.putIfSet("pageSize", PAGE_SIZE);
        ApiClient.getInstance().<JsonResult<List<OrderBean>>>get("cps/orders", params, new TypeToken<JsonResult<List<OrderBean>>>() {
        }.getType()).enqueue(new ApiCallback<JsonResult<List<OrderBean>>>() {
            @Override
            public void onSuccess(JsonResult<List<OrderBean>> result) {
                if (requestStatus != status) {
                    return;
                }
                if (result.code != 0) {
                    onError(ResultFactory.cpsError(result.code));
                    return;
                }
                loading = false;
                binding.refreshLayout.finishRefresh();
                loadedPages = page;
                if (refresh) {
                    orders.clear();
                }
                if (result.getData() != null) {
                    orders.addAll(result.getData());
                }
                binding.recyclerView.getAdapter().notifyDataSetChanged();
                if (orders.isEmpty()) {
                    binding.errorView.showError("暂无订单", R.drawable.smart_cps_img_listempty, null);
                } else {
                    binding.errorView.hide();
                }
            }

            @Override
            public void onError(ApiError error) {
                if (requestStatus != status) {
                    return;
                }
                loading = false;
                binding.refreshLayout.finishRefresh();
                if (orders.isEmpty()) {
                    binding.errorView.showError("加载失败，点击重试", R.drawable.smart_cps_img_listempty, v -> {
                        binding.errorView.showLoading();
                        load(true);
                    });
                }
            }
        });
    }
}
