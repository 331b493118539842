/*
 * Shows an activity group as an auto-playing image carousel. The constructor configures the banner
 * once with a Glide-based image loader, a 4000 ms page delay and a click listener; each bind maps
 * the group's activities to their cover URLs, sets them and restarts the banner.
 */
package app.cps.home.holder;

import android.content.Context;
import android.widget.ImageView;

import app.cps.common.BaseViewHolder2;
import app.cps.sdk.core.util.ClassUtil;
import app.cps.sdk.core.util.Logger;
import app.ui.binding.BannerBinding;

import com.bumptech.glide.Glide;
import com.smart.system.cps.bean.ActivityGroupBean;
import com.smart.system.cps.bean.ActivityInfoBean;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class BannerHolder extends BaseViewHolder2<ActivityGroupBean> {
    public BannerBinding binding;

    public BannerHolder(Context context, BannerBinding binding) {
        super(context, binding.getRoot());
        this.binding = binding;
        binding.banner.setImageLoader(new BannerImageLoader());
        binding.banner.setDelayTime(4000);
        binding.banner.isAutoPlay(true);
        binding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The clicked page index is looked up in the data bound at click time; a position
                // with no matching activity gives null and the tap is ignored.
                ActivityInfoBean bannerBean = ClassUtil.getItem(getData().getActivityInfos(), position);
                if (bannerBean != null) {
                    onItemClick(bannerBean);
                }
            }
        });
    }

    @Override
    public void bind(ActivityGroupBean data, int position) {
        super.bind(data, position);

        // The URL list follows getActivityInfos() index by index, which the click lookup relies on
        // to map a page back to its activity.
        List<String> imageUrls = ClassUtil.map(data.getActivityInfos(), new ClassUtil.Mapper<ActivityInfoBean, String>() {
            @Override
            public String apply(ActivityInfoBean item) {
                return item.getCover();
            }
        });
        Logger.log(TAG, "onBindViewHolder imageUrls:%s", imageUrls);
        binding.banner.setImages(imageUrls);
        binding.banner.start();
    }


    public static class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // FIT_XY stretches each cover to fill the view whatever its aspect ratio; path is one
            // of the cover URLs set in bind.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    }
}
