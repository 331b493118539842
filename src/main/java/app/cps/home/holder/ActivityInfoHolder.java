/*
 * Shows one activity's cover image and sends taps on the whole item to the holder's own click
 * handling; recycle() stops the image load so a reused view starts blank.
 */
package app.cps.home.holder;

import android.content.Context;
import android.support.annotation.NonNull;

import app.cps.common.BaseViewHolder2;
import app.ui.binding.ActivityInfoBinding;

import com.bumptech.glide.Glide;
import com.smart.system.cps.bean.ActivityInfoBean;

public class ActivityInfoHolder extends BaseViewHolder2<ActivityInfoBean> {
    public ActivityInfoBinding binding;

    public ActivityInfoHolder(Context context, @NonNull ActivityInfoBinding binding) {
        super(context, binding.getRoot());
        this.binding = binding;
        binding.getRoot().setOnClickListener(this);
    }

    @Override
    public void recycle() {
        super.recycle();
        // Clearing the Glide request cancels a pending load that could otherwise land in this view
        // after it has been rebound.
        Glide.with(getContext()).clear(binding.image);
        binding.image.setImageDrawable(null);
    }

    @Override
    public void bind(ActivityInfoBean data, int position) {
        super.bind(data, position);
        Glide.with(getContext())
                .load(data.getCover())
                .into(binding.image);
    }
}
