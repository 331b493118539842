/*
 * Pages through the live rooms of one platform and lists them, with an error view laid over the
 * list for loading, empty and failure states. load drives the paging: it requests the next page or
 * page 1, adds the rooms and refreshes the adapter, and a loading flag keeps one request in
 * flight. A tapped room opens a dialog listing its lotteries, a title row and its products under
 * an entry that fetches the room's link and opens it.
 */
package cps.sdk.internal.core.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.smart.system.cps.R;
import com.smart.system.cps.bean.LiveRoomBean;
import com.smart.system.cps.bean.LotteryInfoBean;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.bean.ProductLinkBean;
import com.smart.system.cps.network.JsonResult;
import com.smart.system.cps.ui.UiUtil;
import com.smart.system.cps.ui.fragment.BaseFragment;
import com.smart.system.cps.ui.widget.CommonErrorView;
import com.smart.system.cps.ui.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.cps.analytics.ApiError;
import app.cps.analytics.CpsEventLogger;
import app.cps.analytics.ErrorCodes;
import app.cps.analytics.ResultFactory;
import app.cps.login.detail.PlaceholderItem;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import app.cps.sdk.core.ui.widget.LoadMoreScrollListener;
import app.cps.sdk.core.util.Callback2;
import cps.login.LinkTransform;

/**
 * Live rooms of platform 1 (douyin), page by page. A room opens its detail: its lucky-bag
 * lotteries and products (buy/share in their rows) and the way into the live room.
 */
public class LiveFragment extends BaseFragment {

    /**
     * Sent as the platform parameter and passed to every log call and link request.
     */
    public static final int PLATFORM = 1;
    public static final int PAGE_SIZE = 10;

    public LiveAdapter adapter;
    public CommonErrorView errorView;
    /**
     * All rooms loaded so far; the adapter gets a copy of them on each successful page.
     */
    public final List<LiveRoomBean> rooms = new ArrayList<>();
    /**
     * Number of the last page loaded, counting from 1; 0 until the first success.
     */
    public int loadedPages;
    /**
     * True while a request is in flight; cleared on every response.
     */
    private boolean loading;

    /**
     * The top margin goes into the arguments, which onCreateView reads as the root's top padding,
     * so the fragment must be made here.
     */
    public static LiveFragment newInstance(int contentTopMargin) {
        LiveFragment fragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putInt("contentTopMargin", contentTopMargin);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        root.setPadding(0, getArguments().getInt("contentTopMargin"), 0, 0);
        root.setBackgroundResource(R.color.smart_cps_bg_color);
        MyRecyclerView rv = new MyRecyclerView(getContext());
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LiveAdapter(getContext());
        // Only room items react; the detail dialog uses its own adapter with no listener.
        adapter.setOnItemClickListener((view, data, position, longClick) -> {
            if (data instanceof LiveRoomBean) {
                CpsEventLogger.logLiveListClick((LiveRoomBean) data, PLATFORM);
                showRoom((LiveRoomBean) data);
            }
        });
        rv.setAdapter(adapter);
        // Reaching the end of the list asks for the next page.
        rv.addOnScrollListener(new LoadMoreScrollListener(rv) {
            @Override
            public void onLoadMore() {
                load(false);
            }
        });
        errorView = new CommonErrorView(getContext());
        root.addView(rv);
        // Added after the list, so it is drawn over it.
        root.addView(errorView);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorView.showLoading();
        load(true);
    }

