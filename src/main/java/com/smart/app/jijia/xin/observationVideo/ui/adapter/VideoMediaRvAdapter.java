/*
 * RecyclerView adapter that shows a list of local videos as cards with a 16:9 thumbnail, a title
 * and a duration badge. setData replaces the backing list and triggers a full rebind.
 * onCreateViewHolder always inflates one card layout into a VideoItemViewHolder. On each bind the
 * holder stores the item and position, draws the texts, loads the thumbnail from the file path
 * with Glide, and receives the adapter's current click listener. Clicks on a card's root view are
 * passed back with the stored position and item.
 */
package com.smart.app.jijia.xin.observationVideo.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.app.jijia.xin.observationVideo.R;
import com.smart.app.jijia.xin.observationVideo.entity.VideoMedia;
import com.smart.app.jijia.xin.observationVideo.utils.DimenUtils;
import com.smart.app.jijia.xin.observationVideo.utils.CommonUtils2;
import com.smart.app.jijia.xin.observationVideo.widget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoMediaRvAdapter extends RecyclerView.Adapter<VideoMediaRvAdapter.MediaViewHolder> {
    /**
     * Never null. It starts empty, and only setData changes its contents.
     */
    @NonNull
    private List<VideoMedia> items = new ArrayList<>();
    /**
     * This is copied into each holder in onBindViewHolder, so a listener set later reaches a
     * holder only when that holder is next bound.
     */
    private OnItemClickListener itemClickListener;

    private LayoutInflater inflater;
    public VideoMediaRvAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        holder.bind(items.get(position), position);
        // This is reassigned on every bind because a recycled holder may still carry the listener
        // from an earlier bind.
        holder.setItemClickListener(itemClickListener);
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself.
        View v = inflater.inflate(R.layout.ttv_fragment_video_media_rv_item, parent, false);
        // viewType is ignored, so every row uses this holder type.
        return new VideoItemViewHolder(v);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(@Nullable List<VideoMedia> videoMedias) {
        // Input that CommonUtils2.isEmpty rejects leaves the current items untouched, so this
        // never clears the list.
        if(!CommonUtils2.isEmpty(videoMedias)){
            items.clear();
            items.addAll(videoMedias);
            // This rebinds every visible row, because the old and new lists are not compared.
            notifyDataSetChanged();
        }
    }

    public static class VideoItemViewHolder extends MediaViewHolder {
        private TextView titleView;
        private TextView durationView;
        private RatioImageView thumbView;

        public VideoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.thumbView = itemView.findViewById(R.id.ivThumb);
            this.titleView = itemView.findViewById(R.id.tvTitle);
            this.durationView = itemView.findViewById(R.id.tvDur);

            this.thumbView.setRatio(16, 9);
            this.thumbView.setCornerRadius(4);

            GradientDrawable gd = new GradientDrawable();
            // ARGB colour: alpha 0x99 (153 of 255) over black, so the duration text sits on a
            // translucent dark badge.
            gd.setColor(0x99000000);
            gd.setCornerRadius(DimenUtils.dp2px(itemView.getContext(), 4));
            this.durationView.setBackground(gd);
        }

        @Override
        public void bind(VideoMedia media, int position) {
            super.bind(media, position);
            this.titleView.setText(media.getTitle());
            this.durationView.setText(media.getDuration());
            String file = "file://" + media.getPath();
            try {
                Glide.with(itemView.getContext())
                        .load(file).into(thumbView);
            } catch (IllegalArgumentException e) {
                //上下文已在销毁，不继续加载图片
            }
        }
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected VideoMedia media;
        /**
         * This is the adapter position captured at bind time, and onClick reports it as is.
         */
        protected int position;
        private OnItemClickListener itemClickListener;

        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            // The holder is the click handler of its own root view, so onClick receives that view.
            itemView.setOnClickListener(this);
        }

        public void bind(VideoMedia media, int position) {
            this.media = media;
            this.position = position;
        }

        public void setItemClickListener(OnItemClickListener itemClickListener){
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Clicks on any other view are ignored, and so is a click before a listener is set.
            if(v == itemView && itemClickListener != null) {
                itemClickListener.onItemClick(itemView, position, media);
            }
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position, VideoMedia media);
    }
}
