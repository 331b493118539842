/*
 * Builds in code a RecyclerView news feed with an ErrorPageView over it, both filling
 * contentContainer, and pages the feed through FeedPresenter. load is the single entry for every
 * page: onCreate calls it once, the endless scroll listener calls it near the end of the list, and
 * the error view's retry calls it again. The loading flag drops calls that overlap a request in
 * flight. The loaded flag decides whether a reply is the first page, shown in place of the error
 * view, or a later page that is appended with the footer updated.
 */
package com.smart.app.jijia.xin.observationVideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.app.jijia.market.video.b.PureInfoBinding;
import com.smart.app.jijia.xin.observationVideo.UserAuthManager;
import com.smart.app.jijia.xin.observationVideo.ui.dialog.PrivacyDialogHelper;
import com.smart.app.jijia.xin.observationVideo.widget.ErrorPageView;
import com.smart.system.commonlib.analysis.RequestError;
import com.smart.system.commonlib.network.ReqResult;
import com.smart.system.commonlib.widget.EndlessRecyclerOnScrollListener;
import com.smart.system.pureinfo.bean.InfoNewsBean;
import com.smart.system.pureinfo.bean.LoadingItemBean;
import com.smart.system.pureinfo.ui.FeedPresenter;
import com.smart.system.pureinfo.ui.FooterUIHandler;
import com.smart.system.pureinfo.ui.ListHelper;
import com.smart.system.pureinfo.ui.NewsListAdapter;

import java.util.List;

/**
 * Simple-experience mode: only the pure-info news feed, without SDKs or personal data. The close
 * button (shown when canShowMenu) asks for consent and, once given, opens the full app.
 */
public class PureInfoActivity extends BaseActivity {
    private static final String EXTRA_CAN_SHOW_MENU = "canShowMenu";
    private PureInfoBinding binding;
    private final FeedPresenter presenter = new FeedPresenter();
    private NewsListAdapter adapter;
    private ErrorPageView errorView;
    /**
     * True while a request is in flight. Both callbacks clear it first, even when the activity is
     * finishing, so a later load is never blocked.
     */
    private boolean loading;
    /**
     * Set only by the first successful reply. Until then every load, retries included, asks for
     * the first page.
     */
    private boolean loaded;

    public static void start(Activity activity, boolean canShowMenu) {
        Intent intent = new Intent(activity, PureInfoActivity.class);
        intent.putExtra(EXTRA_CAN_SHOW_MENU, canShowMenu);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PureInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Defaults to false, so an Intent not built by start hides the close button.
        boolean canShowMenu = getIntent().getBooleanExtra(EXTRA_CAN_SHOW_MENU, false);
        binding.closeButton.setVisibility(canShowMenu ? View.VISIBLE : View.GONE);
        binding.closeButton.setOnClickListener(v -> confirmClose());

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsListAdapter(this);
        // a tapped row opens its article in the app's browser page
        adapter.setItemEventListener((view, data, position, longClick) -> startActivity(new Intent(BrowserActivity.ACTION,
                Uri.parse(((InfoNewsBean) data).getUrl())).setPackage(getPackageName())));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(recyclerView) {
            @Override
            protected void onLoadMore() {
                load();
            }
        });
        errorView = new ErrorPageView(this);
        // The error view is added after the list, so it draws on top of the list until setGone
        // hides it.
        binding.contentContainer.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.contentContainer.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        load();
    }

    /**
     * The first page replaces the error view; later pages are appended behind the loading footer.
     */
    private void load() {
        if (loading) {
            return;
        }
        loading = true;
        final FooterUIHandler footer = adapter.getLoadMoreView();
        // The first page shows the full-screen loading state. Later pages show the footer's
        // progress instead, but only when the adapter has a footer.
        if (!loaded) {
            errorView.showLoadingPage();
        } else if (footer != null) {
            footer.loadingMoreStart();
        }
        // !loaded is passed as the first-page flag. It is true on the very first call and after a
        // failed first call, and false once a page has been shown.
        presenter.loadFeedList(!loaded, new ReqResult<List<InfoNewsBean>>() {
            @Override
            public void onSuccess(List<InfoNewsBean> list) {
                loading = false;
                // A reply that arrives after finish is dropped, so no view of a closing screen is
                // touched.
                if (isFinishing()) {
                    return;
                }
                if (!loaded) {
                    loaded = true;
                    errorView.setGone();
                    // A LoadingItemBean row is appended after the first page's items; later pages
                    // go in through addData.
                    adapter.setData(ListHelper.appendItem(list, new LoadingItemBean()));
                } else {
                    adapter.addData(list);
                    if (footer != null) {
                        footer.loadingMoreEnd(null);
                    }
                }
            }

            @Override
            public void onError(RequestError error) {
                loading = false;
                if (isFinishing()) {
                    return;
                }
                if (!loaded) {
                    // A failed first page offers a retry that calls load again, still as a first
                    // page because loaded stayed false.
                    errorView.showLoadErrorPage(v -> load());
                } else if (footer != null) {
                    // After a failed later page, loaded stays true, so the next scroll to the end
                    // requests a following page again.
                    footer.loadingMoreEnd("加载失败，上滑重试");
                }
            }
        });
    }

    private void confirmClose() {
        PrivacyDialogHelper.showConfirmDialog(this, "同意", "取消",
                PrivacyDialogHelper.buildCloseSimpleModeText(this), false,
                new PrivacyDialogHelper.OptionalActionListener() {
                    @Override
                    public void onPrimaryClick() {
                        // Consent is recorded before MainActivity starts. Only the primary button
                        // acts here.
                        UserAuthManager.grant();
                        startActivity(new Intent(PureInfoActivity.this, MainActivity.class));
                        finish();
                    }
                });
    }
}
