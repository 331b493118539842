/*
 * Backs a RecyclerView with one mutable list of untyped items and hands each view event to the
 * holder. setData replaces the whole list and redraws every row. onBindViewHolder first gives the
 * holder this adapter and the shared item listener, then passes the item at that position through
 * onItemBindViewHolder. Attach, detach and recycle callbacks go to the holder's own no-argument
 * hooks, so subclasses put per-row behaviour in holders and create them by overriding
 * onCreateViewHolder.
 */
package com.smart.system.commonlib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.util.SimpleLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder<Object>> {

    /**
     * The constructor replaces this with the runtime subclass name, so log lines show which
     * concrete adapter wrote them.
     */
    private String tag = BaseMultiItemAdapter.class.getSimpleName();

    protected Context context;
    protected LayoutInflater inflater;
    private OnRvItemEventListener itemEventListener;
    /**
     * Positions given to onBindViewHolder index straight into this list, and getItemCount reports
     * its size.
     */
    protected List<Object> items = new ArrayList<>();

    public BaseMultiItemAdapter(Context context) {
        tag = getClass().getSimpleName();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder<Object> holder, int position) {
        // Because this method is final, the adapter and listener are wired before any subclass
        // code sees the holder. The listener is set again on every bind, so a reused holder gets
        // the current one.
        holder.bindAdapter(this);
        holder.setItemEventListener(itemEventListener);
        onItemBindViewHolder(holder, items.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder<Object> holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<Object> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder<Object> holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    /**
     * Rows that are already bound keep the old listener until they are bound again, because the
     * listener reaches holders only in onBindViewHolder.
     */
    public void setItemEventListener(OnRvItemEventListener listener) {
        itemEventListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected void onItemBindViewHolder(@NonNull BaseViewHolder<Object> holder, Object o, int position) {
        holder.onBindViewHolder(o, position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(@Nullable List<?> l) {
        SimpleLogger.log(tag, "setData  :" + CommonUtils.describe(l));
        // The list is emptied first, so no item from an earlier call survives a setData.
        items.clear();
        CommonUtils.addAll(items, l);
        // Whole-list refresh with no diffing: every visible row is rebound and no per-item change
        // animations run.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }
}
