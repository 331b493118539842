/*
 * Holds a flat list of mixed items and maps each to one of seven view types: products, five
 * activity group styles and the load-more footer. viewTypeOf picks the type from the item's class
 * and a group's style, createActivityHolder builds the matching holder, and bindItem chooses what
 * that holder receives. Non-product rows span both columns when a StaggeredGridLayoutManager lays
 * out the list. The footer is one indicator view reused by every footer holder.
 */
package app.cps.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.smart.system.cps.bean.ActivityGroupBean;
import com.smart.system.cps.bean.ActivityInfoBean;
import com.smart.system.cps.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

import app.cps.common.BaseViewHolder2;
import app.cps.home.holder.ActivityInfoHolder;
import app.cps.home.holder.ActivityListHolder;
import app.cps.home.holder.ActivityListItemHolder;
import app.cps.home.holder.BannerHolder;
import app.cps.home.holder.ProductHolder;
import app.cps.home.holder.ThreeImageHolder2;
import app.cps.home.holder.TwoImageHolder2;
import app.cps.sdk.core.ui.adapter.OnItemClickListener;
import app.cps.sdk.core.ui.widget.LoadMoreIndicator;
import app.ui.binding.ActivityInfoBinding;
import app.ui.binding.ActivityListBinding;
import app.ui.binding.BannerBinding;
import app.ui.binding.ProductBinding;
import app.ui.binding.ThreeImageItemBinding;
import app.ui.binding.TwoImageItemBinding;

/**
 * The product grid: products in two columns; activity groups (banner, two or three images, list,
 * single activity) and the load-more footer span both columns.
 */
public class ProductAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

    /**
     * Types 1 to 4 equal the group style values they stand for, which lets viewTypeOf return a
     * style directly as the type.
     */
    static final int TYPE_PRODUCT = 0;
    static final int TYPE_BANNER = 1;
    static final int TYPE_TWO_IMAGES = 2;
    static final int TYPE_THREE_IMAGES = 3;
    static final int TYPE_LIST = 4;
    static final int TYPE_ACTIVITY = 5;
    static final int TYPE_LOAD_MORE = 6;

    public final Context context;
    /**
     * The shown items in order; setData and appendData change it and notify the adapter.
     */
    public final List<Object> items = new ArrayList<>();
    /**
     * One view for the whole adapter, so the caller can show loading state on it through
     * getLoadMoreIndicator.
     */
    private final LoadMoreIndicator loadMoreIndicator;
    private OnItemClickListener listener;

    public ProductAdapter(Context context) {
        this.context = context;
        loadMoreIndicator = new LoadMoreIndicator(context);
    }

    /**
     * Copies the items, so later changes to data do not reach the adapter; null empties the list.
     */
    public void setData(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Adds a page in front of the load-more footer. */
    public void appendData(List<?> data) {
        // A null or empty page returns without notifying.
        if (data == null || data.isEmpty()) {
            return;
        }
        // Inserts before the footer when the last item is a LoadMoreBean, else at the end.
        // Example: with 10 items, the footer at 9 and a page of 20, the page goes to 9 through 28
        // and the footer moves to 29.
        int at = !items.isEmpty() && items.get(items.size() - 1) instanceof LoadMoreBean ? items.size() - 1 : items.size();
        items.addAll(at, data);
        notifyItemRangeInserted(at, data.size());
    }

    public void addData(List<?> data) {
        appendData(data);
    }

    public void clear() {
        setData(null);
    }

    public LoadMoreIndicator getLoadMoreIndicator() {
        return loadMoreIndicator;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeOf(items.get(position));
    }

    static int viewTypeOf(Object item) {
        if (item instanceof ProductBean) {
            return TYPE_PRODUCT;
        }
        if (item instanceof LoadMoreBean) {
            return TYPE_LOAD_MORE;
        }
        if (item instanceof ActivityGroupBean) {
            int style = ((ActivityGroupBean) item).getStyle();
            // Styles 1 to 4 map to the same type; any other style, such as 0 or 7, falls back to
            // the single activity row.
            return style >= TYPE_BANNER && style <= TYPE_LIST ? style : TYPE_ACTIVITY;
        }
        // Any other object also gets the single activity row.
        return TYPE_ACTIVITY;
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PRODUCT) {
            return new ProductHolder(context, ProductBinding.inflate(LayoutInflater.from(context), parent, false));
        }
        if (viewType == TYPE_LOAD_MORE) {
            // A view can have only one parent, so the shared indicator is detached from an earlier
            // holder's parent before a new holder takes it; adding it again while attached would
            // throw.
            if (loadMoreIndicator.getParent() != null) {
                ((ViewGroup) loadMoreIndicator.getParent()).removeView(loadMoreIndicator);
            }
            // Gives the indicator full-width RecyclerView layout params, replacing any left over
            // from its earlier parent.
            loadMoreIndicator.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // This holder only wraps the indicator; bind hands it the LoadMoreBean.
            return new ActivityListItemHolder(context, loadMoreIndicator);
        }
        return createActivityHolder(context, parent, viewType);
    }

    static BaseViewHolder2 createActivityHolder(Context context, ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_BANNER:
                return new BannerHolder(context, BannerBinding.inflate(inflater, parent, false));
            case TYPE_TWO_IMAGES:
                return new TwoImageHolder2(context, TwoImageItemBinding.inflate(inflater, parent, false));
            case TYPE_THREE_IMAGES:
                return new ThreeImageHolder2(context, ThreeImageItemBinding.inflate(inflater, parent, false));
            case TYPE_LIST:
                return new ActivityListHolder(context, ActivityListBinding.inflate(inflater, parent, false));
            default:
                // TYPE_ACTIVITY and any unknown type get the single activity holder.
                return new ActivityInfoHolder(context, ActivityInfoBinding.inflate(inflater, parent, false));
        }
    }

    /** A group of another style is shown as its first activity. */
    static Object bindItem(Object item, int viewType) {
        // Only groups shown as TYPE_ACTIVITY are unwrapped; a group with no activities binds null,
        // so the holder must cope with a null item.
        if (viewType == TYPE_ACTIVITY && item instanceof ActivityGroupBean) {
            List<ActivityInfoBean> infos = ((ActivityGroupBean) item).getActivityInfos();
            return infos == null || infos.isEmpty() ? null : infos.get(0);
        }
        return item;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        int viewType = getItemViewType(position);
        // Every non-product row spans both columns. Product rows keep one column, and since types
        // never share holders, a product holder never carries a full span.
        if (viewType != TYPE_PRODUCT) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
        // Set on every bind, so holders pick up a listener that was set after they were created.
        holder.setOnItemClickListener(listener);
        // The item passes through bindItem first, and the position is stored for click reports.
        holder.bind(bindItem(items.get(position), viewType), position);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder2 holder) {
        // Lets the holder release what it holds through onRecycle before it is reused.
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
