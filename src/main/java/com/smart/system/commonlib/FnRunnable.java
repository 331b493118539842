/*
 * Wraps a one-argument callback so it can run as a Runnable. setArg stores the argument on the
 * instance and run passes it to call.
 */
package com.smart.system.commonlib;

import android.support.annotation.Nullable;

/**
 * A callback that takes one argument. setArg turns it into a Runnable, so it can be posted to a
 * thread with its argument.
 */
public abstract class FnRunnable<T> implements Runnable {

    /**
     * There is one slot per instance: a later setArg replaces it before an earlier post has run,
     * so both runs see the newer value.
     */
    private T arg;

    public abstract void call(T t);

    public FnRunnable<T> setArg(T arg) {
        this.arg = arg;
        return this;
    }

    @Override
    public void run() {
        call(arg);
    }

    /**
     * Does nothing when fn is null, so optional callbacks need no check at the call site.
     */
    public static <T> void call(@Nullable FnRunnable<T> fn, T arg) {
        if (fn != null) {
            fn.call(arg);
        }
    }
}
