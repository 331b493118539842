/*
 * Covers the hot-word channel. HotWordsActivity lists hot words, and a click on a row opens
 * SmartInfoCpuRecChannelActivity with the word as an extra; that page must then fill its list. The
 * second test swaps the content list route for one that always fails. It drives BaiduNativeLoader
 * directly for the position's hot-word channel and counts requests until the loader reports a
 * CpuError, and then the default routes are restored.
 */
package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.tiantianVideo.InfoStreamManager;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SdkTestUtil;
import com.smart.jijia.android.tiantianVideo.activity.HotWordsActivity;
import com.smart.jijia.android.tiantianVideo.activity.SmartInfoCpuRecChannelActivity;
import com.smart.jijia.android.tiantianVideo.entity.ChannelBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;
import com.smart.jijia.android.tiantianVideo.newscard.model.Result;
import com.smart.jijia.android.tiantianVideo.newscard.presenter.InfoStreamResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.BaiduEndpoints;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotWordsTest {

    /**
     * Depth-first search for the first RecyclerView in a view tree, starting with the view itself.
     * It returns null when there is none, so callers find the list however deeply the layout nests
     * it.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView rv = findList(((ViewGroup) view).getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    @Test
    public void hotWordListOpensTheHotWordsChannelPage() throws Exception {
        SdkTestUtil.initSdkWithServer();
        // the Baidu content SDK gets its app id from the served channels
        SdkTestUtil.waitFor(() -> CpuManager.getInstance().getBdCpuAppSid() != null);
        // The extras name the position, the channel id and the channel name that the page reads.
        Intent intent = new Intent().putExtra("posId", "pos1").putExtra("channelId", "ch1_hot").putExtra("channelName", "推荐_hot");
        HotWordsActivity hotWords = Robolectric.buildActivity(HotWordsActivity.class, intent).setup().get();
        RecyclerView list = findList(hotWords.findViewById(R.id.rootView));
        // The list fills later, and polling for more than one child makes sure the first row
        // clicked below is bound.
        SdkTestUtil.waitFor(() -> list.getChildCount() > 1);

        // Clicking the first row starts the recommend page for that row's hot word.
        list.getChildAt(0).performClick();
        Intent rec = shadowOf(hotWords).getNextStartedActivity();
        assertEquals(SmartInfoCpuRecChannelActivity.class.getName(), rec.getComponent().getClassName());
        // The first row carries the top hot word from the served data.
        assertEquals("初雪", rec.getStringExtra("hotWord"));

        // The recorded intent is replayed to build the recommend page itself.
        SmartInfoCpuRecChannelActivity page = Robolectric.buildActivity(SmartInfoCpuRecChannelActivity.class, rec).setup().get();
        RecyclerView recList = findList(page.findViewById(R.id.rootView));
        // the recommend channel's items for the hot word, from the Baidu content stand-in
        SdkTestUtil.waitFor(() -> recList.getAdapter().getItemCount() > 1);
    }

    @Test
    public void firstLoadGivesUpAfterFiveRetriesWhileTheServerKeepsFailing() throws Exception {
        SdkTestUtil.initSdkWithServer();
        String posId = "5adba66b80acb2f38dced79578142ed3";
        SdkTestUtil.waitFor(() -> !InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(posId).isEmpty());
        // The loop keeps overwriting this, so it picks the last hot-word channel of the position;
        // it stays null if there is none, and getNative would then get null.
        ChannelBean hot = null;
        for (MultiChannel channel : InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(posId)) {
            if (channel.isHotWordChannel()) {
                hot = channel.getFirstChannel();
            }
        }
        // a fresh install, and the content server answers error code 1 every time
        AtomicInteger requests = new AtomicInteger();
        // Overrides the list route for this test only; every request is counted and answered with
        // code 1.
        StubServer.route("/baidu/cpu/list", r -> {
            requests.incrementAndGet();
            r.json("{\"code\":1,\"msg\":\"busy\"}");
        });
        AtomicReference<InfoStreamResult> result = new AtomicReference<>();
        try {
            // Page arguments 0 and 0 ask for a first load, and the callback stores whatever result
            // the loader gives up with.
            BaiduNativeLoader.getInstance().getNative(RuntimeEnvironment.getApplication(), hot, 0, 0, new FnRunnable<InfoStreamResult>() {
                @Override
                protected void call(InfoStreamResult arg) {
                    result.set(arg);
                }
            });
            SdkTestUtil.waitFor(() -> result.get() != null);
        } finally {
            // Re-registering the default endpoints in finally restores the list route for later
            // tests, even when the wait fails.
            BaiduEndpoints.register();
        }
        assertEquals(Result.CpuError, result.get().getResult());
        // Six requests means the first load plus five retries, after which the loader stops and
        // reports CpuError.
        assertEquals(6, requests.get());
    }
}
