/*
 * Shows a news item as one large thumbnail. After the base binding it casts the item to
 * InfoStreamNewsBean and loads the first image URL into the ImageView with Glide. On recycle it
 * clears the Glide target so the reused holder does not receive a late image.
 */
package com.smart.jijia.android.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;

public class BigImageHolder extends AbsNewsViewHolder {
    private ImageView ivThumb; //缩略图1

    public BigImageHolder(@NonNull View itemView, int itemViewType,
                          @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        ivThumb = itemView.findViewById(R.id.ivThumb);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsBase, int position) {
        super.onBindViewHolder(newsBase, position);
        InfoStreamNewsBean newsItem = (InfoStreamNewsBean) newsBase;
        // An empty image list starts no load, so the ImageView keeps whatever state recycling left
        // it in.
        if (!CommonUtils.isEmpty(newsItem.getImageUrlList())) {
            Glide.with(getContext())
                    .load(newsItem.getImageUrlList().get(0))
                    .into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsBase, int position) {
        super.onViewRecycled(newsBase, position);
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
