package com.smart.jijia.android.tiantianVideo.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SdkTestUtil;
import com.smart.jijia.android.tiantianVideo.db.DbUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.system.webview.view.AdWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartInfoDetailActivityTest {

    @Test
    public void detailPageFavouritesItsItemAndGoesBackThroughWebHistory() throws Exception {
        SdkTestUtil.initSdk();
        InfoStreamNewsBean news = SdkTestUtil.news("{\"i\":\"d1\",\"t\":\"Detail\",\"cu\":\"http://127.0.0.1:8866/d1.html\"}");
        // the extras the list puts on smartapp://smartinfo/detail
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smartapp://smartinfo/detail"))
                .putExtra("intent_pos_id", "pos1").putExtra("intent_adwebview_url", news.getClickUrl())
                .putExtra("intent_channel_id", "ch1").putExtra("supportFavBtn", true).putExtra("baseNews", news);
        // the host's own detail page takes the link; the SDK's page is the fallback
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent.setPackage("com.smart.app.jijia.xin.observationVideo"), 0);
        // With the package set, resolution looks only inside the host package. It must land on the
        // host's own SmartInfoDetailActivity, which has the same simple name as the SDK's class.
        assertEquals("com.smart.app.jijia.xin.observationVideo.activity.SmartInfoDetailActivity", info.activityInfo.name);

        ActivityController<SmartInfoDetailActivity> controller = Robolectric.buildActivity(SmartInfoDetailActivity.class, intent).setup();
        SmartInfoDetailActivity activity = controller.get();
        // The favourite control sits under the btnDebug id.
        Button btnFav = activity.findViewById(R.id.btnDebug);
        // The label is only set once the first favourite lookup returns. The test therefore waits
        // for the label shown before favouriting, and only then clicks.
        SdkTestUtil.waitFor(() -> "点击收藏".equals(btnFav.getText().toString()));

        btnFav.performClick();
        // The label changes right after the click. The test then waits for the button to be
        // clickable again before it reads the database.
        assertEquals("取消收藏", btnFav.getText().toString());
        SdkTestUtil.waitFor(btnFav::isClickable);
        final Boolean[] fav = {null};
        // The lookup is keyed by getCustomId and answers asynchronously through a FnRunnable. The
        // one-slot array lets the waiting lambda see the answer.
        DbUtils.checkFavoriteStatus(news.getCustomId(), new FnRunnable<Boolean>() {
            @Override
            protected void call(Boolean arg) {
                fav[0] = arg;
            }
        });
        SdkTestUtil.waitFor(() -> fav[0] != null);
        assertTrue(fav[0]);

        AdWebView adWebView = activity.findViewById(R.id.ad_web_view);
        WebView webView = (WebView) adWebView.getChildAt(0);
        // Two history entries allow one step back. The first back press calls goBack and keeps the
        // page open. The second has nothing left to go back to and finishes the page.
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8866/d1.html");
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:8866/d2.html");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
