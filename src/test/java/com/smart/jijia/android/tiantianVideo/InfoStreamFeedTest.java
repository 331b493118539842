package com.smart.jijia.android.tiantianVideo;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.newspagercard.view.NewsCardPagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
    static final String POS = "5adba66b80acb2f38dced79578142ed3";

    private Activity mActivity;
    private NewsCardPagerView mPager;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.setFailing(0);
        SmartInfoStream.getInstance().init(RuntimeEnvironment.getApplication(),
                SmartInfoConfig.obtain().setSmartLibsAppID("app1").setSmartLibsChannel("test"));
        waitFor(() -> InfoStreamManager.getInstance().getChannelResponse().getVer() != 0);
    }

    /** Runs the main looper while background work goes on, until the condition holds (or 8 s). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    NewsCardPagerView openNewsTab() throws InterruptedException {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mPager = SmartInfoStream.getInstance().inflateView(mActivity, SmartInfoWidgetParams.obtain()
                .setPosId(POS).setImageCornerRadius(4).setDividerStyle(1)
                .setTabStyle(SmartInfoTabStyle.obtain().setTabBackgroundDrawable(new ColorDrawable(Color.WHITE))
                        .setTabTxtColor(Color.BLACK).setTabTxtSelectColor(0xffef3737).setTabTxtBold(false)
                        .setTabTxtSelectBold(true).setTabGravity(Gravity.TOP).setTabFixed(false).setIndicatorEnable(true)
                        .setTabTxtSelectScale(1.0f).setTabTxtSize(2, 19.2f).setSupportBtnSetting(false)));
        mActivity.setContentView(mPager);
        mPager.create();
        mPager.resume(false);
        waitFor(() -> list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() > 1);
        return mPager;
    }

    ViewPager viewPager() {
        return find(mPager, ViewPager.class, null);
    }

    View currentCard() {
        try {
            java.lang.reflect.Field cards = viewPager().getAdapter().getClass().getDeclaredField("mCards");
            cards.setAccessible(true);
            List<?> list = (List<?>) cards.get(viewPager().getAdapter());
            return list.size() > viewPager().getCurrentItem() ? (View) list.get(viewPager().getCurrentItem()) : null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    RecyclerView list() {
        View card = currentCard();
        return card == null ? null : find(card, RecyclerView.class, null);
    }

    static <T> T find(View v, Class<T> c, String text) {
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
        for (int i = 0; i < viewPager().getAdapter().getCount(); i++) {
            tabs.add(viewPager().getAdapter().getPageTitle(i).toString());
        }
        // local tab titled with the ip2region city; the Baidu-video tab is dropped as its SDK cannot start
        assertEquals("[推荐, 视频, 热搜, 深圳, 健康, 小视频, 头条, 短剧, 小说, 百度小说, 百度视频, 一览]", tabs.toString());
        assertTrue(texts(list(), R.id.cards_item_puretext_title).contains("城市新闻第1条：城市话题的最新进展"));
    }
}
