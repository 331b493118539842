/*
 * Base RecyclerView adapter for a list of mixed item objects, each bound by a BaseViewHolder2.
 * Subclasses create the holders for each view type. This class keeps the item list, gives each
 * holder the adapter and listener before binding, and passes attach, detach and recycle callbacks
 * on to the holder. removeItem needs the RecyclerView passed in through setRecyclerView and waits
 * while a layout is being computed.
 */
package app.weather.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import holder.BaseViewHolder2;

import com.smart.sdk.weather.SdkLogger;
import com.smart.system.commonlib.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiItemAdapter2 extends RecyclerView.Adapter<BaseViewHolder2<Object>> {

    protected List<Object> items = new ArrayList<>();

    protected LayoutInflater inflater;

    protected Context context;

    private ItemListener listener;

    @NonNull
    @Override
    public BaseViewHolder2<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    public BaseMultiItemAdapter2(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder2<Object> holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2<Object> holder, int position) {
        // Adapter and listener are set before bind so the holder can use them during bind. They
        // are set again on every bind because holders are reused for other positions.
        holder.setAdapter(this);
        holder.setListener(listener);
        holder.bind(items.get(position), position);
    }

    /**
     * Nothing happens for a null item, for an item not in the list, or before setRecyclerView has
     * been called. indexOf finds the first equal item and remove(item) removes that same element,
     * so the index sent to notifyItemRemoved matches.
     */
    public final void removeItem(@Nullable final Object item) {
        SdkLogger.debug("BaseMultiItemAdapter", "removeItem item:" + item);
        if (item == null || recyclerView == null) {
            return;
        }
        int index = items.indexOf(item);
        SdkLogger.debug("BaseMultiItemAdapter", "removeItem index:" + index);
        if (index != -1) {
            if (recyclerView.isComputingLayout()) {
                // 布局计算中不能通知变更，稍后重试
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeItem(item);
                    }
                }, 200);
            } else {
                items.remove(item);
                notifyItemRemoved(index);
            }
        }
    }

    protected RecyclerView recyclerView;

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Replaces the contents of the adapter's own list object instead of keeping the caller's list,
     * then redraws every row.
     */
    public void setData(@Nullable List items) {
        SdkLogger.debug("BaseMultiItemAdapter", "setData  :" + (CommonUtils.size(items)));
        this.items.clear();
        CommonUtils.addAll(this.items, items);
        notifyDataSetChanged();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder2<Object> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder2<Object> holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
