/*
 * Groups checks for smaller feed behaviours. MonitorReportManager must fill macros in ad click
 * monitors and send them only once. The ad-place card holder must hide itself when no ad is there.
 * KeyguardToast must drop a repeated text, and ClickableTipsUtils must add a tip animation to a
 * view and remove it once the item is clicked. Each test sets up only the pieces it needs.
 */
package com.smart.jijia.android.tiantianVideo.newscard;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.jijia.android.tiantianVideo.KeyguardToast;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SdkTestUtil;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItemAd;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayManager;
import com.smart.jijia.android.tiantianVideo.macroreplace.MacroReplaceBean;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemAdPlaceHolder;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.MonitorReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListExtrasTest {

    @Test
    public void adMonitorUrlsGetTheMacrosAndAreSentOnce() throws Exception {
        // The server thread adds to this list while the test reads it, hence the copy-on-write
        // list.
        final List<String> sent = new CopyOnWriteArrayList<>();
        String base = StubServer.start();
        StubServer.route("/infostream2/click", r -> {
            sent.add(r.rawQuery);
            r.json("{}");
        });
        SdkTestUtil.initSdk();
        // The cm list holds one click monitor with the __DN_X__ and __WIDTH__ macros; with dnX 12
        // and width 300 the sent query becomes x=12&w=300.
        InfoStreamNewsBean ad = SdkTestUtil.news("{\"i\":\"m1\",\"t\":\"Ad\",\"flag\":1,\"cm\":[\"" + base + "infostream2/click?x=__DN_X__&w=__WIDTH__\"]}");
        MacroReplaceBean macros = new MacroReplaceBean();
        macros.setDnX("12");
        macros.setWidth("300");
        MonitorReportManager.getInstance().reportClick(ad, macros);
        // A second report of the same ad with the same macros must not send again.
        MonitorReportManager.getInstance().reportClick(ad, macros);
        SdkTestUtil.waitFor(() -> !sent.isEmpty());
        // After the first request arrives, the test waits a little longer so a duplicate has time
        // to arrive before the size is checked.
        Thread.sleep(300);
        assertEquals(1, sent.size());
        assertEquals("x=12&w=300", sent.get(0));
    }

    @Test
    public void adPlaceStaysHiddenWithoutAnAd() throws Exception {
        SdkTestUtil.initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartInfoPage page = new SmartInfoPage();
        page.setSmartInfoWidgetParams(SmartInfoWidgetParams.obtain());
        View itemView = LayoutInflater.from(activity).inflate(R.layout.smart_info_card_item_adplace, null);
        // The holder gets a bitmap manager over the cache dir and a page with default widget
        // params, which is all it needs to bind an ad-place card.
        CardsItemAdPlaceHolder holder = new CardsItemAdPlaceHolder(activity, itemView,
                new BitmapDisplayManager(activity, activity.getCacheDir().getPath(), 0.1f, false), false, page);
        ChannelBean channelBean = new ChannelBean();
        channelBean.setId("ch1");
        // The list ad place id gives the holder a place to ask for an ad; with none there, the
        // card must stay hidden.
        channelBean.setListADPlaceId("ad1");
        MultiChannel channel = new MultiChannel();
        channel.setId("ch1");
        channel.addChannel(channelBean);
        holder.setInfoStreamChannelBean(channel);
        // An empty NewsCardItemAd is bound at position 0.
        holder.setNewsBean(new NewsCardItemAd(), 0);
        // The waits around the sleep give any ad load time to finish and its results time to be
        // posted before the visibility is read.
        SdkTestUtil.waitFor(() -> true);
        Thread.sleep(200);
        SdkTestUtil.waitFor(() -> true);
        assertEquals(View.GONE, itemView.getVisibility());
    }

    @Test
    public void keyguardToastShowsTheSameTextOnceInAShortTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyguardToast.show(activity, "下载完成");
        KeyguardToast.show(activity, "下载完成");
        // The second call with the same text comes soon after the first and is dropped, so only
        // one toast is recorded.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickableTipsPlayOnTheHolderUntilClicked() throws Exception {
        SdkTestUtil.initSdk();
        // Clickable tips are off unless this switch is set first.
        SmartInfoStream.setSupportClickableTips(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout item = new FrameLayout(activity);
        activity.setContentView(item);
        // The same key 7 is passed to handleClick below to clear this tip.
        ClickableTipsUtils.getInstance().addClickableTipsView(activity, 7, item);
        // The added LottieAnimationView is the item's first child, and its composition loads
        // later.
        SdkTestUtil.waitFor(() -> ((LottieAnimationView) item.getChildAt(0)).getComposition() != null);
        Thread.sleep(100);
        SdkTestUtil.waitFor(() -> true);
        // the tip animation (asset smart_info_clickable_tips.json) loaded and was played
        assertTrue(((LottieAnimationView) item.getChildAt(0)).getFrame() > 0);
        // Clicking with key 7 removes the tip view and leaves the item with no children.
        ClickableTipsUtils.getInstance().handleClick(7, true);
        assertEquals(0, item.getChildCount());
    }
}
