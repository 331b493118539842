/*
 * Lazily creates one process-wide two-thread WorkerPool, using double-checked locking on a
 * volatile field so that concurrent first callers share a single instance.
 */
package com.smart.jijia.android.tiantianVideo.common.thread;

/** Shared background pool for work that need not start at once (icons, caches). */
public class NotImmediateWorkerPool extends WorkerPool {

    private static volatile NotImmediateWorkerPool sInstance;

    private NotImmediateWorkerPool() {
        // Two threads, so at most two of these workers run at once and the rest wait in the queue.
        super(2);
    }

    public static NotImmediateWorkerPool getInstance() {
        if (sInstance == null) {
            synchronized (NotImmediateWorkerPool.class) {
                if (sInstance == null) {
                    sInstance = new NotImmediateWorkerPool();
                }
            }
        }
        return sInstance;
    }
}
