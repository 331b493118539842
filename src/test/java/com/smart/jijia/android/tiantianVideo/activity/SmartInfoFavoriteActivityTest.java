/*
 * Favourites items through the SmartInfoStream API, then checks the favourite list page. Two items
 * are favourited and one of them is unfavourited again, and both states are read through check.
 * The page opened by startFavoriteActivity must list the one remaining item. Clicking that item
 * opens the detail link, and a swipe from the left edge closes the page. mStatus carries the
 * latest asynchronous answer from checkFavoriteStatus to the waiting test.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SdkTestUtil;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartInfoFavoriteActivityTest {

    /**
     * Written from the SDK's callback and read by the waitFor loop in check.
     */
    private Boolean mStatus;

    private void check(String customId) throws Exception {
        // Cleared first so that waitFor cannot pass on an earlier call's answer.
        mStatus = null;
        SmartInfoStream.getInstance().checkFavoriteStatus(customId, new FnRunnable<Boolean>() {
            @Override
            protected void call(Boolean arg) {
                mStatus = arg;
            }
        });
        SdkTestUtil.waitFor(() -> mStatus != null);
    }

    @Test
    public void favouriteUnfavouriteListAndOpen() throws Exception {
        SdkTestUtil.initSdkWithServer();
        InfoStreamNewsBean kept = SdkTestUtil.news("{\"i\":\"f1\",\"t\":\"Kept\",\"d\":1,\"itemViewType\":1,\"dataType\":13,\"cu\":\"http://127.0.0.1:8866/f1.html\"}");
        InfoStreamNewsBean dropped = SdkTestUtil.news("{\"i\":\"f2\",\"t\":\"Dropped\",\"d\":1,\"itemViewType\":1,\"dataType\":13,\"cu\":\"http://127.0.0.1:8866/f2.html\"}");
        final int[] done = {0};
        FnRunnable<Boolean> counter = new FnRunnable<Boolean>() {
            @Override
            protected void call(Boolean arg) {
                done[0]++;
            }
        };
        // The three updates are sent without waiting in between. Counting three callbacks proves
        // all of them ran. dropped ends up unfavourited only if its two updates are applied in the
        // order they were sent.
        SmartInfoStream.getInstance().updateFavoriteStatus("pos1", kept, true, counter);
        SmartInfoStream.getInstance().updateFavoriteStatus("pos1", dropped, true, counter);
        SmartInfoStream.getInstance().updateFavoriteStatus("pos1", dropped, false, counter);
        SdkTestUtil.waitFor(() -> done[0] == 3);
        check(kept.getCustomId());
        assertTrue(mStatus);
        check(dropped.getCustomId());
        assertFalse(mStatus);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmartInfoStream.getInstance().startFavoriteActivity(host, "pos1");
        Intent started = shadowOf(host).getNextStartedActivity();
        SmartInfoFavoriteActivity activity = Robolectric.buildActivity(SmartInfoFavoriteActivity.class, started).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // a date row, the one favourite, then the configured ad place (the ad stand-in fills none)
        SdkTestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() == 3);

        rv.getChildAt(1).performClick();
        // Clicking the favourite opens the detail page for a result, carrying the item's click URL
        // as the web view extra.
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("smartapp://smartinfo/detail", detail.intent.getDataString());
        assertEquals(kept.getClickUrl(), detail.intent.getStringExtra("intent_adwebview_url"));

        // swipe from the left edge across the page: back
        View swipe = activity.findViewById(R.id.swipeBackLayout);
        // Every event of the gesture shares this down time, and the event times step 50 ms apart.
        long t = SystemClock.uptimeMillis();
        float y = swipe.getHeight() / 2f;
        // The gesture starts 2 px from the left edge. Each of the ten moves adds width/15. For a
        // width of 480, the steps are 32 px and the up lands at 322, about two thirds across, 600
        // ms after the down.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 2 + i * swipe.getWidth() / 15f, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 2 + swipe.getWidth() * 10 / 15f, y, 0));
        assertTrue(activity.isFinishing());
    }
}
