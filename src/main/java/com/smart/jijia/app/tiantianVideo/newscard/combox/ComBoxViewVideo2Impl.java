/*
 * Extends the video bottom bar with a relation text view that is shown for normal items, hidden
 * for ads, and sized with the other texts. It supplies its own layout, and its setupViews override
 * adds the lookup after the video class has found the play-count icon.
 */
package com.smart.jijia.app.tiantianVideo.newscard.combox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.TextSize;
import com.smart.system.commonlib.ViewUtils;

public class ComBoxViewVideo2Impl extends ComBoxViewVideoImpl {
    /**
     * Assigned from setupViews during the base constructor, so it has no initializer that would
     * overwrite it.
     */
    private TextView mTvRelation;

    public ComBoxViewVideo2Impl(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_for_video2;
    }

    /**
     * The parent's ad, tag and play-count logic runs first; then isAd true gives GONE and false
     * gives VISIBLE for the relation text.
     */
    @Override
    public void setTextParams(String tagText, boolean isAd, int readCount) {
        super.setTextParams(tagText, isAd, readCount);
        ViewUtils.setVisibility(mTvRelation, isAd ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTextSize(TextSize textSize) {
        super.setTextSize(textSize);
        CommonUtils.setTextSize(mTvRelation, textSize);
    }

    @Override
    protected void setupViews(Context context, ViewGroup parent) {
        super.setupViews(context, parent);
        mTvRelation = (TextView) parent.findViewById(R.id.tvRelation);
    }
}
