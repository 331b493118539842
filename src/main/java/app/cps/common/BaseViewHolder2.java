/*
 * Base of the list holders. bind records the item and its position, and a tap is forwarded with
 * them to the listener the adapter sets. Subclasses show the item themselves and can clean up in
 * onRecycle.
 */
package app.cps.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.cps.sdk.core.ui.adapter.OnItemClickListener;

/**
 * Base holder of the shopping lists: keeps the bound item and position, and reports a tap on the
 * item (or on one of its sub-items) to the adapter's OnItemClickListener.
 */
public abstract class BaseViewHolder2<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final String TAG;
    public final String logTag;
    private final Context context;
    private T item;
    private int bindPosition;
    private OnItemClickListener listener;

    public BaseViewHolder2(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        // Both tags are the simple name of the concrete subclass, since getClass runs on the
        // actual instance.
        TAG = getClass().getSimpleName();
        logTag = TAG;
    }

    public void bind(T data, int position) {
        item = data;
        bindPosition = position;
    }

    public void recycle() {
        onRecycle();
    }

    public void onRecycle() {
    }

    public Context getContext() {
        return context;
    }

    public T getItem() {
        return item;
    }

    public T getData() {
        return item;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Runs only for views that have this holder set as their click listener; the constructor sets
     * none.
     */
    @Override
    public void onClick(View v) {
        onItemClick(item);
    }

    /** Reports data (the item itself or one of its sub-items) as tapped. */
    public void onItemClick(Object data) {
        if (listener != null) {
            // The position is the one given at the last bind, not re-read from the adapter.
            // Without a listener the tap is ignored, and the last argument is always false here.
            listener.onItemClick(itemView, data, bindPosition, false);
        }
    }
}
