/*
 * Base for every feed row holder. onBindViewHolder records the bound item and position. Subclasses
 * extend that method and then report clicks, dislikes, favorites and exposures through the notify
 * helpers, which pass along the recorded item and position. The public, final onViewRecycled runs
 * the subclass hook while those values are still set, and only then clears them.
 */
package com.smart.jijia.app.tiantianVideo.newscard.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.newscard.view.BaseMultiItemAdapter;
import com.smart.jijia.app.tiantianVideo.newscard.view.MultiItemAdapter;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The tag is per instance: class name plus the hex identity hash, so log lines from different
     * holders of the same type can be told apart.
     */
    protected final String TAG = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());

    private final Context mContext;

    protected final int mItemViewType;

    @NonNull
    protected final SmartInfoPage mSmartInfoPage;

    @Nullable
    protected MultiItemAdapter mMultiItemAdapter;

    @Nullable
    protected BaseMultiItemAdapter.OnRvItemEventListener mOnRvItemEventListener;

    /**
     * Current bound item; it is null before the first bind and after each recycle, which
     * subclasses use to spot stale async results.
     */
    protected NewsCardItem mBaseNews;

    protected int mPosition;

    public BaseViewHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView);
        mContext = itemView.getContext();

        mItemViewType = itemViewType;

        mSmartInfoPage = smartInfoPage;
        // Every holder starts as its own click listener; subclasses may replace or clear it.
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
        return mSmartInfoPage.getSmartInfoWidgetParams().getImageCornerRadius();
    }

    /**
     * Without a listener, the callback still runs directly, so callers always get completion.
     */
    protected final void notifyClickFavorite(boolean addOrRemove, Runnable callback) {
        if (null != mOnRvItemEventListener) {
            mOnRvItemEventListener.onClickFavorite(this.itemView, mBaseNews, addOrRemove, callback);
        } else if (callback != null) {
            callback.run();
        }
    }

    /**
     * All notify helpers do nothing when no listener is set.
     */
    protected final void notifyItemClick(boolean isAd) {
        if (null != mOnRvItemEventListener) {
            mOnRvItemEventListener.onItemClick(isAd, itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemClickMisLike() {
        if (null != mOnRvItemEventListener) {
            mOnRvItemEventListener.onItemMisLike(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    protected final void notifyItemExposure() {
        if (null != mOnRvItemEventListener) {
            mOnRvItemEventListener.onItemExposure(itemView, mBaseNews, mPosition, mItemViewType);
        }
    }

    public void onBindViewHolder(NewsCardItem baseNews, int position) {
        mBaseNews = baseNews;
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the row itself count, and they are reported as non-ad clicks.
        if (v == itemView) {
            notifyItemClick(false);
        }
    }

    /**
     * Order matters: the hook sees the item and position that were bound, and they are reset to
     * null and 0 only after it returns.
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
