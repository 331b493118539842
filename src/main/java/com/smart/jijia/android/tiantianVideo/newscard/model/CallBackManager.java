/*
 * Holds at most one callback per category string; adding under a category already in use replaces
 * the old callback, and callbacks are fetched or dropped by category or by value.
 */
package com.smart.jijia.android.tiantianVideo.newscard.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CallBackManager {

    private Map<String, Object> mCallbacks;

    public CallBackManager() {
        mCallbacks = new HashMap<String, Object>();
    }

    public void addCallback(String category, Object callback) {
        if (mCallbacks.containsKey(category)) {
            mCallbacks.remove(category);
        }
        mCallbacks.put(category, callback);
    }

    public Object getCallback(String category) {
        return mCallbacks.get(category);
    }

    public boolean removeCallback(String category) {
        return mCallbacks.remove(category) != null ? true : false;
    }

    /**
     * Drops every category mapped to an equal callback; a String argument always resolves to the
     * category overload above instead.
     */
    public boolean removeCallback(Object call) {
        return mCallbacks.values().removeAll(Collections.singleton(call));
    }
}
