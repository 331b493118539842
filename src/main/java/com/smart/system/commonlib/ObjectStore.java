/*
 * Keeps objects in one process-wide map keyed by string. put, get and remove go straight to a
 * ConcurrentHashMap, so any thread can use it.
 */
package com.smart.system.commonlib;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds objects under a key within the process, for what cannot go through a Bundle.
 */
public class ObjectStore {

    private static final ObjectStore sInstance = new ObjectStore();

    /**
     * ConcurrentHashMap rejects null keys and values, so put with either one throws
     * NullPointerException.
     */
    private final ConcurrentHashMap<String, Object> objects = new ConcurrentHashMap<>();

    public static ObjectStore getInstance() {
        return sInstance;
    }

    public void put(String key, Object value) {
        objects.put(key, value);
    }

    public Object get(String key) {
        return objects.get(key);
    }

    public void remove(String key) {
        objects.remove(key);
    }
}
