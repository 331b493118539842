/*
 * RecyclerView adapter that keeps its own list of activity groups only to count rows. It hands
 * view types, holder creation and binding to an internal ProductAdapter, which is fed a copy of
 * the same list. setData fills both lists, and clicks are forwarded to the ProductAdapter's
 * listener.
 */
package app.cps.sdk.core.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.smart.system.cps.bean.ActivityGroupBean;

import java.util.ArrayList;
import java.util.List;

import app.cps.common.BaseViewHolder2;
import app.cps.home.ProductAdapter;

/**
 * The activity groups of a platform page, one row per group in its style.
 */
public class ActivityAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    private final List<ActivityGroupBean> groups = new ArrayList<>();
    /**
     * Used only as the holder factory and binder; its data mirrors groups.
     */
    private final ProductAdapter holders;

    public ActivityAdapter(Context context) {
        holders = new ProductAdapter(context);
    }

    public void setData(List<ActivityGroupBean> data) {
        groups.clear();
        if (data != null) {
            groups.addAll(data);
        }
        // A fresh copy goes to ProductAdapter so both adapters hold the same groups in the same
        // order, keeping positions in line with getItemCount. Null data clears both.
        holders.setData(new ArrayList<>(groups));
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        holders.setOnItemClickListener(listener);
    }

    @Override
    public int getItemViewType(int position) {
        return holders.getItemViewType(position);
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holders.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        holders.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder2 holder) {
        // Calls the holder's own recycle() whenever RecyclerView recycles it.
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        // The count comes from this adapter's own list, not from ProductAdapter.
        return groups.size();
    }
}
