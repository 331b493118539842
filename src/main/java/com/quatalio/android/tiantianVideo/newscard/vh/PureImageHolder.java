/*
 * Binds a news item shown only as an image. The first URL of its image list goes into the
 * thumbnail, and the Glide request is cleared on recycle so reused rows do not get stale images.
 */
package com.quatalio.android.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.common.util.CommonUtils;
import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;

public class PureImageHolder extends AbsNewsViewHolder {
    private ImageView ivThumb;

    public PureImageHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage,
                           MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
        ivThumb = itemView.findViewById(R.id.ivThumb);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem baseNews, int position) {
        super.onBindViewHolder(baseNews, position);
        InfoStreamNewsBean bean = (InfoStreamNewsBean) baseNews;
        
        // An empty or missing list skips the load; only the first URL is used.
        if (!CommonUtils.isEmpty(bean.getImageUrlList())) {
            Glide.with(getContext()).load(bean.getImageUrlList().get(0)).into(ivThumb);
        }

    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem baseNews, int position) {
        super.onViewRecycled(baseNews, position);
        // Clears the Glide request so a late image cannot appear in the row after it is reused.
        CommonUtils.clearGlideTarget(getContext(), ivThumb);
    }
}
