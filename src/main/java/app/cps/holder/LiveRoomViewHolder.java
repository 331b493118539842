/*
 * Binds a live-room list item: the author's avatar and name, a lucky-bag marker shown only when
 * the room has lottery entries, up to three category tags and three product slots. The constructor
 * styles the go-live button, category tags and rebate labels once and gathers the repeated views
 * into index-aligned lists. bind then walks those lists by position, so slot i of each list shows
 * product i.
 */
package app.cps.holder;

import app.cps.sdk.core.util.ClassUtil;
import app.ui.binding.LiveItemBinding;
import app.cps.common.BaseViewHolder2;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.system.commonlib.DrawableUtils;
import com.smart.system.cps.R;
import com.smart.system.cps.bean.LiveRoomBean;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.ui.UiUtil;
import com.smart.system.cps.ui.widget.YuanTextView;

import java.util.List;
import java.util.Locale;

public class LiveRoomViewHolder extends BaseViewHolder2<LiveRoomBean> {

    public LiveItemBinding binding;
    /**
     * The four per-product lists hold three views each in the same slot order; bind reads indexes
     * 0 to 2 of every list with get, so each must keep exactly three entries.
     */
    public final List<YuanTextView> priceTexts;
    public final List<TextView> categoryTexts;
    public final List<LinearLayout> productLayouts;
    public final List<TextView> backFeeTexts;
    public final List<ImageView> productImages;

    public LiveRoomViewHolder(Context context, @NonNull LiveItemBinding itemView) {
        super(context, itemView.getRoot());
        binding = itemView;

        itemView.getRoot().setOnClickListener(this);

        DrawableUtils.setGradientDrawable(binding.btnGoLive, Integer.MAX_VALUE, Color.parseColor("#FC2B64"), -1, -1);

        categoryTexts = ClassUtil.listOf(binding.category1, binding.category2, binding.category3);
        for(TextView textView : categoryTexts) {
            DrawableUtils.setGradientDrawable(textView, 3, UiUtil.getColor(R.color.smart_cps_bg_color), -1, -1);
        }

        productImages = ClassUtil.listOf(
                binding.thumb, binding.thumb2, binding.thumb3
        );

        backFeeTexts = ClassUtil.listOf(
                binding.backPrice, binding.backPrice2, binding.backPrice3
        );

        for(TextView backView : backFeeTexts) {
            DrawableUtils.setGradientDrawable(backView, 3, -69905, -1, -1);
        }



        priceTexts = ClassUtil.listOf(
                binding.couponPrice, binding.couponPrice2, binding.couponPrice3
        );

        productLayouts = ClassUtil.listOf(
                binding.item, binding.item2, binding.item3
        );
    }

    @Override
    public void bind(LiveRoomBean bean, int position) {
        super.bind(bean, position);
        Glide.with(getContext()).load(bean.authorPic).into(binding.avatar);
        binding.shopName.setText(bean.authorName);

        boolean lotteryEmpty = ClassUtil.isEmpty(bean.getLotteryInfos());
        binding.luckyBag.setVisibility(lotteryEmpty ? View.GONE : View.VISIBLE);

        List<TextView> categorys = categoryTexts;



        // 没有福袋时可多显示一个分类
        final int categoryCnt = lotteryEmpty ? 3 : 2;
        // The loop runs to the larger of the category count and the three views; with a lucky bag
        // and categories a, b, c, d it runs i = 0..3, filling tags 0 and 1, hiding tag 2, and the
        // null check below guards i = 3, which lies beyond the three views.
        for(int i = 0, cnt = Math.max(ClassUtil.size(bean.getProductCategory()), categorys.size())
            ;i < cnt; i++) {

            TextView tv = ClassUtil.getOrNull(categorys, i);
            if(i < categoryCnt) {
                ClassUtil.setText(tv, ClassUtil.getOrNull(bean.getProductCategory(), i));
            }else {
                if(tv != null) {
                    tv.setVisibility(View.GONE);
                }
            }
        }

        // There are always three slots: a room with one product shows slot 0 and makes slots 1 and
        // 2 INVISIBLE, which keeps their space in the row instead of collapsing it.
        for (int i = 0, cnt = 3;i < cnt; i++) {
            ProductBean product = ClassUtil.getOrNull(bean.getProductInfos(), i);
            LinearLayout productItem = productLayouts.get(i);
            TextView backFeeText = backFeeTexts.get(i);
            YuanTextView priceText = priceTexts.get(i);
            ImageView productImage = productImages.get(i);

            if(product != null) {
                productItem.setVisibility(View.VISIBLE);
                // A rebate fee of zero or less passes null as the text for the rebate label.
                ClassUtil.setText(backFeeText, product.getBackFee() > 0 ? String.format(Locale.getDefault(), "返%s元", UiUtil.toYuanFormat(product.getBackFee())) : null);
                priceText.setText(UiUtil.toYuanFormat(UiUtil.getRealPrice(product)));

                Glide.with(getContext()).load(product.getCover()).into(productImage);
            } else {
                productItem.setVisibility(View.INVISIBLE);
            }
        }

    }
}
