/*
 * Adapts a list of NewsCardItem to a RecyclerView, placing header views before the items and, when
 * load-more is on and there is at least one item, a footer after them. Adapter positions map to
 * mData by subtracting the header count, and getItemCount, getItemViewType and onBindViewHolder
 * must all agree on that layout. Header view types are the header map keys, the footer uses type
 * 14, and data types come from each item. Data changes go through addData, setData, clearAllData
 * and removeItem, each of which posts the matching notify call; removeItem defers itself while the
 * RecyclerView is computing layout.
 */
package com.quatalio.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.common.debug.DebugLogUtil;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.newscard.vh.BaseViewHolder;
import com.quatalio.android.tiantianVideo.newscard.vh.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 单个RV页面场景可处理多种数据类型的Adapter的封装， 子类处理不同数据类型。
 */
public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header view types start here and rise by one per header, so the first header gets 100000 and
     * the second 100001, well apart from the footer type 14.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static String TAG = "BaseMultiItemAdapter";
    /**
     * When false, getItemCount leaves out the footer, so the footer position and type 14 are never
     * reached.
     */
    private boolean mSupportLoadMore = false;
    public interface FooterUIHandler {
        void loadingMoreStart();

        void loadingMoreEnd(String msg);
    }
    /**
     * Set each time a footer holder is created, so it holds the latest footer view and stays null
     * until then.
     */
    private LoadMoreView mFooterView;
    protected final MultiChannel mMultiChannel;
    protected List<NewsCardItem> mData = new ArrayList<NewsCardItem>();
    protected Context mContext;
    protected LayoutInflater layoutInflater;
    /**
     * Maps a header view type to its view; keys are added in rising order, so keyAt(i) is the view
     * type of the header at position i.
     */
    private SparseArray<View> mHeaderViews = new SparseArray<>();
    protected final SmartInfoPage mPage;
    protected final RecyclerView mRv;
    //事件监听
    protected OnRvItemEventListener mOnRvItemEventListener;

    /**
     * The inflater is built once from the given context, and the page and channel are passed to
     * every holder this class creates.
     */
    public BaseMultiItemAdapter(Context context, RecyclerView rv, @NonNull SmartInfoPage page, MultiChannel multiChannel) {
        mContext = context;
        mPage = page;
        mRv = rv;
        mMultiChannel = multiChannel;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setSupportLoadMore(boolean supportLoadMore) {
        mSupportLoadMore = supportLoadMore;
    }

    /**
     * True for positions 0 to getHeadersCount() - 1, which sit before any data item.
     */
    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    /**
     * The key is the next number after the existing ones, so headers show in the order they were
     * added; with two headers already present, the new one gets 100002.
     */
    public void addHeaderView(View view) {
        mHeaderViews.put(BASE_ITEM_TYPE_HEADER + mHeaderViews.size(), view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    //除去  FooterView   &  HeaderView的数据源
    @NonNull
    public List<NewsCardItem> getData() {
        return mData;
    }

    /**
     * 数据源中追加一个个集合
     * @param newData  :newData data to be added to the end of the original data source
     */
    public List<NewsCardItem> addData(@Nullable List<? extends NewsCardItem> newData) {
        DebugLogUtil.d(TAG, "addData  :" + CommonUtils.getListSize(newData));
        // Null or empty input changes nothing and just returns the current list; otherwise the
        // items are appended and the same live list is returned.
        if (!CommonUtils.isEmpty(newData)) {
            int oldCount = getItemCount();
            mData.addAll(newData);
            // The range starts after the headers and the old items. With 1 header, 5 old items and
            // 3 new ones, it covers positions 6 to 8. Its size comes from getItemCount, so it also
            // counts the load-more footer that the first items bring.
            notifyItemRangeInserted(getHeadersCount() +mData.size() - newData.size(), getItemCount() - oldCount);
        }
        return mData;
    }

    /**
     * 数据源填充为一个新的数据集合
     * @param newData  :set new data as the data source
     */
    public void setData(@Nullable List<? extends NewsCardItem> newData) {
        DebugLogUtil.d(TAG, "setData  :" + CommonUtils.getListSize(newData));
        // Null or empty input is ignored and the old items stay, so emptying the list takes
        // clearAllData; otherwise the whole list is replaced and every row is redrawn.
        if (!CommonUtils.isEmpty(newData)) {
            mData.clear();
            mData.addAll(newData);
            notifyDataSetChanged();
        }
    }

    public void clearAllData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With load-more on, 2 headers and 5 items give 2 + 5 + 1 = 8 rows, the last being the
        // footer; with no items only the 2 headers count, so an empty list shows no footer. With
        // load-more off, the same case gives 7.
        int count = 0;
        if (mSupportLoadMore) {
            count = mData.size() > 0 ? mData.size() + 1 : 0;
            count += getHeadersCount();
        } else {
            //不支持加载更多时，使用常规规则， 类似于原生已有Recycler，不带HeaderFooter;
            count = mData.size() + getHeadersCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount;
        int headersCount = getHeadersCount();
        itemCount = headersCount + mData.size();
        // With 1 header and 3 items, position 0 returns 100000, positions 1 to 3 return the items'
        // own types, and position 4, which exists only with load-more on, returns the footer type
        // 14.
        if (position < headersCount) {
            return mHeaderViews.keyAt(position);
        } else if (position < itemCount) {
            return mData.get(position - headersCount).getItemViewType();
        }
        // 加载更多footer的类型
        return 14;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type found in the header map gets a plain holder around that header view, and
        // type 14 gets a new footer; for any other type this method returns null.
        View headerView = mHeaderViews.get(viewType);
        if (headerView != null) {
            return new BaseViewHolder(headerView, viewType, mPage, mMultiChannel);
        } else if (viewType == 14) {
            // A fresh footer view is made for each footer holder, and mFooterView is overwritten
            // to point at it.
            mFooterView = new LoadMoreView(mContext);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mFooterView.setLayoutParams(layoutParams);
            return new LoadMoreHolder(mFooterView, viewType, mPage, mMultiChannel);
        }
        return null;
    }

    //FooterView 获取
    @NonNull
    public FooterUIHandler getFooterUIHandler() {
        // mFooterView stays null until onCreateViewHolder has built a footer holder, so this can
        // return null before the footer first appears.
        return mFooterView;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int itemCount;
        int headersCount = getHeadersCount();
        itemCount = headersCount + mData.size();
        // Headers and the footer are not bound. Only positions between them reach the holder,
        // which gets the index into mData rather than the adapter position, and the listener is
        // set first so the holder has it while binding.
        if (isHeaderViewPos(position)) {
            return;
        } else if (position < itemCount) {
            int normalPos = position - headersCount;
            final NewsCardItem baseNews = mData.get(normalPos);
            holder.setOnRvItemEventListener(mOnRvItemEventListener);
            holder.onBindViewHolder(baseNews, normalPos);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release its own state when RecyclerView recycles it.
        holder.onViewRecycled();
    }

    /**
     * Empty implementations of every listener method, so a caller can override only the events it
     * needs.
     */
    public static class OnRvItemEventListenerAdapter implements OnRvItemEventListener {

        @Override
        public void onClickFavorite(View v, NewsCardItem baseNews, boolean selected, Runnable dismiss) {

        }

        @Override
        public void onItemMisLike(View v, NewsCardItem baseNews, int newsPosition, int dislikePosition) {

        }

        @Override
        public void onItemClick(boolean handed, View v, NewsCardItem baseNews, int newsPosition, int op) {

        }

        @Override
        public void onItemExposure(View v, NewsCardItem baseNews, int newsPosition, int op) {
        }
    }

    /**
     * Adds favorite, exposure and dislike events to the click events inherited from
     * OnRvItemClickListener.
     */
    public interface OnRvItemEventListener extends OnRvItemClickListener{
        void onClickFavorite(View v, NewsCardItem baseNews, boolean selected, Runnable dismiss);

        void onItemExposure(View v, NewsCardItem baseNews, int newsPosition, int op);

        void onItemMisLike(View v, NewsCardItem baseNews, int newsPosition, int dislikePosition);
    }

    public void setOnRvItemEventListener(OnRvItemEventListener onRvItemEventListener) {
        // Only holders bound after this call receive the new listener, since it is handed over in
        // onBindViewHolder.
        mOnRvItemEventListener = onRvItemEventListener;
    }

    public void removeItem(@Nullable final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews != null) {
            // Items are matched by equals, and an item not in the list is ignored.
            final int oldPosition = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "removeItem index:" + oldPosition);
            if (oldPosition != -1) {

                // The retry runs the whole method again after 200 ms, looking the item up afresh,
                // and keeps deferring for as long as layout is still being computed.
                if (mRv.isComputingLayout()) {
                    //RecyclerView计算布局时不能改变adapter数据源，延迟后重试
                    mRv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeItem(baseNews);
                        }
                    }, 200);
                } else {
                    // remove(Object) drops the first equal element, the same one indexOf found.
                    // The count comes from getItemCount, so removing the last item also removes the
                    // load-more footer behind it.
                    int oldCount = getItemCount();
                    mData.remove(baseNews);
                    notifyItemRangeRemoved(oldPosition + getHeadersCount(), oldCount - getItemCount());
                }
            }
        }
    }

    public void notifyItemChanged(@Nullable NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "notifyItemChanged baseNews:" + baseNews);
        if (baseNews != null) {
            // Converts the index in mData to an adapter position by adding the header count: with
            // 2 headers, item 3 refreshes position 5. Items not in the list are ignored.
            final int oldPosition = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "notifyItemChanged index:" + oldPosition);
            if (oldPosition != -1) {
                notifyItemChanged(oldPosition + getHeadersCount());
            }
        }
    }
}
