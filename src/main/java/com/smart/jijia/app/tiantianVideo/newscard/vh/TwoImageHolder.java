/*
 * Binds a news item with two thumbnails. It finds the left and right RoundImageView and rounds
 * their outer corners with mirrored arguments. It loads the first two URLs of the item's image
 * list into them with Glide, and clears both Glide targets when the view is recycled. The base
 * AbsNewsViewHolder binds the rest of the card and is always called first.
 */
package com.smart.jijia.app.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.system.videoplayer.widget.RoundImageView;

public class TwoImageHolder extends AbsNewsViewHolder {
    private final RoundImageView[] mIvThumbs;

    public TwoImageHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, viewType, smartInfoPage, multiChannel);
        mIvThumbs = new RoundImageView[]{
                itemView.findViewById(R.id.imageLeft),
                itemView.findViewById(R.id.imageRight)};
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        // The cast requires every item bound here to be an InfoStreamNewsBean; any other
        // NewsCardItem throws ClassCastException.
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
        for (int i = 0; i < mIvThumbs.length; i++) {
            final RoundImageView thumbView = mIvThumbs[i];
            // Entry 0 goes to the left thumb and entry 1 to the right; further URLs are never
            // read.
            String thumbUrl = CommonUtils.getListIndex(infoStreamNewsBean.getImageUrlList(), i);
            Glide.with(getContext()).load(thumbUrl).into(thumbView);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);
        CommonUtils.clearGlideTarget(getContext(), mIvThumbs);
    }
}
