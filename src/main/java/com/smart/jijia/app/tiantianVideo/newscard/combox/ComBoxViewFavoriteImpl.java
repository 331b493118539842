/*
 * Extends the base bottom bar with a favorite button whose icon and label show whether the item is
 * saved. It supplies its own layout through getLayoutResId, and its setupViews override finds the
 * three favorite views after the base class has inflated the layout and found the shared ones.
 * Click and text-size calls are passed to the base first and then applied to the favorite views.
 */
package com.smart.jijia.app.tiantianVideo.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.TextSize;

public class ComBoxViewFavoriteImpl extends ComBoxViewImpl {
    /**
     * These fields are assigned from setupViews, which runs inside the base constructor; giving
     * them initializers would reset them after that call.
     */
    private View mBtnFav;
    private View mIvFavStatus;
    private TextView mTvFavStatus;

    public ComBoxViewFavoriteImpl(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View getBtnFavorite() {
        return mBtnFav;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_favorite;
    }


    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener l) {
        super.setChildViewClickListener(l);
        mBtnFav.setOnClickListener(l);
    }

    /**
     * Text and drawable are set together in both branches, so a recycled bar that switches from
     * saved to unsaved is fully reset.
     */
    @Override
    public void setFavoriteStatus(boolean isFavorite) {
        if (isFavorite) {
            mTvFavStatus.setText("已收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collected);
        } else {
            mTvFavStatus.setText("收藏");
            mIvFavStatus.setBackgroundResource(R.drawable.smart_info_ic_collect);
        }
    }

    @Override
    public void setTextSize(TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvFavStatus, textSize);
    }

    /**
     * Runs during the base constructor; super.setupViews inflates the favorite layout into parent
     * first, so these ids can be found.
     */
    @Override
    protected void setupViews(Context context, ViewGroup parent) {
        super.setupViews(context, parent);
        mBtnFav = parent.findViewById(R.id.btnFavorite);
        mTvFavStatus = (TextView) parent.findViewById(R.id.tvFavorite);
        mIvFavStatus = parent.findViewById(R.id.ivFavStatus);
    }
}
