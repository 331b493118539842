/*
 * Binds a news item with three thumbnails into a recycler card. The constructor finds the left,
 * middle and right RoundImageView and rounds only the outer edges of the row. Bind loads URL i of
 * the item's image list into thumb i through Glide, and recycling clears all three Glide targets.
 * AbsNewsViewHolder binds the shared card content, and its onBindViewHolder and onViewRecycled
 * always run first.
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

public class ThreeImageHolder extends AbsNewsViewHolder {
    static String TAG = "ThreeImageHolder";
    private final RoundImageView[] mIvThumbs;

    public ThreeImageHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, viewType, smartInfoPage, multiChannel);
        mIvThumbs = new RoundImageView[]{
                itemView.findViewById(R.id.imageLeft),
                itemView.findViewById(R.id.imageMid),
                itemView.findViewById(R.id.imageRight)};
        // The left and right thumbs take the radius in mirrored argument slots and the middle one
        // gets zero, so the three images are rounded only at the ends of the row.
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0);
        mIvThumbs[2].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        // The cast requires every item routed to this holder to be an InfoStreamNewsBean; any
        // other NewsCardItem throws ClassCastException.
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;

        for (int i = 0; i < mIvThumbs.length; i++) {
            final RoundImageView thumbView = mIvThumbs[i];

            // Index i pairs list entries with thumbs by position, so the first three URLs fill
            // left, middle and right, and later entries are never read.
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
