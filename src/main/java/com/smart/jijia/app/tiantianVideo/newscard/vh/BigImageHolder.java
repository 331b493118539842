/*
 * Feed row that shows one large thumbnail, the first entry of the item's image URL list, loaded
 * with Glide into ivThumb.
 */
package com.smart.jijia.app.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;

public class BigImageHolder extends AbsNewsViewHolder {

    private ImageView ivThumb;

    public BigImageHolder(@NonNull View convertView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(convertView, itemViewType, smartInfoPage, multiChannel);
        ivThumb = convertView.findViewById(R.id.ivThumb);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);

        // Items bound here must be InfoStreamNewsBean, or the cast fails.
        InfoStreamNewsBean newsItem = (InfoStreamNewsBean) baseNews;

        // With an empty list nothing is loaded, so the view keeps whatever the recycle step left
        // in it.
        if (!CommonUtils.isEmpty(newsItem.getImageUrlList())) {
            Glide.with(getContext()).load(newsItem.getImageUrlList().get(0)).into(ivThumb);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        // Before the holder is reused, ivThumb is handed to CommonUtils.clearGlideTarget.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
