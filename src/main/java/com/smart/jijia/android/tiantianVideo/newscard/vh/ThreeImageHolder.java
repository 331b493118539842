/*
 * Binds a news card that shows three thumbnails in a row. The constructor looks up the left,
 * middle and right image views once and sets their corner rounding. onBindViewHolder casts the
 * item to InfoStreamNewsBean and has Glide load URL i of the item's image list into view i.
 * onViewRecycled clears those Glide targets. Both callbacks run the base-class version first, so
 * the shared card fields are handled before the images.
 */
package com.smart.jijia.android.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.system.videoplayer.widget.RoundImageView;

public class ThreeImageHolder extends AbsNewsViewHolder {
    private final RoundImageView[] mIvThumbs;

    static String TAG = ThreeImageHolder.class.getSimpleName();

    public ThreeImageHolder(@NonNull View itemView, int comScene, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, comScene,smartInfoPage,multiChannel);
        // Array slot order is what pairs views with URLs: slot 0 takes the first URL, slot 1 the
        // second, slot 2 the third.
        mIvThumbs = new RoundImageView[3];
        mIvThumbs[0] = (RoundImageView) itemView.findViewById(R.id.imageLeft);
        mIvThumbs[1] = (RoundImageView) itemView.findViewById(R.id.imageMid);
        mIvThumbs[2] = (RoundImageView) itemView.findViewById(R.id.imageRight);
        // The middle view gets no rounding; the left and right views get the radius in
        // complementary positions of the four-value call.
        mIvThumbs[0].setCornerRadius(getImageCornerRadius(), 0, getImageCornerRadius(), 0);
        mIvThumbs[1].setCornerRadius(0);
        mIvThumbs[2].setCornerRadius(0, getImageCornerRadius(), 0, getImageCornerRadius());
    }

    @Override
    public void onBindViewHolder(@NonNull NewsCardItem newsCardItem, int position) {
        super.onBindViewHolder(newsCardItem, position);
        // The cast assumes this holder is only bound to InfoStreamNewsBean items; any other
        // NewsCardItem type throws ClassCastException here.
        InfoStreamNewsBean infoStreamNewsBean = (InfoStreamNewsBean) newsCardItem;
        for (int i = 0; i < mIvThumbs.length; i++) {
            RoundImageView imageView = mIvThumbs[i];
            // For a list [A, B, C, D], the loop loads A, B and C and ignores D; what a shorter or
            // null list yields is up to getListIndex.
            String listIndex = CommonUtils.getListIndex(infoStreamNewsBean.getImageUrlList(), i);
            Glide.with(getContext()).load(listIndex).into(imageView);
        }
    }

    @Override
    protected void onViewRecycled(@Nullable NewsCardItem newsCardItem, int position) {
        super.onViewRecycled(newsCardItem, position);
        // Releases the Glide targets of all three views, pairing with the three loads issued in
        // onBindViewHolder.
        CommonUtils.clearGlideTarget(getContext(), mIvThumbs);
    }
}
