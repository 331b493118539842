/*
 * Wraps a fixed-size executor and mirrors its queued and running workers in a list, guarded by
 * synchronizing on that list. execute records a worker before submitting it, and the wrapping
 * runnable removes it in finally. remove and removeAll both drop the worker from the list and set
 * its cancel flag, so a worker that has not started does nothing when its turn comes.
 */
package com.smart.jijia.android.tiantianVideo.common.thread;

import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fixed thread pool that remembers its queued and running workers, so callers can look one up by
 * name (getWorker) and drop waiting ones (remove/removeAll). A worker leaves the pool when it ends.
 */
public class WorkerPool {

    private static final String TAG = "WorkerPool";

    private final ExecutorService mExecutor;
    private final List<Worker> mWorkers = new ArrayList<>();

    public WorkerPool(int threads) {
        mExecutor = Executors.newFixedThreadPool(threads);
    }

    public void execute(final Worker worker) {
        synchronized (mWorkers) {
            // Added before submission so that getWorker can see a worker from the moment it is
            // queued, not only once it runs.
            mWorkers.add(worker);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    worker.run();
                } catch (Exception e) {
                    // Exceptions are logged and swallowed so one failing worker does not end the
                    // pool thread; Errors are not caught here.
                    DebugLogUtil.e(TAG, "worker " + worker.getName() + " failed", e);
                } finally {
                    synchronized (mWorkers) {
                        mWorkers.remove(worker);
                    }
                }
            }
        });
    }

    public Worker getWorker(String name) {
        synchronized (mWorkers) {
            for (Worker worker : mWorkers) {
                // Returns the first match in submission order; unnamed workers never match, and a
                // null name always returns null.
                if (name != null && name.equals(worker.getName())) {
                    return worker;
                }
            }
        }
        return null;
    }

    /** Takes a worker out of the pool; if it has not started yet it will not run. */
    public void remove(Worker worker) {
        synchronized (mWorkers) {
            mWorkers.remove(worker);
        }
        worker.cancel();
    }

    public void removeAll() {
        synchronized (mWorkers) {
            for (Worker worker : mWorkers) {
                // Running workers are flagged too but keep going; their later removal in finally
                // finds nothing left in the list.
                worker.cancel();
            }
            mWorkers.clear();
        }
    }

    public void interrupt() {
        // shutdownNow interrupts running threads and drops queued tasks; afterwards the executor
        // rejects execute with RejectedExecutionException.
        mExecutor.shutdownNow();
    }
}
