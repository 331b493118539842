/*
 * Base holder for every card in the news list: it keeps the bound item, its position and the item
 * view type, and reports clicks, favorites, dislikes and exposures to an optional
 * OnRvItemEventListener. The adapter calls onBindViewHolder to store the item and onViewRecycled()
 * to let the subclass clean up before the item is cleared. Each notify method does nothing when no
 * listener is set, except notifyClickFavorite, which then runs its callback directly.
 */
package com.quatalio.android.tiantianVideo.newscard.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.newscard.view.BaseMultiItemAdapter;
import com.quatalio.android.tiantianVideo.newscard.view.MultiItemAdapter;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    // Simple class name plus hex hash code, e.g. BaseViewHolder-65efc
    protected final String TAG = getClass().getSimpleName() + '-' + Integer.toHexString(hashCode());

    private final Context mContext;
    /**
     * Null before the first bind and again after onViewRecycled(); getCurBaseNews exposes it so
     * async callbacks can check that the holder was not rebound.
     */
    protected NewsCardItem mBaseNews;

    protected int mPosition;
    protected final int mItemViewType;
    @NonNull
    protected final SmartInfoPage mSmartInfoPage;
    @Nullable
    protected MultiItemAdapter mMultiItemAdapter;
    @Nullable
    protected BaseMultiItemAdapter.OnRvItemEventListener mOnRvItemEventListener;

    public BaseViewHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage,
                          MultiChannel multiChannel) {
        super(itemView);
        mContext = itemView.getContext();
        mItemViewType = itemViewType;
        mSmartInfoPage = smartInfoPage;

        // Routes taps on the whole card to onClick, which reports them as clicks not made by the
        // user (byUser false).
        itemView.setOnClickListener(this);
    }

    public Context getContext() {
        return mContext;
    }

    @Nullable
    protected final NewsCardItem getCurBaseNews() {
        return mBaseNews;
    }
    
    /**
     * Reads the radius straight from the widget params returned by the page.
     */
    protected final int getImageCornerRadius() {
        return mSmartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();
    }
    
    /**
     * Forwards the favorite click to the listener, or runs the callback directly when there is none.
     */
    protected final void notifyClickFavorite(boolean isFavorite, Runnable cb) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onClickFavorite(itemView, mBaseNews, isFavorite, cb);
        } else if (cb != null) {
            cb.run();
        }
    }

    /**
     * byUser separates ad or content clicks (true) from plain card taps (false, from onClick).
     */
    protected final void notifyItemClick(boolean byUser) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemClick(byUser, itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemClickMisLike() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemMisLike(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemExposure() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemExposure(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    /**
     * Subclasses call this first, so mBaseNews and mPosition are set before they cast the item or
     * notify the listener.
     */
    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        mBaseNews = baseNews;
        mPosition = position;

    }

    @Override
    public void onClick(View v) {
        // Only taps on the card root count; child views with their own listeners do not reach this
        // path.
        if (v == itemView) {
            notifyItemClick(false);
        }
    }

    /**
     * The hook runs with the old item and position, and only then are they reset to null and 0.
     */
    public final void onViewRecycled() {
        onViewRecycled(mBaseNews, mPosition);
        mBaseNews = null;
        mPosition = 0;
    }

    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {

    }


    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }


}
