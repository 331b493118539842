/*
 * Shows a mixed list of objects, choosing each row's holder and binding from the item's class:
 * live rooms, lotteries and products each have a type, and anything else becomes a title row. The
 * same adapter serves the room list and a room's detail; bind passes each holder the item, its
 * position and the current click listener.
 */
package cps.sdk.internal.core.ui.live;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.smart.system.cps.bean.LiveRoomBean;
import com.smart.system.cps.bean.LotteryInfoBean;
import com.smart.system.cps.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

import app.cps.common.BaseViewHolder2;
import app.cps.holder.LiveRoomViewHolder;
import app.cps.holder.LotteryViewHolder;
import app.cps.holder.PlaceholderViewHolder;
import app.cps.holder.ProductViewHolder;
import app.cps.sdk.core.ui.adapter.OnItemClickListener;
import app.ui.binding.LiveDetailItemBinding;
import app.ui.binding.LiveDetailLuckyItemBinding;
import app.ui.binding.LiveDetailTitleItemBinding;
import app.ui.binding.LiveItemBinding;

/**
 * Rows of the live screens: live rooms, and in a room's detail its title rows, lotteries and
 * products.
 */
public class LiveAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    /**
     * View type codes; only their distinctness matters, as getItemViewType and onCreateViewHolder
     * share them.
     */
    private static final int TYPE_ROOM = 0;
    private static final int TYPE_LOTTERY = 1;
    private static final int TYPE_PRODUCT = 2;
    private static final int TYPE_TITLE = 3;

    private final Context context;
    /**
     * Changed directly, the list redraws only after a notify call such as the one in setData.
     */
    public final List<Object> items = new ArrayList<>();
    private OnItemClickListener listener;

    public LiveAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<?> data) {
        // Clears before copying, so the caller's list is copied in and later changes to it need
        // another setData; everything is redrawn.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Checked in order; e.g. a PlaceholderItem matches none of the three classes and gets
        // TYPE_TITLE.
        return item instanceof LiveRoomBean ? TYPE_ROOM : item instanceof LotteryInfoBean ? TYPE_LOTTERY
                : item instanceof ProductBean ? TYPE_PRODUCT : TYPE_TITLE;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's own context, while parent only supplies layout
        // params.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_ROOM:
                return new LiveRoomViewHolder(context, LiveItemBinding.inflate(inflater, parent, false));
            case TYPE_LOTTERY:
                return new LotteryViewHolder(context, LiveDetailLuckyItemBinding.inflate(inflater, parent, false));
            case TYPE_PRODUCT:
                return new ProductViewHolder(context, LiveDetailItemBinding.inflate(inflater, parent, false));
            default:
                return new PlaceholderViewHolder(context, LiveDetailTitleItemBinding.inflate(inflater, parent, false));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        // Set on every bind, so a listener replaced after rows exist reaches them when they are
        // next bound.
        holder.setOnItemClickListener(listener);
        holder.bind(items.get(position), position);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder2 holder) {
        // Each recycled holder runs its recycle method before reuse.
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
