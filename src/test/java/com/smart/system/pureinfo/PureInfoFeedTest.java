package com.smart.system.pureinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.smart.system.commonlib.analysis.RequestError;
import com.smart.system.commonlib.network.ReqResult;
import com.smart.system.commonlib.widget.EndlessRecyclerOnScrollListener;
import com.smart.system.pureinfo.bean.InfoNewsBean;
import com.smart.system.pureinfo.bean.LoadingItemBean;
import com.smart.system.pureinfo.ui.FeedPresenter;
import com.smart.system.pureinfo.ui.ListHelper;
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
import java.util.List;

import stubserver.StubServer;

/** The feed hosted the way the simple-experience screen hosts it: list, adapter, presenter, scroll listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PureInfoFeedTest {
    private int replies;

    @After
    public void serve() {
        StubServer.setFailing(0);
    }

    @Test
    public void feedLoadsPagesOnScrollAndShowsServerError() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        NewsListAdapter adapter = new NewsListAdapter(activity);
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        FeedPresenter presenter = new FeedPresenter();
        ReqResult<List<InfoNewsBean>> show = new ReqResult<List<InfoNewsBean>>() {
            public void onSuccess(List<InfoNewsBean> list) {
                replies++;
                if (adapter.getItemCount() == 0) {
                    adapter.setData(ListHelper.appendItem(list, new LoadingItemBean()));
                } else {
                    adapter.addData(list);
                }
            }

            public void onError(RequestError error) {
                replies++;
                adapter.getLoadMoreView().loadingMoreEnd(error.message);
            }
        };
        rv.addOnScrollListener(new EndlessRecyclerOnScrollListener(rv) {
            protected void onLoadMore() {
                presenter.loadFeedList(false, show);
            }
        });

        presenter.loadFeedList(true, show);
        awaitReplies(1);
        assertEquals(11, adapter.getItemCount());
        assertEquals(3, adapter.getItemViewType(1)); // news 2 has three images
        assertEquals(1, adapter.getItemViewType(2)); // news 3 is a video

        rv.smoothScrollBy(0, 100000);
        awaitReplies(2);
        assertEquals(21, adapter.getItemCount());
        assertEquals(4, adapter.getItemViewType(20)); // the loading footer stays last

        StubServer.setFailing(500);
        rv.smoothScrollBy(0, 100000);
        awaitReplies(3);
        assertEquals("Internal Server Error", ((LoadMoreView) adapter.getLoadMoreView()).tvMsg.getText().toString());
    }

    @Test
    public void addDataNotifiesTheRowsBeforeTheFooter() {
        NewsListAdapter adapter = new NewsListAdapter(RuntimeEnvironment.getApplication());
        adapter.setData(Arrays.asList(new InfoNewsBean(), new LoadingItemBean()));
        int[] start = {-1};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int positionStart, int itemCount) {
                start[0] = positionStart;
            }
        });
        adapter.addData(Arrays.asList(new InfoNewsBean()));
        assertEquals(1, start[0]);
    }

    private void awaitReplies(int n) throws InterruptedException {
        for (int i = 0; i < 300 && replies < n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(n, replies);
    }
}
