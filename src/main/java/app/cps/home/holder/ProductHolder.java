/*
 * Binds a product bean to a product card: cover, title with a platform icon, prices, coupon and
 * gift text, an optional back-fee tag and sales text. Styling that does not depend on the data is
 * set in the constructor, and the original-price and back-fee visibilities are set on every bind
 * so a reused view does not keep the previous product's state.
 */
package app.cps.home.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.cps.common.BaseViewHolder2;
import app.cps.sdk.core.util.ClassUtil;
import app.ui.binding.ProductBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.cps.R;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.ui.UiUtil;

public class ProductHolder extends BaseViewHolder2<ProductBean> {
    public ProductBinding binding;

    public ProductHolder(Context context, @NonNull ProductBinding binding) {
        super(context, binding.getRoot());
        this.binding = binding;
        binding.getRoot().setOnClickListener(this);
        ViewUtils.setGradientDrawable(binding.backFeeTag, 2, 0xFFFBEFEF, -1, -1);
        ViewUtils.setGradientDrawable(binding.couponGift, 2, 0, ViewUtils.dp2px(context, 1), 0xFFFFBEBE);
        // In the light SDK the tag starts hidden here and bind keeps it hidden.
        if (SmartCPS.isLightSDK()) {
            binding.backFeeTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(ProductBean data, int position) {
        super.bind(data, position);
        Glide.with(getContext())
                .load(data.getCover())
                .apply(new RequestOptions().error(R.drawable.smart_cps_default_cover_logo).fallback(R.drawable.smart_cps_default_cover_logo))
                .into(binding.image);

        binding.title.setText(UiUtil.newTitleSpannable(data.getTitle(), UiUtil.getPlatformDrawable(getContext(), data.getPlatform(), data.getSource())));

        // couponPrice 0 shows only price; otherwise couponPrice is the main price and price
        // appears as the original only when higher, e.g. price 1999 with couponPrice 1499 shows
        // both, couponPrice 1999 shows one.
        if (data.getCouponPrice() == 0) {
            binding.originalPrice.setVisibility(View.GONE);
            binding.price.setText(UiUtil.toYuanFormat(data.getPrice()));
        } else {
            binding.price.setText(UiUtil.toYuanFormat(data.getCouponPrice()));
            if (data.getCouponPrice() < data.getPrice()) {
                binding.originalPrice.setVisibility(View.VISIBLE);
                binding.originalPrice.setText(UiUtil.toYuanFormat(data.getPrice()));
            } else {
                binding.originalPrice.setVisibility(View.GONE);
            }
        }

        String couponGiftString = UiUtil.getCouponGiftString(data.getCouponAmount(), data.getGiftAmount());
        ClassUtil.setTextOrHide(binding.couponGift, couponGiftString);

        // Shown only outside the light SDK and for a positive back fee, behind a fixed prefix;
        // zero or negative values hide it.
        if (!SmartCPS.isLightSDK() && data.getBackFee() > 0) {
            binding.backFeeTag.setText("\u8fd4" + UiUtil.toYuanFormat(data.getBackFee()));
            binding.backFeeTag.setVisibility(View.VISIBLE);
        } else {
            binding.backFeeTag.setVisibility(View.GONE);
        }
        String salesLabel = UiUtil.getSalesLabel(data.getSalesStr(), data.getSales());
        // getSalesLabel receives both the sales text and the numeric count, and the result is
        // shown behind a fixed prefix.
        binding.sales.setText("\u5df2\u552e" + salesLabel);
    }
}
