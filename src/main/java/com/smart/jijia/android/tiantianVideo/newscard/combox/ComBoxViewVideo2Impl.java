/*
 * A video bar that uses the second video layout and adds a relation text view. After the inherited
 * ad and play-count handling runs, the relation view is shown for non-ad items and hidden for ads,
 * and it follows the same text size as the other texts.
 */
package com.smart.jijia.android.tiantianVideo.newscard.combox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.TextSize;
import com.smart.system.commonlib.ViewUtils;

public class ComBoxViewVideo2Impl extends ComBoxViewVideoImpl{

    /**
     * Assigned in setupViews during the base constructor. It has no initializer, so that value
     * survives the subclass's field setup.
     */
    private TextView mTvRelation;

    public ComBoxViewVideo2Impl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video2;
    }

    @Override
    public void setTextParams(String text, boolean isAd, int playCount) {
        // Super runs first, so the relation view's visibility is applied on top of the second-text
        // and ad-logo state it sets.
        super.setTextParams(text,isAd,playCount);
        ViewUtils.setVisibility(mTvRelation,isAd ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTextSize(@NonNull TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvRelation,textSize);
    }

    @Override
    protected void setupViews(Context context, @NonNull ViewGroup parentView) {
        super.setupViews(context, parentView);
        mTvRelation = parentView.findViewById(R.id.tvRelation);
    }
}
