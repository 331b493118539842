/*
 * Pools content-SDK entry elements by content position id, one queue per id in a LongSparseArray.
 * getEntryElement takes the oldest pooled element for an entry's id. recycleEntryElement puts one
 * back at the end, creating the queue on first use. destroy drops every pool. preload only checks
 * what is pooled and whether the SDK started.
 */
package com.smart.jijia.android.tiantianVideo.newscard.cache;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.LongSparseArray;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.entity.IEntryElement;
import com.smart.jijia.android.tiantianVideo.entity.NewsEntry;
import com.smart.jijia.android.tiantianVideo.tt.DPHolder;

import java.util.LinkedList;

/**
 * Content-SDK entry elements of a list page, per content position id: an entry place takes one,
 * gives it back when its row is recycled, and the page's elements go with the page.
 */
public class EntryElementCache {
    private static final String TAG = "EntryElementCache";

    private final LongSparseArray<LinkedList<IEntryElement>> mElements = new LongSparseArray<>();

    /**
     * Makes sure an element of contentPosId is at hand; elements come from the DP content SDK,
     * so nothing is loaded while it has not started.
     */
    public void preload(Context context, String posId, long contentPosId) {
        LinkedList<IEntryElement> list = mElements.get(contentPosId);
        // An element already pooled for this id means nothing more is needed.
        if (list != null && !list.isEmpty()) {
            return;
        }
        // Boolean.TRUE.equals treats a null start result like a failed start.
        if (!Boolean.TRUE.equals(DPHolder.getInstance().getStartDPSdkResult())) {
            DebugLogUtil.d(TAG, "preload " + posId + "/" + contentPosId + ": content SDK not started");
        }
    }

    @Nullable
    public IEntryElement getEntryElement(NewsEntry entry) {
        LinkedList<IEntryElement> list = mElements.get(entry.getContentPosId());
        // Null when the id has no queue or its queue is empty.
        return list != null ? list.poll() : null;
    }

    public void recycleEntryElement(NewsEntry entry, IEntryElement element) {
        LinkedList<IEntryElement> list = mElements.get(entry.getContentPosId());
        if (list == null) {
            list = new LinkedList<>();
            mElements.put(entry.getContentPosId(), list);
        }
        list.add(element);
    }

    public void destroy() {
        mElements.clear();
    }
}
