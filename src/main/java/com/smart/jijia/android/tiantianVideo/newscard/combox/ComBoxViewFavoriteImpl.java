/*
 * A bottom bar that uses the favorite layout and adds a favorite button, with a status text and
 * icon, to the base bar. The overridden setupViews runs from the base constructor, so the favorite
 * views are looked up right after the base views and before the constructor returns. One click
 * listener then reaches both the mis-like view and the favorite button.
 */
package com.smart.jijia.android.tiantianVideo.newscard.combox;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.TextSize;

/**
 * 这个底栏有收藏按钮
 */
public class ComBoxViewFavoriteImpl extends ComBoxViewImpl {

    /**
     * These fields have no initializers, so the values that setupViews assigns during the base
     * constructor are not reset when this subclass finishes its own field setup.
     */
    private View mBtnFav;
    private TextView mTvFavStatus;
    private View mIvFavStatus;

    public ComBoxViewFavoriteImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_favorite;
    }

    @Nullable
    @Override
    public View getBtnFavorite() {
        return mBtnFav;
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener listener) {
        super.setChildViewClickListener(listener);
        mBtnFav.setOnClickListener(listener);
    }

    @Override
    public void setFavoriteStatus(boolean collected) {
        // True shows the collected text and the collected icon. False puts back the plain collect
        // text and icon, so a recycled bar does not keep the old state.
        if (collected) {
            mTvFavStatus.setText("已收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collected);
        } else {
            mTvFavStatus.setText("收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collect);
        }
    }

    @Override
    public void setTextSize(@NonNull TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvFavStatus, textSize);
    }

    @CallSuper
    @Override
    protected void setupViews(Context context, @NonNull ViewGroup parentView) {
        super.setupViews(context, parentView);
        mBtnFav = parentView.findViewById(R.id.btnFavorite);
        mTvFavStatus = parentView.findViewById(R.id.tvFavorite);
        mIvFavStatus = parentView.findViewById(R.id.ivFavStatus);
    }
}
