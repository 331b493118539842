/*
 * Holds one row's view together with the item and position it was last bound to. A click on the
 * row's root view becomes an OnRvItemEventListener call that carries that item and position. The
 * adapter sets the listener and then calls onBindViewHolder on each bind. Subclasses override the
 * empty lifecycle hooks and bindAdapter as they need.
 */
package com.smart.system.commonlib.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.system.commonlib.util.SimpleLogger;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Context context;
    protected T item;
    protected OnRvItemEventListener itemEventListener;
    protected int position;
    protected String tag;

    public BaseViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        // The hex hash-code suffix tells apart holders of the same class in the logs.
        tag = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());
        SimpleLogger.log(tag, "itemView:" + itemView);
        this.context = context;
    }

    protected final void dispatchItemClick(Object o) {
        if (null != itemEventListener) {
            // longClick is always false here. The position sent is the one stored at the last
            // bind, not one read fresh from the adapter.
            itemEventListener.onItemEvent(itemView, o, BaseViewHolder.this.position, false);
        }
    }

    public void setItemEventListener(OnRvItemEventListener listener) {
        itemEventListener = listener;
    }

    public void bindAdapter(BaseMultiItemAdapter adapter) {
    }

    public final Context getContext() {
        return context;
    }

    public final T getItem() {
        return item;
    }

    public void onBindViewHolder(T o, int position) {
        // Stored so that getItem, onClick and onViewRecycled can report the bound item and
        // position later.
        item = o;
        this.position = position;
        SimpleLogger.log(tag, "onBindViewHolder " + o + ", position:" + position);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the root view dispatch. A child view that uses this holder as its click
        // listener is ignored here unless a subclass handles it.
        if (v == itemView) {
            dispatchItemClick(getItem());
        }
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    public void onViewRecycled() {
        SimpleLogger.log(this.tag, "onViewRecycled " + this.item + ", position:" + this.position);
    }
}
