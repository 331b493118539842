/*
 * Keeps one callback object per channel name, so adding under an existing name replaces the
 * earlier callback, and entries can be removed either by name or by the callback itself.
 */
package com.quatalio.android.tiantianVideo.newscard.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * CallBackManager
 */
public class CallBackManager {
    private Map<String, Object> mCallbacks = new HashMap<String, Object>();

    public void addCallback(String channelName, Object callback){
        if (mCallbacks.containsKey(channelName)){
            mCallbacks.remove(channelName);
        }
        mCallbacks.put(channelName, callback);
    }

    public Object getCallback(String channelName){
        return mCallbacks.get(channelName);
    }

    public boolean removeCallback(String channelName){
        if (mCallbacks.remove(channelName) != null){
            return true;
        }
        return false;
    }

    public boolean removeCallback(Object callback){
        // Removes every entry whose value equals the callback, so one callback registered under
        // several names is dropped from all of them; returns true if at least one entry went.
        if (mCallbacks.values().removeAll(Collections.singleton(callback))){
            return true;
        }
        return false;
    }
}
