/*
 * A ViewPager with its own adapter, which creates one centre-cropped image page per URL in images.
 * Each page's image is loaded through Glide, and the page is removed from the container when
 * destroyed. setImages replaces the list and notifies the adapter, and the pager then rebuilds
 * every page.
 */
package com.smart.system.cps.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The image pager of the product detail.
 */
public class MyBannerView extends ViewPager {

    /**
     * Changed only in setImages, which always notifies the adapter afterwards, as ViewPager
     * expects when the count changes.
     */
    private final List<String> images = new ArrayList<>();

    public MyBannerView(Context context) {
        this(context, null);
    }

    public MyBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(container.getContext()).load(images.get(position)).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes every existing page be destroyed and created again on each
                // notify, so a new URL at the same position replaces the old image.
                return POSITION_NONE;
            }
        });
    }

    public void setImages(List<String> urls) {
        images.clear();
        // Null clears all pages.
        if (urls != null) {
            images.addAll(urls);
        }
        getAdapter().notifyDataSetChanged();
    }
}