    /**
     * refresh asks for page 1, otherwise the page after loadedPages; e.g. after pages 1 and 2 it
     * asks for 3. A call while another is running is dropped, a refresh included.
     */
    public final void load(boolean refresh) {
        if (loading) {
            return;
        }
        loading = true;
        final int page = refresh ? 1 : loadedPages + 1;
        RequestParams params = RequestParams.create();
        params.putIfSet("platform", PLATFORM);
        params.putIfSet("page", page);
        params.putIfSet("pageSize", PAGE_SIZE);
        ApiClient.getInstance().<JsonResult<List<LiveRoomBean>>>get("cps/live/rooms", params, new TypeToken<JsonResult<List<LiveRoomBean>>>() {
        }.getType()).enqueue(new ApiCallback<JsonResult<List<LiveRoomBean>>>() {
            @Override
            public void onSuccess(JsonResult<List<LiveRoomBean>> result) {
                // A non-zero code goes through onError, which clears the flag and logs the mapped
                // error.
                if (result.code != 0) {
                    onError(ResultFactory.cpsError(result.code));
                    return;
                }
                loading = false;
                // loadedPages moves only on success, so a failed page is asked for again with the
                // same number.
                loadedPages = page;
                if (refresh) {
                    // A refresh replaces the list instead of appending page 1 to it.
                    rooms.clear();
                }
                if (result.getData() != null) {
                    rooms.addAll(result.getData());
                }
                CpsEventLogger.logLiveListRequest(PLATFORM, page, ErrorCodes.SUCCESS);
                // The empty view shows only when no rooms exist at all after a successful page.
                if (rooms.isEmpty()) {
                    errorView.showError("暂无直播", R.drawable.smart_cps_img_listempty, null);
                } else {
                    errorView.hide();
                }
                adapter.setData(rooms);
            }

            @Override
            public void onError(ApiError error) {
                loading = false;
                CpsEventLogger.logLiveListRequest(PLATFORM, page, error);
                // With rooms already shown, a failed page leaves the list as it was and a later
                // scroll retries; only an empty list shows the retry view.
                if (rooms.isEmpty()) {
                    errorView.showError("加载失败，点击重试", R.drawable.smart_cps_img_listempty, v -> {
                        // The retry starts over from page 1.
                        errorView.showLoading();
                        load(true);
                    });
                }
            }
        });
    }

    /** The room's detail: its lotteries, a title row and its products, and the entry to the room. */
    public final void showRoom(LiveRoomBean room) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Rows run lotteries, one PlaceholderItem as the title row, then products; e.g. 2
        // lotteries and 3 products give 6 rows with the title at position 2.
        List<Object> items = new ArrayList<>();
        if (room.getLotteryInfos() != null) {
            for (LotteryInfoBean lottery : room.getLotteryInfos()) {
                // The room is stored on the beans of its own lists, not on copies, before they are
                // listed.
                lottery.liveRoomBean = room;
                items.add(lottery);
            }
        }
        items.add(new PlaceholderItem());
        if (room.getProductInfos() != null) {
            for (ProductBean product : room.getProductInfos()) {
                product.setLiveRoomBean(room);
                items.add(product);
            }
        }
        Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView enter = new TextView(activity);
        enter.setText("进入直播间：" + room.authorName);
        enter.setPadding(32, 32, 32, 32);
        // The entry row only starts the link request; opening happens in enterRoom's callback.
        enter.setOnClickListener(v -> enterRoom(activity, room));
        MyRecyclerView rv = new MyRecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // A new adapter without a click listener, so its rows get null through bind.
        LiveAdapter detail = new LiveAdapter(activity);
        detail.setData(items);
        rv.setAdapter(detail);
        content.addView(enter);
        content.addView(rv);
        dialog.setContentView(content);
        dialog.show();
        CpsEventLogger.logLiveDetailClick("LiveRoom", PLATFORM);
    }

    public final void enterRoom(Activity activity, LiveRoomBean room) {
        // The link arrives asynchronously; success hands it to UiUtil.startAppOrWebView, failure
        // shows a toast.
        LinkTransform.requestLiveLink(room, PLATFORM, new Callback2<ProductLinkBean>() {
            @Override
            public void onSuccess(ProductLinkBean link) {
                UiUtil.startAppOrWebView(activity, PLATFORM, link, null);
            }

            @Override
            public void onError(ApiError error) {
                // An error matching CPS_LIVE_ENDED says the live has ended; any other error gives
                // the generic link failure text.
                Toast.makeText(activity, ErrorCodes.CPS_LIVE_ENDED.matches(error) ? "直播已结束" : "链接获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
