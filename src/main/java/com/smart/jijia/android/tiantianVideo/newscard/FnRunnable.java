/*
 * Lets a callback be posted or run as a plain Runnable while still passing a value: setArg stores
 * it in one field and run hands that field to call, so the last setArg before run wins.
 */
package com.smart.jijia.android.tiantianVideo.newscard;

import android.support.annotation.NonNull;

/** A Runnable that carries one argument: setArg(x) then run() calls call(x). */
public abstract class FnRunnable<T> implements Runnable {

    private T mArg;

    public FnRunnable<T> setArg(T arg) {
        mArg = arg;
        return this;
    }

    public T getArg() {
        return mArg;
    }

    /** Runs fn with arg; nothing when fn is null. */
    public static <T> void invoke(FnRunnable<T> fn, T arg) {
        if (fn != null) {
            fn.setArg(arg).run();
        }
    }

    @Override
    public void run() {
        call(mArg);
    }

    protected abstract void call(@NonNull T arg);
}
