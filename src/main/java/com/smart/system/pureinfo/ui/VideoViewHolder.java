/*
 * Binds an item shown with the video layout: title, bottom bar and a single picture from the first
 * image URL, loaded with Glide. Only that still picture is loaded here. Recycling clears the Glide
 * request, so a reused row does not keep the previous item's image.
 */
package com.smart.system.pureinfo.ui;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.pureinfo.bean.InfoNewsBean;
import com.smart.system.pureinfo.binding.ItemVideoBinding;

public class VideoViewHolder extends BaseNewsViewHolder {
    private ItemVideoBinding binding;

    public VideoViewHolder(Context context, @NonNull ItemVideoBinding binding) {
        super(context, binding.getRoot());
        this.binding = binding;
        binding.getRoot().setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(InfoNewsBean infoNewsBean, int position) {
        super.onBindViewHolder(infoNewsBean, position);
        binding.title.setText(infoNewsBean.getTitle());
        binding.bottomView.handleBindViewHolder(infoNewsBean);
        final String imgUrl = CommonUtils.getItem(infoNewsBean.getImageUrls(), 0);
        Glide.with(getContext())
                .load(imgUrl)
                .into(binding.image);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        binding.bottomView.handleViewRecycled();
        Glide.with(getContext()).clear(binding.image);
    }
}
