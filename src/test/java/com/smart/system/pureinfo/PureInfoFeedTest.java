/*
 * Robolectric tests for the news feed of PureInfoActivity and its NewsListAdapter. The first test
 * loads pages from StubServer by scrolling and then makes the server fail. The second test checks
 * on the adapter alone that appended rows go in before the loading footer. Both tests poll with
 * await, which advances the main looper's clock so that delayed posts and scroll animations run.
 */
package com.smart.system.pureinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.activity.PureInfoActivity;

import com.smart.system.pureinfo.bean.InfoNewsBean;
import com.smart.system.pureinfo.bean.LoadingItemBean;
import com.smart.system.pureinfo.ui.LoadMoreView;
import com.smart.system.pureinfo.ui.NewsListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The feed in the simple-experience screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PureInfoFeedTest {
    /**
     * This runs even when an assertion fails, so a failing StubServer never carries over into the
     * next test.
     */
    @After
    public void serve() {
        StubServer.setFailing(0);
    }

    @Test
    public void feedLoadsPagesOnScrollAndShowsServerError() throws Exception {
        StubServer.start();
        PureInfoActivity activity = Robolectric.buildActivity(PureInfoActivity.class).setup().get();
        // The feed's RecyclerView is the first child of contentView.
        RecyclerView rv = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.contentView)).getChildAt(0);
        NewsListAdapter adapter = (NewsListAdapter) rv.getAdapter();
        await(() -> adapter.getItemCount() > 0);
        // Ten news rows plus the loading footer make 11.
        assertEquals(11, adapter.getItemCount());
        assertEquals(3, adapter.getItemViewType(1)); // news 2 has three images
        assertEquals(1, adapter.getItemViewType(2)); // news 3 is a video

        // Scrolling far past the end reaches the footer, which triggers the next page.
        rv.smoothScrollBy(0, 100000);
        await(() -> adapter.getItemCount() > 11);
        // Twenty news rows plus the footer make 21, so the footer sits at index 20.
        assertEquals(21, adapter.getItemCount());
        assertEquals(4, adapter.getItemViewType(20)); // the loading footer stays last

        StubServer.setFailing(500);
        // With the server failing, the next page load must put the failure text on the footer.
        rv.smoothScrollBy(0, 100000);
        TextView footer = ((LoadMoreView) adapter.getLoadMoreView()).tvMsg;
        await(() -> "加载失败，上滑重试".equals(footer.getText().toString()));
    }

    @Test
    public void addDataNotifiesTheRowsBeforeTheFooter() {
        NewsListAdapter adapter = new NewsListAdapter(RuntimeEnvironment.getApplication());
        // The list is one news row with the footer at index 1.
        adapter.setData(Arrays.asList(new InfoNewsBean(), new LoadingItemBean()));
        // A one-element array lets the anonymous observer write a value that the test can read.
        int[] start = {-1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int positionStart, int itemCount) {
                start[0] = positionStart;
            }
        });
        adapter.addData(Arrays.asList(new InfoNewsBean()));
        // The insert must start at 1, in front of the footer; appending at the end would give 2.
        assertEquals(1, start[0]);
    }

    /**
     * Up to 300 rounds of 20 ms real sleep plus 100 ms of looper time, about 6 s in all. idleFor
     * advances the clock, so delayed posts and scroll frames run. The final assertTrue makes a
     * timeout fail as an assertion.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
