/*
 * Renders an activity group as one inflated item view per activity, each with title and cover,
 * inside the root view group, and turns a tap on an item into onItemClick for that activity. The
 * root's background drawable is set once, in the constructor.
 */
package app.cps.home.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import app.cps.common.BaseViewHolder2;
import app.cps.sdk.core.util.ClassUtil;
import app.ui.binding.ActivityListBinding;
import app.ui.binding.ActivityListItemBinding;

import com.bumptech.glide.Glide;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.cps.bean.ActivityGroupBean;
import com.smart.system.cps.bean.ActivityInfoBean;

import java.util.List;

public class ActivityListHolder extends BaseViewHolder2<ActivityGroupBean> {
    public ActivityListBinding binding;

    public ActivityListHolder(Context context, @NonNull ActivityListBinding binding) {
        super(context, binding.getRoot());
        this.binding = binding;
        ViewUtils.setGradientDrawable(binding.getRoot(), 8, 0xCCFFFFFF, -1, -1);
    }

    @Override
    public void recycle() {
        super.recycle();
    }

    @Override
    public void bind(ActivityGroupBean data, int position) {
        super.bind(data, position);
        // Each bind rebuilds the children from scratch, so no view from a previous group remains;
        // with 3 activities the root ends with exactly 3 children.
        binding.getRoot().removeAllViews();

        final List<ActivityInfoBean> list = data.getActivityInfos();
        final int count = ClassUtil.size(list);

        for (int i = 0; i < count; i++) {
            ActivityInfoBean bean = list.get(i);
            // attachToParent is true, so inflate adds the item to the root right away.
            ActivityListItemBinding itemBinding = ActivityListItemBinding.inflate(LayoutInflater.from(getContext()), binding.getRoot(), true);
            itemBinding.title.setText(bean.getTitle());
            Glide.with(getContext())
                    .load(bean.getCover())
                    .into(itemBinding.image);
            // bean is a fresh local in each iteration, so every listener reports its own activity.
            itemBinding.getRoot().setOnClickListener(view -> {
                onActivityClick(bean, view);
            });
        }
    }

    private void onActivityClick(ActivityInfoBean bean, View view) {
        onItemClick(bean);
    }
}
