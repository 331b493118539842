/*
 * Tests the video pages in two cases. The first builds a video item from short JSON keys and
 * checks that CustomDetailActivity.start refuses a plain news item but accepts the video. It then
 * follows the started intent into AppCustomDetailActivity, whose content layout holds the player,
 * the title and a list of related videos fetched from StubServer. The second opens
 * SmartInfoDetailActivity with a FullscreenVideo extra and follows its fullscreen button into
 * FullscreenVideoActivity, where the player must be playing.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SdkTestUtil;
import com.smart.jijia.android.tiantianVideo.entity.FullscreenVideo;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.system.videoplayer.SmartVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomDetailActivityTest {

    @Test
    public void customVideoDetailPlaysTheItemAndListsRelatedVideos() throws Exception {
        StubServer.start();
        SdkTestUtil.initSdk();
        // The item's "it" value is a customdetail deeplink carrying the video id and size=3. The
        // related list below is expected to reach exactly that many entries.
        InfoStreamNewsBean video = SdkTestUtil.news("{\"i\":\"vid0001_001\",\"t\":\"Video one\",\"d\":9,\"v\":\"http://127.0.0.1:8866/v1.mp4\","
                + "\"vd\":30000,\"it\":\"smartapp://smartinfo/customdetail?video_id=vid0001_001&size=3\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start returns false for an item with only an id and a title, and no intent is read after
        // that call. Only after the true call for the video is the next started intent taken.
        assertFalse(CustomDetailActivity.start(host, "pos1", "ch1", SdkTestUtil.news("{\"i\":\"n\",\"t\":\"News\"}"), false, true, null));
        assertTrue(CustomDetailActivity.start(host, "pos1", "ch1", video, false, true, null));
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The intent is resolved through the package manager rather than compared by class, so the
        // check covers whatever activity the manifest maps it to.
        assertEquals(AppCustomDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        AppCustomDetailActivity activity = Robolectric.buildActivity(AppCustomDetailActivity.class, intent).setup().get();
        // Children are found by index: 0 is the SmartVideoView, 1 the title TextView and 2 the
        // related RecyclerView. Reordering the layout breaks these casts.
        LinearLayout content = (LinearLayout) ((FrameLayout) activity.findViewById(R.id.contentView)).getChildAt(0);
        assertEquals("Video one", ((TextView) content.getChildAt(1)).getText().toString());
        assertEquals(SmartVideoView.STATE_PLAYING, ((SmartVideoView) content.getChildAt(0)).getState());
        RecyclerView related = (RecyclerView) content.getChildAt(2);
        // the server's related videos of the item: the next videos of its channel
        SdkTestUtil.waitFor(() -> related.getAdapter().getItemCount() == 3);
        assertEquals("vid0001_004", ((InfoStreamNewsBean) ((com.smart.jijia.android.tiantianVideo.newscard.view.MultiItemAdapter)
                related.getAdapter()).getData().get(2)).getId());
        // The back button has to finish the page.
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullscreenPageTakesTheDetailPagesVideo() {
        SdkTestUtil.initSdk();
        FullscreenVideo fullV = new FullscreenVideo().setvTitle("Full").setvPlayUrl("http://127.0.0.1:8866/f.mp4").setvDuration(1000);
        // putExtra needs the FullscreenVideo to be Parcelable or Serializable for it to travel in
        // the intent.
        Intent detail = new Intent().putExtra("intent_adwebview_url", "http://127.0.0.1:8866/a.html").putExtra("fullscreen_video", fullV);
        SmartInfoDetailActivity page = Robolectric.buildActivity(SmartInfoDetailActivity.class, detail).setup().get();
        page.findViewById(R.id.btnFullscreen).performClick();
        // The fullscreen page is started for a result, so it is read with
        // getNextStartedActivityForResult.
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        FullscreenVideoActivity fullscreen = Robolectric.buildActivity(FullscreenVideoActivity.class, started).setup().get();
        // The first child of the content frame is the page's root FrameLayout, and its child 0 is
        // cast to the player.
        FrameLayout root = (FrameLayout) ((FrameLayout) fullscreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(SmartVideoView.STATE_PLAYING, ((SmartVideoView) root.getChildAt(0)).getState());
    }
}
