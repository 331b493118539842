/*
 * Shows a news item as a title, a bottom bar and three images, which take the item's first three
 * URLs in order. Binding loads each URL with Glide. Recycling blanks all three views, so a reused
 * row shows no leftover or late picture.
 */
package com.smart.system.pureinfo.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.pureinfo.binding.ItemImg3Binding;
import com.smart.system.pureinfo.bean.InfoNewsBean;

public class Img3ViewHolder extends BaseNewsViewHolder {
    private ItemImg3Binding binding;
    private final ImageView[] imageViews;

    public Img3ViewHolder(Context context, @NonNull ItemImg3Binding binding) {
        super(context, binding.getRoot());
        this.binding = binding;
        // Clicks anywhere on the row go to this holder, which acts as the click listener through
        // BaseNewsViewHolder.
        binding.getRoot().setOnClickListener(this);
        imageViews = new ImageView[]{binding.image1, binding.image2, binding.image3};
    }

    @Override
    public void onBindViewHolder(InfoNewsBean infoNewsBean, int position) {
        super.onBindViewHolder(infoNewsBean, position);
        binding.title.setText(infoNewsBean.getTitle());
        binding.bottomView.handleBindViewHolder(infoNewsBean);

        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = imageViews[i];
            // Slot i always takes URL i, so image1 shows index 0 and image3 shows index 2.
            final String imgUrl = CommonUtils.getItem(infoNewsBean.getImageUrls(), i);
            Glide.with(getContext())
                    .load(imgUrl)
                    .into(imageView);
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        binding.bottomView.handleViewRecycled();

        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = imageViews[i];
            // Blanking the drawable and clearing the Glide request keeps a load started for the
            // old item from landing in this view after it is reused.
            imageView.setImageDrawable(null);
            Glide.with(getContext()).clear(imageView);
        }
    }
}
