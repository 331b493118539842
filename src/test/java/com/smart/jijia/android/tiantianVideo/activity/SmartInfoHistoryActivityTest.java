/*
 * Covers browsing history. Two inserts of the same item must leave one row, and the page opened by
 * startHistoryActivity lists it. Its delete button asks for confirmation in a dialog before
 * clearing both the list and the database. queryHistory is the shared helper: it reads the table
 * through DbUtils and waits for the asynchronous answer in mHistory.
 */
package com.smart.jijia.android.tiantianVideo.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SdkTestUtil;
import com.smart.jijia.android.tiantianVideo.SmartInfoStream;
import com.smart.jijia.android.tiantianVideo.db.DbUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.newscard.FnRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartInfoHistoryActivityTest {

    private List<InfoStreamNewsBean> mHistory;

    private void queryHistory() throws Exception {
        // Reset to null so that every call waits for its own answer rather than an earlier one.
        mHistory = null;
        DbUtils.queryHistory(new FnRunnable<List<InfoStreamNewsBean>>() {
            @Override
            protected void call(List<InfoStreamNewsBean> arg) {
                mHistory = arg;
            }
        });
        SdkTestUtil.waitFor(() -> mHistory != null);
    }

    @Test
    public void historyRecordedListedAndClearedAfterConfirm() throws Exception {
        SdkTestUtil.initSdkWithServer();
        // what the list records when an item is opened; opening it again keeps one row
        InfoStreamNewsBean news = SdkTestUtil.news("{\"i\":\"h1\",\"t\":\"Seen\",\"d\":1,\"itemViewType\":1,\"dataType\":13}");
        DbUtils.insertOrUpdateHistory(news);
        // Inserting the same item a second time must update its row rather than add one, as the
        // size check of 1 shows.
        DbUtils.insertOrUpdateHistory(news);
        queryHistory();
        assertEquals(1, mHistory.size());
        assertEquals("Seen", mHistory.get(0).getTitle());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmartInfoStream.getInstance().startHistoryActivity(host, "pos1");
        SmartInfoHistoryActivity activity = Robolectric.buildActivity(SmartInfoHistoryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        View btnDelete = activity.findViewById(R.id.btnDelete);
        // The adapter reports three items for the single stored entry. The delete button shows
        // only after loading, so both conditions are polled together.
        SdkTestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 3 && btnDelete.getVisibility() == View.VISIBLE);

        btnDelete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // negativeTextView confirms the clear. Right after the click, the adapter is empty and the
        // delete button is GONE, before any wait for the database.
        dialog.findViewById(R.id.negativeTextView).performClick();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, btnDelete.getVisibility());
        // The table is cleared asynchronously, so the query is repeated inside the wait until it
        // comes back empty. Each turn resets mHistory and waits for a fresh answer.
        SdkTestUtil.waitFor(() -> {
            queryHistory();
            return mHistory.isEmpty();
        });
        // The confirming click also dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }
}
