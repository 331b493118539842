/*
 * Checks that a host can get a hot-topic aggregation for a position. Once the SDK has its content
 * app id from the served config, getAggregation hands an ISmartInfoAggregation to a callback. The
 * test then reads the aggregation's data title and checks that a click on its view reaches the
 * listener set on it.
 */
package com.smart.jijia.android.tiantianVideo.aggregation;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.smart.jijia.android.tiantianVideo.ISmartInfoAggregation;
import com.smart.jijia.android.tiantianVideo.SdkTestUtil;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.baiducpu.CpuManager;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AggregationTest {

    /**
     * Set by the getAggregation callback; the test polls it until it is non-null before using it.
     */
    private ISmartInfoAggregation mAggregation;
    /**
     * Counts onClick calls from the listener; the test expects it to go from 0 to 1.
     */
    private int mClicks;

    @Test
    public void hostGetsAnAggregationViewOfAHotTopic() throws Exception {
        SdkTestUtil.initSdkWithServer();
        // The test waits for the content app id from the served config before it asks for an
        // aggregation.
        SdkTestUtil.waitFor(() -> CpuManager.getInstance().getBdCpuAppSid() != null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmartInfoStream.getInstance().getAggregation(host, "pos1", new FnRunnable<ISmartInfoAggregation>() {
            @Override
            protected void call(ISmartInfoAggregation aggregation) {
                mAggregation = aggregation;
            }
        });
        // The callback may come later than the call, so the field is polled.
        SdkTestUtil.waitFor(() -> mAggregation != null);
        // the best hot search of the Baidu content stand-in
        assertEquals("初雪", mAggregation.getAggData().getLongTitle());
        mAggregation.setListener(new AggregationListenerAdapter() {
            @Override
            public void onClick() {
                mClicks++;
            }
        });
        ((ViewGroup) mAggregation.getView()).getChildAt(0).performClick();
        assertEquals(1, mClicks);
    }
}
