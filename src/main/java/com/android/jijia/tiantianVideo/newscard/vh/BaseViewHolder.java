/*
 * Base for feed ViewHolders. It keeps the page, the view type, and the item and position currently
 * bound. It forwards click, exposure, favorite and mis-like events, with those values, to an
 * optional adapter listener. onBindViewHolder stores the item, and the final onViewRecycled runs
 * the subclass hook before clearing it. Subclasses therefore call super on bind before they use
 * getCurBaseNews.
 */
package com.android.jijia.tiantianVideo.newscard.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.SmartInfoWidgetParams;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.android.jijia.tiantianVideo.newscard.view.BaseMultiItemAdapter;
import com.android.jijia.tiantianVideo.newscard.view.MultiItemAdapter;

/**
 * CardView的ViewHolder基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Class name plus hex hash code, so log lines from different holder instances can be told
     * apart.
     */
    protected final String TAG = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());

    private final Context mContext;
    protected final int mItemViewType;
    /**
     * Set on bind and null after recycle; every notify method passes it, so an event fired after
     * recycling carries null.
     */
    protected NewsCardItem mBaseNews;
    protected int mPosition;
    protected @Nullable MultiItemAdapter mMultiItemAdapter;
    protected @Nullable BaseMultiItemAdapter.OnRvItemEventListener mOnRvItemEventListener;
    @NonNull protected final SmartInfoPage mSmartInfoPage;

    public BaseViewHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage page, MultiChannel multiChannel) {
        super(itemView);

        mContext = itemView.getContext();
        mItemViewType = viewType;
        mSmartInfoPage = page;

        // A tap anywhere on the item reaches onClick unless a subclass replaces this listener.
        itemView.setOnClickListener(this);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 这个方法只能在onBindViewHolder之后调用
     */
    protected final @Nullable
    NewsCardItem getCurBaseNews() {
        return mBaseNews;
    }

    protected final int getImageCornerRadius(){
        SmartInfoWidgetParams widgetParams = mSmartInfoPage.getSmartInfoWidgetParams();
        return widgetParams.getImageCornerRadius();
    }

    /**
     * With no listener the finish callback runs at once, so the caller's completion step still
     * happens.
     */
    protected final void notifyClickFavorite(boolean favorited, Runnable finishCallback){
        if (mOnRvItemEventListener != null){
            mOnRvItemEventListener.onClickFavorite(itemView, getCurBaseNews(), favorited, finishCallback);
        }else if (finishCallback != null) {
            finishCallback.run();
        }
    }

    /**
     * byTouch is false when the event comes from onClick; subclasses pass true from their touch
     * paths.
     */
    protected final void notifyItemClick(boolean byTouch) {
        if (mOnRvItemEventListener != null){
            mOnRvItemEventListener.onItemClick(byTouch, itemView, getCurBaseNews(), mPosition, mItemViewType);
        }
    }

    protected final void notifyItemClickMisLike(){
        if (mOnRvItemEventListener != null){
            mOnRvItemEventListener.onItemMisLike(itemView, getCurBaseNews(),mPosition, mItemViewType);
        }
    }

    protected final void notifyItemExposure(){
        if (mOnRvItemEventListener != null){
            mOnRvItemEventListener.onItemExposure(itemView, getCurBaseNews(), mPosition, mItemViewType);
        }
    }

    public void onBindViewHolder(NewsCardItem newsCardItem, int position) {
        mBaseNews = newsCardItem;
        mPosition = position;
    }

    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
    }

    public final void onViewRecycled() {
        // The hook sees the item and position before they are reset to null and 0.
        onViewRecycled(getCurBaseNews(), mPosition);

        mBaseNews = null;
        mPosition = 0;
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            notifyItemClick(false);
        }
    }

    public void setOnRvItemEventListener(BaseMultiItemAdapter.OnRvItemEventListener onRvItemEventListener) {
        mOnRvItemEventListener = onRvItemEventListener;
    }

}
