/*
 * Feed row that shows only an image: the first URL in the item's image list, loaded with Glide
 * into ivThumb.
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

public class PureImageHolder extends AbsNewsViewHolder {

    private ImageView ivThumb;

    public PureImageHolder(@NonNull View convertView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(convertView, itemViewType, smartInfoPage, multiChannel);
        ivThumb = convertView.findViewById(R.id.ivThumb);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);

        InfoStreamNewsBean newsItem = (InfoStreamNewsBean) baseNews;

        // An empty or missing list starts no load, so the view keeps what the recycle step left.
        if (!CommonUtils.isEmpty(newsItem.getImageUrlList())) {
            Glide.with(getContext()).load(newsItem.getImageUrlList().get(0)).into(ivThumb);
        }

    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        // Before reuse, the thumbnail is handed to CommonUtils.clearGlideTarget, and the bound
        // item is then cleared by the base class.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
