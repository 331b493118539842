/*
 * Drives the news page end to end under Robolectric. The SDK starts against the local test server,
 * and the test waits until the served channel config has channels for the position id. A plain
 * host activity then asks SmartInfoStream to open the news page, and the intent it started is
 * replayed into a real SmartInfoNewsActivity. The promo view is checked for its label and clicked,
 * and the detail intent it fires is checked for its data URI and for the article URL extra.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SdkTestUtil;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.SmartInfoTabStyle;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartInfoNewsActivityTest {
    private static final String POS_ID = "5adba66b80acb2f38dced79578142ed3";

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the icon is decoded for real
    public void newsPageShowsTheChannelsAndTheCrystalBallPromo() throws Exception {
        // the served config has a crystal ball promo in it
        SdkTestUtil.initSdkWithServer();
        // The page opens only once the channel response holds entries for this position id, so the
        // root check below sees loaded channels instead of racing the config fetch.
        SdkTestUtil.waitFor(() -> !InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(POS_ID).isEmpty());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The tab style carries black text and red selected text, and content type 2 is passed as
        // given; the call only records an intent on the host.
        SmartInfoStream.getInstance().startNewsActivity(host, SmartInfoWidgetParams.obtain().setPosId(POS_ID).setContentType(2).setTabStyle(SmartInfoTabStyle.obtain().setTabTxtColor(Color.BLACK).setTabTxtSelectColor(Color.RED)));
        // Robolectric does not launch the started activity, so the intent queued on the host is
        // taken and used to build and set up the page.
        SmartInfoNewsActivity news = Robolectric.buildActivity(SmartInfoNewsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The root must hold exactly one child once the page is set up.
        assertEquals(1, ((FrameLayout) news.findViewById(R.id.newsRootView)).getChildCount());

        View ball = news.findViewById(R.id.ballView);
        // The promo becomes visible some time after setup, so its visibility is polled rather than
        // asserted at once.
        SdkTestUtil.waitFor(() -> ball.getVisibility() == View.VISIBLE);
        assertEquals("看更多小视频", ((TextView) ball.findViewById(R.id.tv)).getText().toString());
        ball.performClick();
        // The promo click starts its own activity, which is read from the news page's shadow.
        Intent detail = shadowOf(news).getNextStartedActivity();
        assertEquals("smartapp://smartinfo/detail", detail.getDataString());
        // Only the suffix is compared, because the base of the article URL comes from the served
        // config.
        assertTrue(detail.getStringExtra("intent_adwebview_url").endsWith("article?id=rec0001_001"));
    }
}
