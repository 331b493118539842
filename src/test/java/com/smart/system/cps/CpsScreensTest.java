/*
 * Robolectric tests that drive the SDK's screens against StubServer. Each test first calls
 * CpsTestUtil.initSdk, which starts the server and builds a fresh SmartCPS. It then creates a
 * fragment or an activity and polls with CpsTestUtil.waitFor, which keeps idling the main looper
 * until the asynchronous answers have filled adapters or views. The host helper attaches a
 * fragment to an empty FragmentActivity. The products helper counts product rows among the mixed
 * rows of an adapter. Tests that switch StubServer to failing switch it back in a finally block,
 * so the next test starts with a server that answers.
 */
package com.smart.system.cps;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.smart.system.cps.bean.ActivityGroupBean;
import com.smart.system.cps.bean.ActivityInfoBean;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.bean.ProductLinkBean;
import com.smart.system.cps.ui.UiUtil;
import com.smart.system.cps.ui.activity.OrderActivity;
import com.smart.system.cps.ui.activity.PlatformActivity;
import com.smart.system.cps.ui.activity.PlatformBrowserActivity;
import com.smart.system.cps.ui.activity.PlatformSearchActivity;
import com.smart.system.cps.ui.activity.ProductDetailActivity;
import com.smart.system.cps.ui.home.MainFragment;
import com.smart.system.cps.ui.search.PlatformCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import account.user.LoginManager;
import app.cps.home.LoadMoreBean;
import app.cps.home.ProductAdapter;
import app.cps.home.holder.ThreeImageHolder2;
import app.cps.home.holder.TwoImageHolder2;
import app.cps.sdk.core.util.ClassUtil;
import app.ui.binding.ThreeImageItemBinding;
import app.ui.binding.TwoImageItemBinding;
import cps.sdk.internal.core.ui.live.LiveFragment;
import product.db.ProductFavoriteStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plain android.app.Application keeps Robolectric from creating the app's own application
 * class, so the SDK is only started when a test calls initSdk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CpsScreensTest {

    /**
     * Runs an empty FragmentActivity through its lifecycle, then adds the fragment to the content
     * view. commitNow makes the fragment's views exist before the caller starts polling, rather
     * than waiting for a queued commit.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * Counts only ProductBean rows, because adapter lists also hold group headers and a
     * LoadMoreBean footer. For example, a group, ten products and a footer give 10, not 12.
     */
    private static int products(List<Object> items) {
        int n = 0;
        for (Object o : items) {
            n += o instanceof ProductBean ? 1 : 0;
        }
        return n;
    }

    @Test
    public void homeFeedShowsGroupsProductsAndLoadsMore() throws Exception {
        CpsTestUtil.initSdk(false);
        MainFragment fragment = (MainFragment) SmartCPS.createMainWidget(null, SmartCPSMainWidgetParams.obtain()).getFragment();
        host(fragment);
        // The first page is ten products; the answer is posted to the main looper, so the test has
        // to poll for it.
        CpsTestUtil.waitFor(() -> products(fragment.adapter.items) == 10);
        assertTrue(fragment.adapter.items.get(0) instanceof com.smart.system.cps.bean.ActivityGroupBean);
        // The footer must stay the last row even after the first page has been added.
        assertTrue(fragment.adapter.items.get(fragment.adapter.items.size() - 1) instanceof LoadMoreBean);
        fragment.loadMore();
        // A second page of ten makes 20, which shows that loadMore appends rather than replaces.
        CpsTestUtil.waitFor(() -> products(fragment.adapter.items) == 20);
    }

    @Test
    public void homeFeedFallsBackToItsCacheWhenTheServerFails() throws Exception {
        CpsTestUtil.initSdk(false);
        MainFragment first = (MainFragment) SmartCPS.createMainWidget(null, SmartCPSMainWidgetParams.obtain()).getFragment();
        host(first);
        // The first fragment's successful load fills the cache that the second fragment reads.
        CpsTestUtil.waitFor(() -> products(first.adapter.items) == 10);
        stubserver.StubServer.setFailing(500);
        try {
            MainFragment second = (MainFragment) SmartCPS.createMainWidget(null, SmartCPSMainWidgetParams.obtain()).getFragment();
            host(second);
            // There is no waitFor here: the cached page must already be in the adapter once the
            // fragment is hosted, even though every request now fails.
            assertEquals(10, products(second.adapter.items));
            second.loadMore();
            // A failed load-more must leave the footer in place and put the failure text on it.
            CpsTestUtil.waitFor(() -> "加载失败，请上滑重试".equals(second.adapter.getLoadMoreIndicator().getText().toString()));
        } finally {
            stubserver.StubServer.setFailing(0);
        }
    }

    @Test
    public void platformPageSortsByPrice() throws Exception {
        CpsTestUtil.initSdk(false);
        PlatformActivity activity = Robolectric.buildActivity(PlatformActivity.class,
                new Intent().putExtra("platform", 4).putExtra("from", "test")).setup().get();
        CpsTestUtil.waitFor(() -> products(activity.productAdapter.items) > 0);
        assertEquals(5, activity.binding.categoryView.categories.size());
        // Selecting page index 2 must switch to the category whose id is 3, as the loop below
        // checks.
        activity.binding.categoryView.onPageSelected(2);
        // The third sort button; the wait checks that an order type is set before it reads any
        // rows.
        activity.binding.sortRadioGroup.getChildAt(2).performClick();
        CpsTestUtil.waitFor(() -> activity.binding.sortRadioGroup.getOrderType() != null && products(activity.productAdapter.items) > 1);
        // last starts at 0, so every real price must be at least 0. Each row must then be at least
        // the row before it: 990, 1200, 1200 passes, while 1200, 990 fails.
        int last = 0;
        for (Object o : activity.productAdapter.items) {
            if (o instanceof ProductBean) {
                ProductBean p = (ProductBean) o;
                assertEquals(4, p.getPlatform());
                assertEquals(3, p.getCategoryId());
                assertTrue(UiUtil.getRealPrice(p) >= last);
                last = UiUtil.getRealPrice(p);
            }
        }
    }

    @Test
    public void platformPageCachesTheFirstCategoryPage() throws Exception {
        CpsTestUtil.initSdk(false);
        PlatformActivity activity = Robolectric.buildActivity(PlatformActivity.class,
                new Intent().putExtra("platform", 4).putExtra("from", "test")).setup().get();
        CpsTestUtil.waitFor(() -> products(activity.productAdapter.items) > 0);
        // This is the id of the first row of the first category page, which loads when the
        // activity starts.
        String first = ((ProductBean) activity.productAdapter.items.get(0)).getProductId();
        activity.binding.categoryView.onPageSelected(2);
        // Waiting until the first row is from category 3 ensures the switch has finished before
        // the cache is read.
        CpsTestUtil.waitFor(() -> products(activity.productAdapter.items) > 0
                && ((ProductBean) activity.productAdapter.items.get(0)).getCategoryId() == 3);
        // The cache returned by getCached(4) must still start with the first page's product, so
        // switching category did not overwrite it.
        assertEquals(first, ((ProductBean) activity.dataSource.getCached(4).products.get(0)).getProductId());
    }

    @Test
    public void platformPagePullRefreshWithNoCategory() throws Exception {
        CpsTestUtil.initSdk(false);
        // Failing is switched on before the activity starts, so both the category list and the
        // first product load fail.
        stubserver.StubServer.setFailing(500);
        try {
            PlatformActivity activity = Robolectric.buildActivity(PlatformActivity.class,
                    new Intent().putExtra("platform", 4).putExtra("from", "test")).setup().get();
            CpsTestUtil.waitFor(() -> "商品还未上架，请耐心等待".equals(String.valueOf(activity.binding.errorView.getMessage())));
            // With no category loaded, a pull refresh must return without throwing; the test
            // checks nothing else here.
            activity.handlePullRefresh(activity.binding.refreshLayout);
        } finally {
            stubserver.StubServer.setFailing(0);
        }
    }

    /**
     * This test has no initSdk, because it only inflates and binds two holders.
     */
    @Test
    public void imageGroupsWithFewerActivitiesThanImagesBind() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityGroupBean group = new ActivityGroupBean();
        // There is a single activity info, while the holders have three and two image slots, so
        // bind must cope with fewer infos than slots.
        group.activityInfos = ClassUtil.listOf(ActivityInfoBean.newCustomActivity(105, 1, "抖音好物", null));
        new ThreeImageHolder2(activity, ThreeImageItemBinding.inflate(activity.getLayoutInflater(), null, false)).bind(group, 0);
        new TwoImageHolder2(activity, TwoImageItemBinding.inflate(activity.getLayoutInflater(), null, false)).bind(group, 0);
    }

    @Test
    public void searchFindsProductsAndKeepsHistory() throws Exception {
        CpsTestUtil.initSdk(false);
        PlatformSearchActivity activity = Robolectric.buildActivity(PlatformSearchActivity.class,
                new Intent().putExtra("platform", 4)).setup().get();
        // search queries every platform card; cards.get(0) is the one checked below.
        activity.search("耳机");
        PlatformCardView jd = activity.cards.get(0);
        ProductAdapter adapter = (ProductAdapter) jd.binding.recyclerView.getAdapter();
        CpsTestUtil.waitFor(() -> products(adapter.items) > 0);
        for (Object o : adapter.items) {
            // Every product row must contain the query in its title and have platform 4; rows that
            // are not products pass.
            assertTrue(!(o instanceof ProductBean) || ((ProductBean) o).getTitle().contains("耳机") && ((ProductBean) o).getPlatform() == 4);
        }
        // The query goes into history with the newest at index 0.
        assertEquals("耳机", activity.getHistory().get(0));
    }

    @Test
    public void taobaoSearchAsksForAuthorisation() throws Exception {
        CpsTestUtil.initSdk(false);
        // Waits for the login that the SDK starts by itself, so the search runs with login info
        // present.
        CpsTestUtil.waitFor(() -> LoginManager.getInstance().getLoginInfo() != null);
        PlatformSearchActivity activity = Robolectric.buildActivity(PlatformSearchActivity.class,
                new Intent().putExtra("platform", 3)).setup().get();
        activity.search("耳机");
        PlatformCardView taobao = activity.cards.get(0);
        // The card shows an error message instead of results; startsWith is used because the
        // message continues after the prompt.
        CpsTestUtil.waitFor(() -> taobao.binding.errorView.getMessage().toString().startsWith("您还没有授权成功"));
    }

    @Test
    public void productDetailFavouriteAndBuyInBrowser() throws Exception {
        CpsTestUtil.initSdk(false);
        ProductBean product = UiUtil.newProductBean("p005", 4, "ext-p005");
        Intent intent = new Intent().putExtra("product", product).putExtra("source", 2);
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // detail is set once the detail request answers, so the buttons are clicked only after
        // that.
        CpsTestUtil.waitFor(() -> activity.detail != null);
        activity.binding.btnFav.performClick();
        CpsTestUtil.waitFor(() -> activity.favorite);
        // The flag on the activity and the persisted ProductFavoriteStore entry must agree.
        assertTrue(ProductFavoriteStore.isFavorite("p005"));
        activity.binding.btnBuy.performClick();
        // Peeking leaves the intent in place while the test waits; getNextStartedActivity then
        // takes it.
        CpsTestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlatformBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://u.jd.example/p005", next.getStringExtra(PlatformBrowserActivity.EXTRA_URL));
    }

    @Test
    public void favouritesListNewestFirstAndClear() throws Exception {
        CpsTestUtil.initSdk(false);
        // Product a is saved first and b second, so b is the newer one.
        ProductFavoriteStore.setFavorite(UiUtil.newProductBean("a", 3, null), true);
        // The 5 ms pause puts the two saves in different milliseconds, so newest-first ordering
        // can be checked.
        Thread.sleep(5);
        ProductFavoriteStore.setFavorite(UiUtil.newProductBean("b", 4, null), true);
        assertEquals("b", ProductFavoriteStore.getFavorites().get(0).getProductId());
        ProductFavoriteStore.setFavorite(UiUtil.newProductBean("b", 4, null), false);
        // Setting b to false removes it, which leaves only a.
        assertEquals(1, ProductFavoriteStore.getFavorites().size());
        ProductFavoriteStore.clearFavorites();
        assertTrue(ProductFavoriteStore.getFavorites().isEmpty());
    }

    @Test
    public void taobaoLinkFallsBackToTheBrowserAndSharesText() throws Exception {
        CpsTestUtil.initSdk(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductLinkBean link = new ProductLinkBean("tbopen://x", "￥AB￥", null, "https://s.click.taobao.example/p1");
        // Robolectric resolves no app for the link's scheme, so startAppOrWebView must fall back
        // to PlatformBrowserActivity.
        UiUtil.startAppOrWebView(activity, 3, link, null);
        assertEquals(PlatformBrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ProductBean product = UiUtil.newProductBean("p1", 3, null);
        product.setTitle("T");
        // 1000 shows as 10 in the expected text, so the share text divides the price by 100.
        product.setPrice(1000);
        UiUtil.shareText(activity, UiUtil.newShareText(product, link));
        // shareText starts a chooser; the intent that is actually shared sits inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected text has three lines: the platform label with the title, the price line
        // with 10, and the link's share token.
        assertEquals("【淘宝】T\n原价：10元\n￥AB￥", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void liveRoomsLoadPageByPage() throws Exception {
        CpsTestUtil.initSdk(false);
        LiveFragment fragment = (LiveFragment) SmartCPS.createLiveWidget(null, SmartCPSLiveWidgetParams.obtain()).getFragment();
        host(fragment);
        // The first page gives ten rooms.
        CpsTestUtil.waitFor(() -> fragment.rooms.size() == 10);
        fragment.load(false);
        // load(false) appends the next page, which adds only two rooms: 10 + 2 = 12.
        CpsTestUtil.waitFor(() -> fragment.rooms.size() == 12);
        com.smart.system.cps.bean.LotteryInfoBean lottery = fragment.rooms.get(0).getLotteryInfos().get(0);
        // The lottery's room is linked by hand before the link request is made.
        lottery.liveRoomBean = fragment.rooms.get(0);
        // An AtomicReference lets the anonymous callback hand its result back to the test thread's
        // wait.
        java.util.concurrent.atomic.AtomicReference<ProductLinkBean> link = new java.util.concurrent.atomic.AtomicReference<>();
        cps.login.LinkTransform.requestLotteryLink(lottery, new app.cps.sdk.core.util.Callback2<ProductLinkBean>() {
            @Override
            public void onSuccess(ProductLinkBean data) {
                link.set(data);
            }
        });
        CpsTestUtil.waitFor(() -> link.get() != null);
        // The short url is built from a fixed prefix and the lottery's product id.
        assertEquals("https://v.douyin.example/live01/" + lottery.getProductId(), link.get().getShortUrl());
        fragment.showRoom(fragment.rooms.get(0));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup content = (android.view.ViewGroup) dialog.findViewById(android.R.id.content);
        // The RecyclerView is the second child of the dialog layout's root; changing the layout
        // breaks this index.
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) ((android.view.ViewGroup) content.getChildAt(0)).getChildAt(1);
        // Measuring and laying out by hand makes the RecyclerView create its row views. At 720 by
        // 4000 px, the height is not what limits the count to 5.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        assertEquals(5, rv.getChildCount());
    }

    @Test
    public void ordersAreTheUsersOwnAndFilterByStatus() throws Exception {
        CpsTestUtil.initSdk(false);
        CpsTestUtil.waitFor(() -> LoginManager.getInstance().getLoginInfo() != null);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // Before wxLogin, the order list is empty and the error view shows the no-orders message.
        CpsTestUtil.waitFor(() -> "暂无订单".equals(activity.binding.errorView.getMessage().toString()));
        // Logs in with code c3 and waits for the login; the orders loaded next belong to that
        // user.
        CpsTestUtil.wxLogin("c3");
        // load(true) reloads from the first page under the new login.
        activity.load(true);
        CpsTestUtil.waitFor(() -> activity.orders.size() == 20);
        // Checking invalidButton filters the list again; every order that comes back must have
        // status 3.
        activity.binding.invalidButton.setChecked(true);
        CpsTestUtil.waitFor(() -> !activity.orders.isEmpty());
        for (com.smart.system.cps.bean.OrderBean o : activity.orders) {
            assertEquals(3, o.status);
        }
    }
}
