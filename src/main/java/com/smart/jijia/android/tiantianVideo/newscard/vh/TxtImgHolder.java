/*
 * Binds a text card with one rounded thumbnail. The constructor finds the image view and rounds it
 * with the shared radius. Binding loads the first URL of the item's image list, and only when that
 * URL is non-empty. Recycling drops the drawable and clears the Glide target, which keeps a later
 * bind without a URL from showing an older picture.
 */
package com.smart.jijia.android.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.system.videoplayer.widget.RoundImageView;

public class TxtImgHolder extends AbsNewsViewHolder {
    private final RoundImageView mIvThumb;

    public TxtImgHolder(@NonNull View itemView, int comScene, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, comScene,smartInfoPage,multiChannel);
        mIvThumb = (RoundImageView) itemView.findViewById(R.id.ivThumb);
        mIvThumb.setCornerRadius(getImageCornerRadius());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;

        // Only the first entry is used, even when the list holds more URLs.
        String imageUrl = CommonUtils.getListIndex(infoStreamNewsBean.getImageUrlList(), 0);

        // With a null or empty URL no load starts and the view keeps its current drawable;
        // clearing that drawable in onViewRecycled is what blanks it.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(getContext()).load(imageUrl).into(mIvThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);
        // The drawable is removed directly because a bind can skip the load and so never replace
        // it.
        mIvThumb.setImageDrawable(null);

        CommonUtils.clearGlideTarget(getContext(), mIvThumb);
    }
}
