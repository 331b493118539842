/*
 * Walks the debug pages reached from an item. VideoInfoActivity shows the item's fields, and its
 * tools entry opens CustomDetailToolsActivity. That page builds a push JSON holding a customdetail
 * link and can start that link as a deeplink. Each step reads the intent the previous activity
 * started from its shadow and builds the next activity from it. The second test checks that the
 * info page still opens for an item that has no play or thumbnail URL.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SdkTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugPagesTest {

    @Test
    public void videoInfoLeadsToTheCustomDetailToolsAndTheirDeeplink() {
        SdkTestUtil.initSdk();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // what an item's bar opens while logcat (the debug switch) is on
        VideoInfoActivity.start(host, "Clip", "", "http://127.0.0.1:8866/c.mp4", "http://127.0.0.1:8866/c.html", 12, 3000, "");
        // VideoInfoActivity.start only launches an intent, so the page is built from the intent
        // recorded on the host's shadow.
        VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Clip", ((TextView) info.findViewById(R.id.tvTitle)).getText().toString());

        info.findViewById(R.id.tvCustomDetailTools).performClick();
        CustomDetailToolsActivity tools = Robolectric.buildActivity(CustomDetailToolsActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // The JSON is produced on click, so tvPushJson is read only after tvGetPushJson is
        // clicked. The JSON must contain a customdetail link with a video_id parameter.
        tools.findViewById(R.id.tvGetPushJson).performClick();
        assertTrue(((TextView) tools.findViewById(R.id.tvPushJson)).getText().toString().contains("customdetail?video_id="));
        tools.findViewById(R.id.tvStartDeeplink).performClick();
        // The deeplink has to resolve to AppCustomDetailActivity, the same page
        // CustomDetailActivity.start opens.
        Intent custom = shadowOf(tools).getNextStartedActivity();
        assertEquals(AppCustomDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(custom, 0).activityInfo.name);
    }

    @Test
    public void videoInfoOpensForAnItemWithoutPlayOrThumbUrl() {
        SdkTestUtil.initSdk();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a plain news item: no video, no thumbnail
        VideoInfoActivity.start(host, "News", null, null, "http://127.0.0.1:8866/n.html", 0, 0, "");
        VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, info.findViewById(R.id.tvPlayUrl).getVisibility());
        assertTrue(((TextView) info.findViewById(R.id.tvPushJson)).getText().toString().contains("n.html"));
    }
}
