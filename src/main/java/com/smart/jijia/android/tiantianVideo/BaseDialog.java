/*
 * Builds an AlertDialog from the subclass's view plus stored title, message and button texts, and
 * tracks it by key in a static map. alert first dismisses any dialog still registered under the
 * same key, then registers and shows the new one. dismissDiaglog closes a dialog by its key from
 * anywhere. Dialogs are shown from the main thread, and the map is also changed there by the
 * dismiss callbacks.
 */
package com.smart.jijia.android.tiantianVideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Alert dialog built from a subclass's content view; one dialog per key is shown at a time and
 * can be dismissed through that key.
 */
public abstract class BaseDialog {

    /**
     * Maps each key to the dialog currently registered for it, so there is at most one entry per
     * key.
     */
    private static final Map<String, AlertDialog> sShowing = new HashMap<>();

    private final String mKey;
    protected String mTitle;
    protected String mMessage;
    protected String mPositive;
    protected String mNegative;
    private Runnable mPositiveRunnable;
    private Runnable mNegativeRunnable;

    public BaseDialog(String key) {
        mKey = key;
    }

    public abstract View onCreateView(Context context);

    /**
     * The setters return this so calls can be chained before alert.
     */
    public BaseDialog setPositiveButton(String text, Runnable runnable) {
        mPositive = text;
        mPositiveRunnable = runnable;
        return this;
    }

    public BaseDialog setNegativeButton(String text, Runnable runnable) {
        mNegative = text;
        mNegativeRunnable = runnable;
        return this;
    }

    public BaseDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public void alert(Activity activity) {
        // Closing the previous dialog first keeps only one dialog per key on screen.
        dismissDiaglog(mKey);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setView(onCreateView(activity))
                .setPositiveButton(mPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // AlertDialog closes itself after a button click, so the runnable only
                        // does the caller's action; with a null runnable the click just closes the
                        // dialog.
                        if (mPositiveRunnable != null) {
                            mPositiveRunnable.run();
                        }
                    }
                })
                .setNegativeButton(mNegative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mNegativeRunnable != null) {
                            mNegativeRunnable.run();
                        }
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // A dismiss callback can arrive after its dialog was replaced, so the identity
                // check keeps an old dialog's dismissal from removing the newer entry under the
                // same key.
                if (sShowing.get(mKey) == d) {
                    sShowing.remove(mKey);
                }
            }
        });
        sShowing.put(mKey, dialog);
        dialog.show();
    }

    public static void dismissDiaglog(String key) {
        // Removing the entry before dismissing means the dismiss listener finds no matching entry
        // and leaves the map alone.
        AlertDialog dialog = sShowing.remove(key);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
