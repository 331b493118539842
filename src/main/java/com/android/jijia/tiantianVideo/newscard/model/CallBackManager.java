/*
 * Keeps callbacks in a HashMap keyed by name, with one callback per name.
 */
package com.android.jijia.tiantianVideo.newscard.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理有回调的类与调用者
 */
public class CallBackManager {
    private Map<String, Object> mCallbacks = new HashMap<>();

    public CallBackManager() {
    }

    /**
     * Adding under an existing name replaces the earlier callback.
     */
    public void addCallback(String name, Object callback) {
        if (mCallbacks.containsKey(name)) {
            mCallbacks.remove(name);
        }
        mCallbacks.put(name, callback);
    }

    public Object getCallback(String name) {
        return mCallbacks.get(name);
    }

    public boolean removeCallback(String name) {
        return mCallbacks.remove(name) != null;
    }

    /**
     * Removes one entry whose value equals callback, even if several names hold it, and returns
     * whether one was found.
     */
    public boolean removeCallback(Object callback) {
        return mCallbacks.values().remove(callback);
    }
}
