/*
 * Holds the NewsCardItem list the cards are bound from, the click, touch and removal listeners
 * that subclasses pass to their view holders, and the footer holder whose state updateFootView
 * sets. While it is attached to a RecyclerView, it keeps a reference to the list and watches
 * touches on it. This way handleRvTouchDown runs on every finger down before any item sees it.
 * Subclasses create the holders and release their images.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemBaseViewHolder;
import com.smart.jijia.android.tiantianVideo.newscard.item.FootViewHolder;

import java.util.List;
import java.util.Map;

/** Base of the news list adapter: the data list, the listeners it hands to holders and the footer. */
public abstract class RecyclerViewBaseAdapter extends RecyclerView.Adapter<CardsItemBaseViewHolder> {

    protected final Context mContext;
    protected final List<NewsCardItem> mData;
    protected RecyclerView mRecyclerView;
    protected FootViewHolder mFootViewHolder;
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemTouchListener mOnItemTouchListener;
    protected OnViewAdapterCallback mOnViewAdapterCallback;

    /**
     * Returns false, so it only observes and the touch stream still goes on to the list and its
     * items; it acts on ACTION_DOWN only.
     */
    private final RecyclerView.OnItemTouchListener mRvTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                handleRvTouchDown();
            }
            return false;
        }
    };

    @SuppressWarnings("unchecked")
    public RecyclerViewBaseAdapter(Context context, List dataList, boolean darkMode) {
        mContext = context;
        mData = dataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. The list is held by reference, so the owner's changes to it
        // show after a notify call.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for subclasses and for getRecyclerView; it is null again after detach, so callers
        // must check for null.
        mRecyclerView = recyclerView;
        recyclerView.addOnItemTouchListener(mRvTouchListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Removing the listener here stops it from reaching a list this adapter no longer serves,
        // and stops it from being added twice on re-attach.
        recyclerView.removeOnItemTouchListener(mRvTouchListener);
        mRecyclerView = null;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /** Footer state (see BottomBean). */
    public void updateFootView(int state) {
        // Does nothing while no footer holder exists, so states sent before then are dropped, not
        // queued.
        if (mFootViewHolder != null) {
            mFootViewHolder.updateState(state);
        }
    }

    /** Releases the images the holders show. */
    public abstract void releaseCardItemImage();

    /** A finger went down on the list. */
    protected void handleRvTouchDown() {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListener = listener;
    }

    public void setOnViewAdapterCallback(OnViewAdapterCallback callback) {
        mOnViewAdapterCallback = callback;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, NewsCardItem newsBean, boolean supportFav, @Nullable Map<String, Object> params);
    }

    public interface OnItemTouchListener {
        boolean onItemTouch(View v, MotionEvent event, NewsCardItem item, int position);
    }

    public interface OnViewAdapterCallback {
        void onRemoved(NewsCardItem item, int position);
    }
}
