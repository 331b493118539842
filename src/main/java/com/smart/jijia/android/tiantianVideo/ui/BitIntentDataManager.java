/*
 * Keeps objects in one process-wide map by key, so one page can store an object and the page it
 * starts can read it back with the key alone. getData gives null for a key never stored, and
 * putData replaces the object under an existing key.
 */
package com.smart.jijia.android.tiantianVideo.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands objects too big (or not parcelable) for an Intent to the started page: the intent carries
 * only the key.
 */
public class BitIntentDataManager {

    private static final BitIntentDataManager sInstance = new BitIntentDataManager();
    private final Map<String, Object> mData = new HashMap<>();

    public static BitIntentDataManager getInstance() {
        return sInstance;
    }

    public synchronized void putData(String key, Object data) {
        mData.put(key, data);
    }

    public synchronized Object getData(String key) {
        return mData.get(key);
    }
}
