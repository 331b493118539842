/*
 * Shows the covers of a group's first two activities in two fixed image views and turns a tap on
 * an image into onItemClick for the activity at that index. Later activities are not shown.
 */
package app.cps.home.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import app.cps.common.BaseViewHolder2;
import app.cps.sdk.core.util.ClassUtil;
import app.ui.binding.TwoImageItemBinding;

import com.bumptech.glide.Glide;
import com.smart.system.cps.bean.ActivityGroupBean;
import com.smart.system.cps.bean.ActivityInfoBean;

public class TwoImageHolder2 extends BaseViewHolder2<ActivityGroupBean> {
    public ImageView[] imageViews;

    public TwoImageHolder2(Context context, @NonNull TwoImageItemBinding binding) {
        super(context, binding.getRoot());

        this.imageViews = new ImageView[]{
                binding.ivThumb1,
                binding.ivThumb2,
        };

        for (int i = 0; i < imageViews.length; i++) {
            // Copied to a final local so each listener keeps its own index; getData() is read at
            // click time, so the lookup follows the latest bind, and an index with no activity
            // ignores the tap.
            final int index = i;
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityInfoBean infoBean = ClassUtil.getItem(getData().getActivityInfos(), index);
                    if (infoBean != null) {
                        onItemClick(infoBean);
                    }
                }
            });
        }
    }

    @Override
    public void bind(ActivityGroupBean data, int position) {
        super.bind(data, position);

        for (int index = 0; index < imageViews.length; index++) {
            ImageView imageView = imageViews[index];
            ActivityInfoBean infoBean = ClassUtil.getItem(data.getActivityInfos(), index);
            // A missing activity still loads a null model, which replaces the image left by an
            // earlier bind instead of skipping the view.
            Glide.with(getContext())
                    .load(infoBean != null ? infoBean.getCover() : null)
                    .into(imageView);
        }
    }
}
