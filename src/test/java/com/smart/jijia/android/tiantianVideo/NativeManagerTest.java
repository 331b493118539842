/*
 * Fetches news for a host that draws its own list, through SmartInfoNativeManager. The SDK starts
 * against StubServer, and the test waits until the channel response lists channels for POS_ID. It
 * then loads once for an unknown position and once for POS_ID. One listener serves both loads and
 * writes the last error and the last news list into fields, which the assertions read.
 */
package com.smart.jijia.android.tiantianVideo;

import android.app.Application;

import com.smart.jijia.android.tiantianVideo.entity.IBaseNews;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeManagerTest {
    private static final String POS_ID = "5adba66b80acb2f38dced79578142ed3";

    private List<IBaseNews> mNews;
    private String mError;

    @Test
    public void hostDrawingItsOwnListGetsTheFirstChannelsNews() throws Exception {
        SdkTestUtil.initSdkWithServer();
        // The channel list arrives in the background, so the test waits for it before the POS_ID
        // load.
        SdkTestUtil.waitFor(() -> !InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(POS_ID).isEmpty());
        SmartInfoNativeManager.NativeListener listener = new SmartInfoNativeManager.NativeListener() {
            @Override
            public void onError(int code, String msg) {
                mError = msg;
            }

            @Override
            public void onLoaded(List<IBaseNews> list, String listADPlaceId) {
                mNews = list;
            }
        };
        new SmartInfoNativeManager(RuntimeEnvironment.getApplication(), "no_such_pos").load(listener);
        // No waitFor comes before this check, so for a position without channels the error has to
        // reach onError before load returns.
        assertEquals("该位置：no_such_pos, 没有配置频道", mError);

        new SmartInfoNativeManager(RuntimeEnvironment.getApplication(), POS_ID).load(listener);
        SdkTestUtil.waitFor(() -> mNews != null);
        // The first served item is rec0001_001, which shows the list comes from the position's
        // first channel.
        assertFalse(mNews.isEmpty());
        // the served news of the position's first channel
        assertEquals("rec0001_001", ((InfoStreamNewsBean) mNews.get(0)).getId());
    }
}
