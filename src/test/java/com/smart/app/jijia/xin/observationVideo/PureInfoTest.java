/*
 * Tests PureInfoActivity against StubServer. Each test builds the activity, waits through
 * AppTestSupport.waitFor until the feed adapter holds more than one row, then clicks and reads the
 * intents Robolectric recorded. The server starts once for the class, and
 * AppTestSupport.endProcess runs after every test.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.smart.app.jijia.xin.observationVideo.activity.BrowserActivity;
import com.smart.app.jijia.xin.observationVideo.activity.MainActivity;
import com.smart.app.jijia.xin.observationVideo.activity.PureInfoActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Simple-experience mode: the pure-info feed, and leaving the mode after consent. */
@RunWith(RobolectricTestRunner.class)
public class PureInfoTest {

    /**
     * Runs once before all tests of the class, so every test shares one running server.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        AppTestSupport.endProcess();
    }

    @Test
    public void tappedRowsOpenTheirArticles() throws InterruptedException {
        PureInfoActivity activity = Robolectric.buildActivity(PureInfoActivity.class).setup().get();
        // The feed list is taken as the first child of contentView, not looked up by its own id.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.contentView)).getChildAt(0);
        // Waits for at least two rows, which the loop below needs to bind positions 0 and 1.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // n001 is text with an image, n002 three images
        for (int position = 0; position < 2; position++) {
            RecyclerView.Adapter adapter = list.getAdapter();
            // Holders are created and bound by hand, so the row is clickable whether or not the
            // list has laid it out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            holder.itemView.performClick();
            // Each click must start one activity, popped here, so the next iteration reads only
            // its own intent.
            Intent article = shadowOf(activity).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), activity.getPackageManager().resolveActivity(article, 0).activityInfo.name);
            // Position 0 maps to id n001 and position 1 to n002; the article URL carries the
            // channel and that id as query parameters.
            assertEquals(StubServer.baseUrl() + "pureinfo/article?channel=recommend&id=n00" + (position + 1), article.getDataString());
        }
    }

    @Test
    public void feedShowsAndClosingAfterConsentOpensFullApp() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PureInfoActivity.class).putExtra("canShowMenu", true);
        PureInfoActivity activity = Robolectric.buildActivity(PureInfoActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(R.id.contentView);
        RecyclerView list = (RecyclerView) content.getChildAt(0);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);

        activity.findViewById(R.id.btnClose).performClick();
        // The close button brings up a dialog whose positive button gives consent.
        AppTestSupport.clickInDialog(R.id.btnPositive);
        // Consent is persisted as the user_auth preference, read with false as the default.
        assertTrue(PrefsHelper.getBoolean("user_auth", false));
        // After consent the activity starts MainActivity by explicit component and finishes
        // itself.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
