/*
 * Adapts a list of NewsCardItem objects to a RecyclerView whose rows fall into three zones: header
 * views first, then one row per item in mData, then, when load-more is on and the list is not
 * empty, one footer row. getItemViewType, onBindViewHolder, notifyItemChanged and removeItem map
 * between adapter positions and data indexes by adding or subtracting the header count, so every
 * header shifts every item row. Header views are stored under their own view types, which lets
 * onCreateViewHolder find a header by type alone. addData and removeItem read getItemCount before
 * and after changing mData and notify exactly that difference, while setData and clearAllData
 * refresh the whole list.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.newscard.vh.BaseViewHolder;
import com.smart.jijia.android.tiantianVideo.newscard.vh.LoadMoreHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static String TAG = "BaseMultiItemAdapter";

    /**
     * Header view types are this base plus the header count at the time of adding, so the first
     * header gets 100000 and the third 100002.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    /**
     * Handed to each item holder in onBindViewHolder just before it binds, so a listener set later
     * reaches only rows bound after that.
     */
    protected OnRvItemEventListener mOnRvItemEventListener;

    /**
     * Gives empty bodies for the listener callbacks so a caller can subclass it and override only
     * the events it needs.
     */
    public static class OnRvItemEventListenerAdapter implements OnRvItemEventListener {

        @Override
        public void onClickFavorite(View view, NewsCardItem item, boolean isFavorite, Runnable rollBack) {
        }

        @Override
        public void onItemClick(boolean isSocial,View view, NewsCardItem news, int pos, int action) {

        }

        @Override
        public void onItemExposure(View view, NewsCardItem item, int pos, int Visiblepercentage) {

        }

        @Override
        public void onItemMisLike(View view, NewsCardItem item, int pos, int action) {
        }
    }

    /**
     * Adds exposure, dislike and favorite-click events to the click callbacks inherited from
     * OnRvItemClickListener.
     */
    public interface OnRvItemEventListener extends OnRvItemClickListener{
        /**
         * 曝光事件
         */
        void onItemExposure(View view, NewsCardItem item, int pos, int visiblePercentage);

        void onItemMisLike(View view, NewsCardItem item, int pos, int action);

        /**
         * 点击收藏
         */
        void onClickFavorite(View view, NewsCardItem item, boolean isFavorite, Runnable rollBack);
    }

    /**
     * Type through which getFooterUIHandler exposes the load-more footer, so callers can switch it
     * between loading and idle UI.
     */
    public interface FooterUIHandler {

        /**
         * Fire when start loading. You should promise that this method is called when loading more start.
         * You should change UI to loading more UI in this method
         */
        void loadingMoreStart();

        /**
         * Fire when loading end. You should promise that this method is called when loading more end.
         * You should change UI to normal in this method
         *
         * @param type loading more end type
         */
        void loadingMoreEnd(String type);
    }

    /**
     * Keys are header view types and values the header views; SparseArray keeps keys sorted and
     * keys only grow, so keyAt(i) is the i-th header added and matches adapter position i.
     */
    private SparseArray<View> mHeaderViews;
    /**
     * Set in onCreateViewHolder each time RecyclerView asks for a footer holder, so it holds the
     * newest footer.
     */
    private LoadMoreView mFooterView;
    protected List<NewsCardItem> mData;
    /**
     * When true, getItemCount adds one footer row, but only while mData holds at least one item.
     */
    private boolean mSupportLoadMore = false;

    protected Context mContext;
    protected final RecyclerView mRv;
    protected final MultiChannel mMultiChannel;

    protected final SmartInfoPage mPage;

    protected LayoutInflater layoutInflater;

    public BaseMultiItemAdapter(Context context, RecyclerView rv, @NonNull SmartInfoPage page,
                                MultiChannel multiChannel) {
        this.mData = new ArrayList<>();
        this.mHeaderViews = new SparseArray<>();
        this.mContext = context;
        this.mPage = page;
        this.mRv = rv;
        this.mMultiChannel = multiChannel;

        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Returns the footer from the latest footer holder creation, so it reflects only a footer
     * RecyclerView has already asked for.
     */
    @NonNull
    public FooterUIHandler getFooterUIHandler() {
        return mFooterView;
    }


    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    /**
     * A null or empty list changes nothing and sends no notification. The range starts at the
     * first new row. Example: 2 headers, 7 old items and 3 new ones give a start of 2 + 10 - 3 = 9
     * and a count of 3. The count comes from getItemCount, so it includes the load-more footer
     * that the first items bring. Returns the live list, not a copy.
     */
    public List<NewsCardItem> addData(@Nullable List<? extends NewsCardItem> data) {
        DebugLogUtil.d(TAG, "addData  :" + CommonUtils.getListSize(data));
        if (!CommonUtils.isEmpty(data)) {
            int oldCount = getItemCount();
            mData.addAll(data);
            notifyItemRangeInserted(getHeadersCount() + mData.size() - data.size(), getItemCount() - oldCount);
        }
        return mData;
    }


    /**
     * The key is the current size plus the base, so headers get consecutive types in the order
     * added; no change notification is sent here.
     */
    public void addHeaderView(View header) {
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, header);
    }

    /**
     * Unlike setData, this empties the list outright, and with no items the footer row also drops
     * out of getItemCount.
     */
    public void clearAllData() {
        mData.clear();
        notifyDataSetChanged();
    }

    @NonNull
    public List<NewsCardItem> getData() {
        return mData;
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    /**
     * Example: 2 headers and 5 items give 8 with load-more on and 7 with it off; with no items
     * both give 2, since the footer needs at least one item.
     */
    @Override
    public int getItemCount() {
        int total = 0;
        if (mSupportLoadMore) {
            total = mData.size() > 0 ? mData.size() + 1 : 0;
            total += getHeadersCount();
        } else {
            total = mData.size();
            total += getHeadersCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeadersCount();
        // First adapter position after the last item; any position from here on is the footer.
        int postCount = headerCount + mData.size();
        if (position < headerCount) {
            // Returns the header's key, the same type onCreateViewHolder later looks up in
            // mHeaderViews.
            return mHeaderViews.keyAt(position);
        }
        if (position < postCount) {
            return mData.get(position - headerCount).getItemViewType();
        }
        // load more footer
        return NewsCardItem.ITEM_TYPE_FOOTER;
    }


    /**
     * Finds the item by equals, first match only, and shifts its index past the headers; an item
     * not in the list triggers no notification.
     */
    public void notifyItemChanged(@Nullable NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "notifyItemChanged baseNews:" + baseNews);
        if (baseNews != null) {
            int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "notifyItemChanged index:" + index);
            if (index != -1) {
                notifyItemChanged(index + getHeadersCount());
            }
        }
    }

    /**
     * Removes the first element equal to baseNews and notifies exactly the rows that disappear.
     */
    public void removeItem(@Nullable final NewsCardItem baseNews) {
        DebugLogUtil.d(TAG, "removeItem baseNews:" + baseNews);
        if (baseNews != null) {
            final int index = mData.indexOf(baseNews);
            DebugLogUtil.d(TAG, "removeItem index:" + index);
            if (index != -1) {

                // RecyclerView rejects adapter notifications while it computes layout, so the call
                // is retried after 200 ms; the retry looks the item up again in case it moved or
                // left the list meanwhile.
                if (mRv.isComputingLayout()) {
                    mRv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            removeItem(baseNews);
                        }
                    }, 200);
                    return;
                }

                // The count comes from getItemCount, so removing the last item also removes the
                // load-more footer behind it.
                int oldCount = getItemCount();
                mData.remove(baseNews);
                notifyItemRangeRemoved(index + getHeadersCount(), oldCount - getItemCount());
            }
        }
    }

    /**
     * A null or empty list is ignored, so this cannot clear the adapter; clearAllData does that.
     */
    public void setData(@Nullable List<? extends NewsCardItem> data) {
        DebugLogUtil.d(TAG, "setData  :" + CommonUtils.getListSize(data));
        if (!CommonUtils.isEmpty(data)) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setOnRvItemEventListener(OnRvItemEventListener listener) {
        mOnRvItemEventListener = listener;
    }

    /**
     * Sends no notification, so the footer row only shows up or goes away at the next refresh or
     * count change.
     */
    public void setSupportLoadMore(boolean supportLoadMore) {
        mSupportLoadMore = supportLoadMore;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int headerCount = getHeadersCount();
        int postCount = headerCount + mData.size();
        // Header rows keep the views they were built with, and footer positions fail both checks,
        // so neither is bound here.
        if (position < headerCount) {
            return;
        }
        if (position < postCount) {
            int newsIndex = position - headerCount;
            final NewsCardItem item = mData.get(newsIndex);
            // The listener is set before binding so the holder already has it while binding; the
            // index passed is the data index, not the adapter position.
            holder.setOnRvItemEventListener(mOnRvItemEventListener);
            holder.onBindViewHolder(item, newsIndex);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A header's view type is its key in mHeaderViews, so a hit here means this is a header
        // row.
        View headerView = mHeaderViews.get(viewType);
        if (headerView != null) {
            BaseViewHolder headerViewHolder = new BaseViewHolder(headerView, viewType,
                    mPage, mMultiChannel);
            return headerViewHolder;
        }
        BaseViewHolder holder = null;

        // Only the footer type is built in this switch; for any other type the method returns
        // null.
        switch (viewType) {
            // load more footer
            case NewsCardItem.ITEM_TYPE_FOOTER: {
                // Each footer holder gets a new LoadMoreView, which replaces mFooterView.
                mFooterView = new LoadMoreView(mContext);
                mFooterView.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new LoadMoreHolder(mFooterView, viewType, mPage, mMultiChannel);
                break;
            }
        }

        return holder;
    }


    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }
}
