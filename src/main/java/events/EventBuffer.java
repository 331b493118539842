/*
 * Collects event records in memory and hands them in batches to an EventStore for saving. logEvent
 * builds a record stamped with the current time and appends it. Once 200 records are queued, the
 * list is flushed early. Periodic onTimeEvent calls flush it when at least 5 records are waiting
 * or more than 120000 ms have passed since the last flush. Pausing stops both logging and timed
 * flushes.
 */
package events;

import android.content.Context;

import com.bytedance.framwork.core.de.gh.a_2;
import com.bytedance.framwork.core.de.gh.b_2;
import com.bytedance.framwork.core.de.ha.f_2;

import events.record.EventRecord;

import java.util.LinkedList;

import org.json.JSONObject;

public class EventBuffer implements b_2 {

    /**
     * Every add, snapshot and clear synchronizes on this list.
     */
    private final LinkedList<EventRecord> buffer = new LinkedList<>();
    private long lastFlushTime = 0;
    private String appId;
    private boolean paused = false;
    private EventStore store;

    public EventBuffer(Context context, String appId) {
        store = EventStore.getInstance(context);
        this.appId = appId;
    }

    public void unregister() {
        a_2.a().b(this);
    }

    /**
     * At 200 or more queued records, a forced flush empties the list before the new record goes
     * in, so the list stays near that size.
     */
    protected void addRecord(EventRecord record) {
        if (buffer.size() >= 200) {
            flush(System.currentTimeMillis(), true);
        }
        synchronized (buffer) {
            buffer.add(record);
        }
    }

    public void logEvent(String category, String tag, JSONObject data) {
        if (paused || data == null) return;
        EventRecord record = new EventRecord(appId, category, tag, data.toString(), System.currentTimeMillis());
        addRecord(record);
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Returns true once records are taken from the list, even if saving then fails. For example,
     * with 3 records, 60000 ms since the last flush and force false, it returns false and keeps
     * them.
     */
    public boolean flush(long currentTime, boolean force) {
        int size = buffer.size();
        if (size <= 0) return false;
        if (!force && size < 5 && currentTime - lastFlushTime <= 120000L) return false;
        // The clock restarts here, so the next two-minute window counts from this flush.
        lastFlushTime = currentTime;

        LinkedList<EventRecord> sendQueue;
        // Copy and clear happen under one lock, so a record added at the same time lands in this
        // batch or the next one.
        synchronized (buffer) {
            sendQueue = new LinkedList<>(buffer);
            buffer.clear();
        }

        if (!f_2.b(sendQueue)) {
            try {
                store.saveEvents(appId, sendQueue);
            } catch (Exception e) {
                // Events are dropped if saving fails
            }
        }
        return true;
    }

    public void clear() {
        synchronized (buffer) {
            buffer.clear();
        }
    }

    @Override
    public void onTimeEvent(long currentTime) {
        // Timed flushes are skipped while paused, and queued records stay in the list.
        if (paused) return;
        flush(currentTime, false);
    }
}
