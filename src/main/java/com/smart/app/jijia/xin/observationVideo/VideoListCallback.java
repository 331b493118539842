/*
 * A one-shot handoff: setResult must run before the runnable is posted, because run only forwards
 * whatever the field holds at that moment, which is null if it was never set.
 */
package com.smart.app.jijia.xin.observationVideo;

/**
 * Carries a result from a worker thread to the main thread: the worker stores it with setResult
 * and posts this runnable, which hands it to onResult.
 */
public abstract class VideoListCallback<T> implements Runnable {
    private T result;

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public void run() {
        onResult(result);
    }

    public abstract void onResult(T result);
}
