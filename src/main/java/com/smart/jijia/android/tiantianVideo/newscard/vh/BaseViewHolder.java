/*
 * Common base for the feed's view holders. It keeps the bound item and position, the page, and an
 * optional event listener. Exposure, click, mislike and favorite events are forwarded to that
 * listener together with the item view, item, position and view type. Binding stores the item. The
 * public onViewRecycled runs the subclass hook before clearing the item, so subclasses still see
 * it during cleanup. Each notify method does nothing when no listener is set.
 */
package com.smart.jijia.android.tiantianVideo.newscard.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.SmartInfoWidgetParams;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.newscard.view.BaseMultiItemAdapter;
import com.smart.jijia.android.tiantianVideo.newscard.view.MultiItemAdapter;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * The identity hash in the tag separates log lines from different holder instances;
     * AdPlaceHolder hides this with its own static TAG.
     */
    protected final String TAG = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());

    protected final int mItemViewType;
    protected NewsCardItem mBaseNews;
    protected int mPosition;
    @NonNull
    protected final SmartInfoPage mSmartInfoPage;
    @Nullable
    protected MultiItemAdapter mMultiItemAdapter;
    @Nullable
    protected BaseMultiItemAdapter.OnRvItemEventListener mOnRvItemEventListener;
    private final Context mContext;

    public BaseViewHolder(@NonNull View itemView, int itemViewType,
                          @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView);
        mContext = itemView.getContext();
        mItemViewType = itemViewType;
        mSmartInfoPage = smartInfoPage;
        // The whole row is clickable by default, and onClick turns a tap on it into a non-ad
        // click; subclasses may clear this.
        itemView.setOnClickListener(this);
    }

    public Context getContext() {
        return mContext;
    }

    @Nullable
    protected final NewsCardItem getCurBaseNews() {
        return mBaseNews;
    }

    protected final int getImageCornerRadius() {
        SmartInfoWidgetParams smartInfoWidgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        // Precondition: the page must have widget params, since the result is dereferenced without
        // a null check.
        return smartInfoWidgetParams.getImageCornerRadius();
    }

    protected final void notifyItemExposure() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemExposure(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemClick(boolean clickAd) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemClick(clickAd, itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemClickMisLike() {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onItemMisLike(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    /**
     * Without a listener the runnable runs at once; with one, running it is left to the listener.
     */
    protected final void notifyClickFavorite(boolean favorite, Runnable runnable) {
        if (mOnRvItemEventListener != null) {
            mOnRvItemEventListener.onClickFavorite(itemView, mBaseNews, favorite, runnable);
        } else if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Overrides must call this first, so that the item is set before any notify call or stale-load
     * check.
     */
    public void onBindViewHolder(NewsCardItem newsBase, int position) {
        mBaseNews = newsBase;
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the row itself count, even if other views share this listener.
        if (v == itemView) {
            notifyItemClick(false);
        }
    }

    protected void onViewRecycled(@Nullable NewsCardItem newsBase, int position) {

    }

    /**
     * The hook runs before the reset so overrides get the old item and position; afterwards the
     * holder stays unbound (null item, position 0) until the next bind.
     */
    public final void onViewRecycled() {
        onViewRecycled(mBaseNews, mPosition);
        mBaseNews = null;
        mPosition = 0;
    }

    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }
}
