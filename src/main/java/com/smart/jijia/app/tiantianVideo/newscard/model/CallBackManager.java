/*
 * Keeps callbacks of one type in a HashMap under string keys, so callers can register them, look
 * them up, and drop them either by key or by the callback instance itself. Registering under a key
 * that is already present replaces the old entry, so each key holds at most one callback.
 */
package com.smart.jijia.app.tiantianVideo.newscard.model;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 回调管理者
 * @param <T>
 */
public class CallBackManager<T> {

    private Map<String, T> mCallbacks = new HashMap<>();


    /**
     * 添加一个回调
     * 若已添加，将替换之前的回调
     * 每个回调都有key对应管理
     * @param key
     * @param t
     */
    public void addCallback(String key, T t) {
        if (mCallbacks.containsKey(key)) {
            mCallbacks.remove(key);
        }
        mCallbacks.put(key, t);
    }

    /**
     * 通过key获取回调
     * @param key
     * @return
     */
    public T getCallback(String key) {
        return mCallbacks.get(key);
    }


    /**
     * 根据key来删除一个回调
     * @param key
     * @return 返回处理结果，true：成功移除、false：移除失败
     */
    public boolean removeCallback(String key) {
        // Returns false both when the key is absent and when the key was mapped to null, even
        // though the null entry is still removed.
        return mCallbacks.remove(key) != null;
    }


    /**
     * 根据对应的回调实例删除一个回调对象
     * @param t
     * @return 返回处理结果，true：成功移除、false：移除失败
     */
    public boolean removeCallback(T t) {
        Iterator<Map.Entry<String, T>> iterator = mCallbacks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, T> entry = iterator.next();
            // Matches by identity, not equals, and stops at the first hit, so an instance
            // registered under several keys loses only one entry per call; a null argument never
            // matches.
            if (entry.getValue() != null && entry.getValue() == t) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

}
