/*
 * Image-only news card: on bind, Glide loads the first URL of the InfoStreamNewsBean's image list
 * into the thumbnail, and the target is cleared on recycle.
 */
package com.android.jijia.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.android.jijia.tiantianVideo.R$id;
import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.common.util.CommonUtils;
import com.android.jijia.tiantianVideo.entity.InfoStreamNewsBean;
import com.android.jijia.tiantianVideo.entity.MultiChannel;
import com.android.jijia.tiantianVideo.entity.NewsCardItem;
import com.bumptech.glide.Glide;

/**
 * 纯图片
 */
public class PureImageHolder extends AbsNewsViewHolder{

    private ImageView ivThumb;

    public PureImageHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage page, MultiChannel multiChannel) {
        super(itemView, viewType, page, multiChannel);

        ivThumb = itemView.findViewById(R$id.ivThumb);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
        // When the list is empty, no new load starts, so the view keeps whatever it held before.
        if (!CommonUtils.isEmpty(infoStreamNewsBean.getImageUrlList())) {
            Glide.with(getContext()).load(infoStreamNewsBean.getImageUrlList().get(0)).into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);
        // Clears the thumbnail's Glide target, so a load started for the previous item does not
        // land in the reused view.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
