/*
 * Gives each task an optional name and a cancel flag, which WorkerPool uses for lookup and
 * removal.
 */
package com.smart.jijia.android.tiantianVideo.common.thread;

/** A named task for a WorkerPool; subclasses put their work in runTask(). */
public abstract class Worker implements Runnable {

    private final String mName;
    private volatile boolean mCancelled;

    public Worker() {
        this(null);
    }

    public Worker(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    @Override
    public final void run() {
        // The flag is checked only once, before runTask starts; cancelling a running task does not
        // stop it unless runTask itself polls isCancelled.
        if (!mCancelled) {
            runTask();
        }
    }

    protected abstract void runTask();
}
