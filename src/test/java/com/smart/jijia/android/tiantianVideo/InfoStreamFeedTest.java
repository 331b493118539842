/*
 * Exercises the info-stream SDK's news tab through its public entry points against StubServer.
 * setUp initialises SmartInfoStream and waits until both the channel and configuration replies are
 * in, then rewinds the paging, helper map, disk cache and hot words that the SDK keeps across
 * tests. openNewsTab inflates a NewsCardPagerView into a bare FragmentActivity and waits for the
 * first card's list. currentCard, list, hint and refreshing all read the current card of that
 * pager, using reflection where no accessor exists. waitFor is how tests let asynchronous work
 * finish, while find, texts and collectTitles search view trees depth first and drag synthesises
 * touch gestures.
 */
package com.smart.jijia.android.tiantianVideo;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.baiducpu.BdHotWord;
import com.smart.jijia.android.tiantianVideo.baiducpu.BdHotWordManager;
import com.smart.jijia.android.tiantianVideo.common.data.DataCache;
import com.smart.jijia.android.tiantianVideo.common.util.FileUtils;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamConfigResponse;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.DataProcessHelper;
import com.smart.jijia.android.tiantianVideo.newscard.view.HeaderHintView;
import com.smart.jijia.android.tiantianVideo.newspagercard.cache.InfoStreamChannelCache;
import com.smart.jijia.android.tiantianVideo.newspagercard.view.NewsCardPagerView;
import com.smart.jijia.android.tiantianVideo.widget.NewsCardPagerErrorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab as the app builds it: SmartInfoStream.init + inflateView against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoStreamFeedTest {
    /**
     * Position id handed to inflateView through the widget params; the channel tabs the tests
     * expect are those served for it.
     */
    static final String POS = "5adba66b80acb2f38dced79578142ed3";

    /**
     * Host activity from the last openNewsTab; tests that never open the tab leave it null.
     */
    private Activity mActivity;
    /**
     * Pager from the last openNewsTab; viewPager, currentCard, list, hint and refreshing read it,
     * so they need openNewsTab to have run.
     */
    private NewsCardPagerView mPager;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Turns server errors off at the start of each test, since earlier tests switch them on.
        StubServer.setFailing(0);
        SdkTestUtil.resetSdk();
        SmartInfoStream.getInstance().init(RuntimeEnvironment.getApplication(),
                SmartInfoConfig.obtain().setSmartLibsAppID("app1").setSmartLibsChannel("test"));
        // init fetches asynchronously. A nonzero channel version and a set config request time
        // show that both replies have been applied.
        waitFor(() -> InfoStreamManager.getInstance().getChannelResponse().getVer() != 0
                && InfoStreamManager.getInstance().getConfigResponse().getLastRequestTimeMillis() > 0);
        // the SDK keeps lists and paging for the process's life: start each test from page 0
        for (ChannelBean bean : InfoStreamManager.getInstance().getChannelResponse().getDataResp()) {
            // Request count 0 makes each channel's next load ask for its first page again.
            bean.setReqCount(0);
        }
        // Reads the private static sInstances map of DataProcessHelper by reflection and clears
        // it, so cards in this test build new helpers instead of reusing lists from an earlier
        // test.
        Field helpers = DataProcessHelper.class.getDeclaredField("sInstances");
        helpers.setAccessible(true);
        ((java.util.Map<?, ?>) helpers.get(null)).clear();
        // Removes the SDK's on-disk cache folder, so no page cached by an earlier test is shown
        // first.
        FileUtils.delete(DataCache.getCachePath() + "/smartInfo");
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read.
        boolean[] released = {false};
        // Asks for hot words and marks every word returned as unused again, so words used by an
        // earlier test can be handed out again; setUp waits until the callback has run.
        BdHotWordManager.getInstance().lodeMore(0, new FnRunnable<List<BdHotWord>>() {
            @Override
            protected void call(List<BdHotWord> words) {
                for (BdHotWord word : words) {
                    word.setUsed(false);
                }
                released[0] = true;
            }
        });
        waitFor(() -> released[0]);
    }

    /** Runs the main looper while background work goes on, until the condition holds (or 8 s). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 80 rounds of idling the main looper and sleeping 100 ms, about 8 s in all. The
        // condition is not asserted here, so callers check the outcome themselves.
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One final idle runs tasks posted after the last check, whether the condition held or
        // time ran out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    NewsCardPagerView openNewsTab() throws InterruptedException {
        // A plain FragmentActivity hosts the pager, so only SDK code builds the screen.
        mActivity = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        mPager = SmartInfoStream.getInstance().inflateView(mActivity, SmartInfoWidgetParams.obtain()
                .setPosId(POS).setImageCornerRadius(4).setDividerStyle(1)
                .setTabStyle(SmartInfoTabStyle.obtain().setTabBackgroundDrawable(new ColorDrawable(Color.WHITE))
                        .setTabTxtColor(Color.BLACK).setTabTxtSelectColor(0xffef3737).setTabTxtBold(false)
                        .setTabTxtSelectBold(true).setTabGravity(Gravity.TOP).setTabFixed(false).setIndicatorEnable(true)
                        .setTabTxtSelectScale(1.0f).setTabTxtSize(2, 19.2f).setSupportBtnSetting(false)));
        // The pager's own lifecycle calls follow in the order an activity would make them: content
        // view, create, then resume with false.
        mActivity.setContentView(mPager);
        mPager.create();
        mPager.resume(false);
        // Waits until the current card's list shows more than one row, which is more than a footer
        // alone.
        waitFor(() -> list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() > 1);
        return mPager;
    }

    ViewPager viewPager() {
        return find(mPager, ViewPager.class, null);
    }

    View currentCard() {
        try {
            // The pager adapter keeps card views in a private mCards list indexed like its pages;
            // when the current item is beyond that list, as before cards exist, null is returned.
            Field cards = viewPager().getAdapter().getClass().getDeclaredField("mCards");
            cards.setAccessible(true);
            List<?> list = (List<?>) cards.get(viewPager().getAdapter());
            return list.size() > viewPager().getCurrentItem() ? (View) list.get(viewPager().getCurrentItem()) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    RecyclerView list() {
        // Returns null rather than throwing while no card exists, so waitFor conditions can poll
        // it early.
        View card = currentCard();
        return card == null ? null : find(card, RecyclerView.class, null);
    }

    static void collectTitles(View v, java.util.List<String> titles) {
        // Only texts that match the numbered-news title pattern used by the served items are
        // collected, in depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().toString().matches(".+新闻第\\d+条：.+")) {
            titles.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collectTitles(((ViewGroup) v).getChildAt(i), titles);
        }
    }

    public static <T> T find(View v, Class<T> c, String text) {
        // Returns the first match in depth-first pre-order, or null. When text is given, the match
        // must also have equal text, and the cast treats the match as a TextView, so text is only
        // passed with TextView types.
        if (c.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
            return c.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T r = find(((ViewGroup) v).getChildAt(i), c, text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        // Collects every TextView with this id, the root included, in depth-first order.
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return out;
    }

    @Test
    public void newsTabShowsTheChannelTabsOfThePositionAndTheFirstChannelsNews() throws Exception {
        openNewsTab();
        List<String> tabs = new ArrayList<>();
        // Titles come from the ViewPager adapter, in page order.
        for (int i = 0; i < viewPager().getAdapter().getCount(); i++) {
            tabs.add(viewPager().getAdapter().getPageTitle(i).toString());
        }
        // local tab titled with the ip2region city; the Baidu-video tab is dropped as its SDK cannot start
        assertEquals("[推荐, 视频, 热搜, 深圳, 健康, 小视频, 头条, 短剧, 小说, 百度小说, 百度视频, 一览]", tabs.toString());
        assertTrue(texts(list(), R.id.cards_item_puretext_title).contains("城市新闻第1条：城市话题的最新进展"));
        // the position's channels are kept for the next start (the Baidu-video one too)
        tabs.add("好看视频");
        List<String> cached = new ArrayList<>();
        for (com.smart.jijia.android.tiantianVideo.entity.MultiChannel c : InfoStreamChannelCache.getInstance().getCachedChannels()) {
            cached.add(c.getPageTitle());
        }
        assertEquals(tabs, cached);
    }

    /** A finger drag of dy pixels (negative: upwards) that comes to rest. */
    static void drag(View v, int dy) {
        // All events share down time t, and moves come 10 ms apart, so the gesture spans 200 ms of
        // event time.
        long t = android.os.SystemClock.uptimeMillis();
        int x = v.getWidth() / 2;
        // An upward drag starts low at y 400 and a downward one at y 50, so the finger stays
        // inside the view; for dy -300 the path ends at 100.
        int y0 = dy < 0 ? 400 : 50;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps: for dy -300, y runs 370, 340 and so on down to 100.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + i * dy / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y0 + dy, 0));
        // One second of looper time lets the fling come to rest and any load it triggers be
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // recycled bitmaps report size 0
    public void newsListDrawsEachItemTypeAndAfterACardRebuildRefreshesOnPullLoadsMoreAtTheEndAndReturnsToTop() throws Exception {
        openNewsTab();
        RecyclerView rv = list();
        // page 0: 10 news, a content entry, a hot-word topic, 2 ad places, the footer
        assertEquals(15, rv.getAdapter().getItemCount());
        assertEquals("为您推荐14条内容", hint());
        // A TreeSet sorts the holder class names and drops repeats, so the item types compare as
        // one string.
        java.util.Set<String> holders = new java.util.TreeSet<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Scrolling to each position makes the list create and bind its holder, so every item
            // type on the page is reached.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            holders.add(rv.findViewHolderForAdapterPosition(i).getClass().getSimpleName());
        }
        assertEquals("[CardsItemAdPlaceHolder, CardsItemEntryPlaceHolder, CardsItemLeftTextRightImageHolder, "
                + "CardsItemOnlyImageHolder, CardsItemPureTextViewHolder, CardsItemTitleBigImageADHolder, "
                + "CardsItemTitleBigImageHolder, CardsItemTitleThreeImageHolder, CardsItemTitleTwoImageHolder, "
                + "CardsItemTopicHolder, CardsItemVideoHolder, FootViewHolder]", holders.toString());

        // a channel answer rebuilds the pager's cards: the tab's list and paging go on
        View card = currentCard();
        // The channel answer makes the pager replace its card views, which is detected by
        // comparing the old card by identity.
        InfoStreamManager.getInstance().sendRequestChannel();
        waitFor(() -> currentCard() != card && list().getAdapter().getItemCount() > 1);
        RecyclerView rebuilt = list();
        assertEquals(15, rebuilt.getAdapter().getItemCount());

        // a pull at the top (the pull layout's refresh): the next page (news 10-19) goes on top, the hint counts it
        SwipeRefreshLayout pull = find(currentCard(), SwipeRefreshLayout.class, null);
        // The refresh listener is private; calling onRefresh directly does what a pull would
        // without a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitFor(() -> find(rebuilt, TextView.class, "体育新闻第10条：体育话题的最新进展") != null);
        // waitFor never fails on its own, so the same condition is asserted after it.
        assertTrue(find(rebuilt, TextView.class, "体育新闻第10条：体育话题的最新进展") != null);
        assertEquals(15, rebuilt.getAdapter().getItemCount());
        assertEquals("为您推荐14条内容", hint());

        // drags near the end show the first page again from the cache, then load the last page
        // (7 news, an entry, 2 ad places) below; a drag at the very end may ask twice (NewsCardView)
        for (int i = 0; i < 6 && rebuilt.getAdapter().getItemCount() < 39; i++) {
            int before = rebuilt.getAdapter().getItemCount();
            rebuilt.scrollToPosition(before - 1);
            shadowOf(Looper.getMainLooper()).idle();
            drag(rebuilt, -300);
            waitFor(() -> rebuilt.getAdapter().getItemCount() > before);
        }
        assertEquals(39, rebuilt.getAdapter().getItemCount());
        java.util.List<String> news = new ArrayList<>();
        for (int i = 0; i < 39; i++) {
            int at = i;
            rebuilt.scrollToPosition(at);
            // The rows are collected one position at a time, since a row is only bound while the
            // list has it on screen.
            waitFor(() -> rebuilt.findViewHolderForAdapterPosition(at) != null); // the end's load-more may redraw
            collectTitles(rebuilt.findViewHolderForAdapterPosition(i).itemView, news);
        }
        // each news once: the pulled page (10-19), page 0 (1-9), the last page (20-26); 5, 13 and 21 show no title
        assertEquals("[10, 11, 12, 14, 15, 16, 17, 18, 19, 1, 2, 3, 4, 6, 7, 8, 9, 20, 22, 23, 24, 25, 26]",
                news.stream().map(t -> t.replaceAll("^.+第(\\d+)条.+$", "$1")).collect(java.util.stream.Collectors.toList()).toString());

        View returnTop = currentCard().findViewById(R.id.card_return_top_view);
        assertEquals(View.VISIBLE, returnTop.getVisibility());
        // Clicking the return-to-top view brings the list back so its first row is the first
        // visible one.
        returnTop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((android.support.v7.widget.LinearLayoutManager) rebuilt.getLayoutManager()).findFirstVisibleItemPosition());

        // low memory (Glide recycles the bitmaps it was handed back): the list scrolled to its end and back
        // draws its rows, then a rebuild releases the card's images
        RuntimeEnvironment.getApplication().onLowMemory();
        for (int at : new int[]{38, 0}) {
            rebuilt.scrollToPosition(at);
            waitFor(() -> rebuilt.findViewHolderForAdapterPosition(at) != null);
            rebuilt.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(rebuilt.getWidth(),
                    rebuilt.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        }
        View shown = currentCard();
        // A second channel answer rebuilds the cards again; the test only checks that a new card
        // replaced the drawn one.
        InfoStreamManager.getInstance().sendRequestChannel();
        waitFor(() -> currentCard() != shown);
        assertTrue(currentCard() != shown);
    }

    @Test
    public void tappingANewsItemOpensTheDetailPageWithItsArticle() throws Exception {
        // With the detail page switched on, a tap starts the detail URI with the article URL and
        // the channel id as extras.
        SmartInfoStream.getInstance().setUseDetailPage(true);
        openNewsTab();
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("smartapp://smartinfo/detail", intent.getDataString());
        assertEquals("http://127.0.0.1:8866/smartinfo/article?id=rec0001_001", intent.getStringExtra("intent_adwebview_url"));
        assertEquals("rec0001", intent.getStringExtra("intent_channel_id"));
    }

    /** Taps the tab with this title and waits until its card has loaded or shows why not. */
    void selectTab(String title) throws InterruptedException {
        find(mPager.findViewById(R.id.magicIndicator), TextView.class, title).performClick();
        // Stops waiting when the card has no list or no adapter (cards run by other SDKs), when
        // rows have loaded, or when refreshing has ended with an error view visible.
        waitFor(() -> list() == null || list().getAdapter() == null || list().getAdapter().getItemCount() > 1
                || !refreshing() && visibleError(currentCard()) != null);
    }

    static NewsCardPagerErrorView visibleError(View card) {
        // Both error ids are checked, and the first visible one is returned; null means neither is
        // showing.
        for (int id : new int[]{R.id.errorView, R.id.errorPage}) {
            View v = card.findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                return (NewsCardPagerErrorView) v;
            }
        }
        return null;
    }

    boolean refreshing() {
        SwipeRefreshLayout ptr = find(currentCard(), SwipeRefreshLayout.class, null);
        return ptr != null && ptr.isRefreshing();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real pixels
    public void switchingTabsShowsThatChannelsNewsWithTheirAuthorAvatars() throws Exception {
        openNewsTab();
        selectTab("视频");
        assertEquals(1, viewPager().getCurrentItem());
        assertTrue(texts(list(), R.id.cards_item_video_title).contains("搞笑新闻第1条：搞笑话题的最新进展"));
        // the video row's shown avatar draws its item's icon, not the grey placeholder
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        com.smart.jijia.android.tiantianVideo.widget.AvatarImageView avatar =
                find(row, com.smart.jijia.android.tiantianVideo.widget.AvatarImageView.class, null);
        assertEquals(View.VISIBLE, avatar.getVisibility());
        // The background becomes a BitmapDrawable only once the avatar image has been loaded.
        waitFor(() -> avatar.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) avatar.getBackground()).getBitmap();
        android.graphics.Bitmap icon = android.graphics.BitmapFactory.decodeFile(StubServer.dataFile("infostream/img/avatar.png").getPath());
        // Equal centre pixels show that the drawn bitmap was decoded from the served avatar.png
        // rather than the placeholder.
        assertEquals(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    String hint() {
        return find(currentCard(), HeaderHintView.class, null).getText().toString();
    }

    @Test
    public void withoutNetworkOrWithAServerErrorTheListShowsItsErrorPageAndRetries() throws Exception {
        openNewsTab();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) mActivity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the SDK sees no connection; the saved info is restored later.
        shadowOf(cm).setActiveNetworkInfo(null);
        selectTab("健康");
        NewsCardPagerErrorView error = currentCard().findViewById(R.id.errorView);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("加载失败，点击重试", error.getTextView().getText().toString());
        assertEquals("网络未连接，请检查网络设置", hint());

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back but the server answering 500, a retry still fails: the error stays
        // and the list has 0 rows, not even a footer.
        StubServer.setFailing(500);
        error.performClick();
        waitFor(() -> !refreshing());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(0, list().getAdapter().getItemCount());

        StubServer.setFailing(0);
        error.performClick();
        // With errors off, the retry loads a page of 10 news, the error view is hidden and the
        // hint counts the 10.
        waitFor(() -> list().getAdapter().getItemCount() > 1);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("为您推荐10条内容", hint());
    }

    @Test
    public void hotWordTabListsHotWordsAndLocalTabAsksForLocationBeforeLoading() throws Exception {
        openNewsTab();
        selectTab("热搜");
        assertTrue(texts(list(), R.id.item_title).contains("初雪"));

        // the local tab is named after the city ip2region gives for this machine
        selectTab("深圳");
        View prompt = currentCard().findViewById(R.id.vgGrantLocalPermission);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        currentCard().findViewById(R.id.btnGrantLocalPermission).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        assertEquals("[android.permission.ACCESS_FINE_LOCATION, android.permission.ACCESS_COARSE_LOCATION]",
                java.util.Arrays.toString(request.requestedPermissions));

        // Permissions are granted in the shadow application before the result reaches the pager;
        // the results array of two zeros means PERMISSION_GRANTED for both.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        mPager.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[2]);
        waitFor(() -> !refreshing());
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(View.VISIBLE, currentCard().findViewById(R.id.news_card_list_container).getVisibility());
    }

    @Test
    public void configIsFetchedAndCachedAndAFailedFetchIsRetriedInFiveMinutes() throws Exception {
        InfoStreamConfigResponse config = InfoStreamManager.getInstance().getConfigResponse();
        // Reads the configuration setUp already fetched; cfgVer 3 is checked in the JSON persisted
        // in preferences.
        assertEquals(10, config.getData().getRefreshNumber());
        assertTrue(InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).readConfigResponse().contains("\"cfgVer\":3"));

        StubServer.setFailing(500);
        // A zero last request time makes the configuration due, so the network-up event starts a
        // fetch against the failing server.
        config.setLastRequestTimeMillis(0);
        long before = System.currentTimeMillis();
        InfoStreamManager.getInstance().onNetworkStateChange(SmartInfoStream.getAppCtx(), true);
        waitFor(() -> config.getLastRequestTimeMillis() != 0);
        // the next request is due 5 minutes from now; the cached configuration stays
        long nextDue = config.getLastRequestTimeMillis() + config.getData().getRequestConfigInterval();
        assertTrue(nextDue >= before + 300000L && nextDue <= System.currentTimeMillis() + 300000L);
        assertEquals(10, config.getData().getRefreshNumber());
    }

    @Test
    public void contentSdkTabsRunOnTheirSdksAndShowTheirOwnState() throws Exception {
        openNewsTab();
        // DP content cards host the DP SDK's widget once it has started after the ad SDK
        for (String tab : new String[]{"小视频", "头条", "短剧"}) {
            selectTab(tab);
            // Each of these tabs must be a TTNewsCardView card with its error view hidden.
            assertEquals("TTNewsCardView", currentCard().getClass().getSimpleName());
            assertEquals(View.GONE, find(currentCard(), NewsCardPagerErrorView.class, null).getVisibility());
        }
        // the novel SDKs put their own page into the card
        selectTab("小说");
        // A single child means the card holds only the SDK's own page.
        assertEquals(1, ((ViewGroup) currentCard()).getChildCount());
        selectTab("百度小说");
        assertEquals(1, ((ViewGroup) currentCard()).getChildCount());
        // the Baidu video list answers with an error, shown with a retry
        selectTab("百度视频");
        assertEquals("加载失败，点击重试", find(currentCard(), NewsCardPagerErrorView.class, null).getTextView().getText().toString());
    }

    @Test
    public void aFailedClearingRefreshEmptiesTheShownList() throws Exception {
        openNewsTab();
        RecyclerView rv = list();
        // an entering refresh may drop the old list first; here the server fails
        StubServer.setFailing(500);
        // The card's presenter is private; onCardTopRefresh with true starts a clearing refresh,
        // as on entering the tab.
        Field presenter = currentCard().getClass().getDeclaredField("mInfoStreamPresenter");
        presenter.setAccessible(true);
        Object shown = presenter.get(currentCard());
        ((com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamPresenter) shown)
                .onCardTopRefresh(true, "enter_refresh");
        waitFor(() -> visibleError(currentCard()) != null);
        // a finger still scrolling the list below finds no stale rows
        drag(rv, -300);
        // No laid-out children remain, since the list was emptied when the refresh failed.
        assertEquals(0, rv.getChildCount());
        // the load-more that the drag starts ends here, not in the next test (it would turn the channel's page)
        Field pool = shown.getClass().getDeclaredField("mWorkerPool");
        pool.setAccessible(true);
        com.smart.jijia.android.tiantianVideo.common.thread.WorkerPool workers =
                (com.smart.jijia.android.tiantianVideo.common.thread.WorkerPool) pool.get(shown);
        waitFor(() -> workers.getWorker("bottom_refresh") == null);
    }
}
