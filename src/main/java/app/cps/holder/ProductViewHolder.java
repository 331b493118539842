/*
 * Binds one product in a live detail list and handles its buy and share buttons. bind shows the
 * cover, title, list and coupon prices and a rebate label, and a layout listener sizes a spacer so
 * the right-hand column matches the cover height. Buy and share each request a product link
 * through LinkTransform and block their button until the callback returns. They then open the app
 * or web view, or share text built from the product and link, and record the result with
 * CpsEventLogger.
 */
package app.cps.holder;

import app.cps.sdk.core.util.Callback2;
import app.cps.sdk.core.util.Logger;
import app.cps.analytics.ApiError;
import app.cps.analytics.CpsEventLogger;
import app.ui.binding.LiveDetailItemBinding;
import cps.login.LinkTransform;
import cps.login.LoginState;
import app.cps.common.BaseViewHolder2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.DrawableUtils;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.bean.ProductLinkBean;
import com.smart.system.cps.ui.UiUtil;

public class ProductViewHolder extends BaseViewHolder2<ProductBean> {

    public LiveDetailItemBinding binding;

    public ProductViewHolder(Context context, @NonNull LiveDetailItemBinding itemView) {
        super(context, itemView.getRoot());
        binding = itemView;

        DrawableUtils.setGradientDrawable(binding.tvBackPrice, 3, Color.parseColor("#FEEEEF"), -1, -1);
        DrawableUtils.setGradientDrawable(binding.btnBuy, Integer.MAX_VALUE, Color.parseColor("#FC2B64"), -1, -1);
        itemView.getRoot().setOnClickListener(this);
        itemView.btnBuy.setOnClickListener(this);
        itemView.btnShare.setOnClickListener(this);



        // 当紧追封面图高度的右侧布局高度变更时，space高度也变更
        itemView.rightArea.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only height changes matter here: with a 300 px cover, a column of 250 sets the
                // spacer minimum to 50; a column of 350 gives a diff of 50, so an 80 minimum
                // shrinks to 30 and a minimum of 50 or less stays unchanged.
                final int newHeight = bottom-top;
                final int oldHeight = oldBottom - oldTop;
                if(oldHeight != newHeight) {

                    int height = binding.ivThumb.getMeasuredHeight();
                    Logger.debug(getLogTag(ProductViewHolder.this), "onLayoutChange oldHeight:%d -> newHeight:%d, Thumb.getMeasuredHeight[%d]",
                            oldHeight, newHeight, height);

                    if(height > 0) {
                        if (newHeight < height) {
                            binding.space.setMinimumHeight(height - newHeight);
                        }else if(newHeight > height) {
                            final int diff = newHeight-height;
                            if(binding.space.getMinimumHeight() > diff) {
                                binding.space.setMinimumHeight(binding.space.getMinimumHeight() - diff);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * These static accessors let the anonymous layout listener and link callbacks reach this
     * holder's tag and binding.
     */
    public static String getLogTag(@NonNull final ProductViewHolder holder) {
        return holder.logTag;
    }

    @NonNull
    public static LiveDetailItemBinding getBinding(@NonNull final ProductViewHolder holder) {
        return holder.binding;
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click, including root clicks; the checks below add
        // buy or share on top of it.
        super.onClick(v);

        if (v == binding.btnBuy) {
            buyProduct(getItem());
        } else if (v == binding.btnShare) {
            shareProduct(getItem());
        }
    }

    public final void shareProduct(final ProductBean product) {
        // The button stays unclickable until onSuccess or onError re-enables it, so repeated taps
        // cannot start parallel link requests.
        binding.btnShare.setClickable(false);

        final String evtTag = "ShareProduct";
        CpsEventLogger.logLiveDetailClick(evtTag, 1);
        LinkTransform.sInstance.requestLiveProductLink(product, new Callback2<ProductLinkBean>() {
            @Override
            public void onSuccess(ProductLinkBean t) {
                getBinding(ProductViewHolder.this).btnShare.setClickable(true);
                // The cast requires the holder's context to be an Activity.
                UiUtil.shareText((Activity) ProductViewHolder.this.getContext(), UiUtil.newShareText(product, t));
                CpsEventLogger.logLiveDetailClickAfter(evtTag, 1, "Link_Share", null, null);
            }

            @Override
            public void onError(ApiError e) {
                getBinding(ProductViewHolder.this).btnShare.setClickable(true);
                Toast.makeText(ProductViewHolder.this.getContext(), "链接获取失败", Toast.LENGTH_LONG).show();
                CpsEventLogger.logLiveDetailClickAfter(evtTag, 1, "LinkError", e, null);
            }
        });
    }

    @Override
    public void bind(ProductBean bean, int position) {
        super.bind(bean, position);
        Glide.with(getContext()).load(bean.cover).into(binding.ivThumb);
        binding.tvTitle.setText(bean.title);

        // The coupon price is used only if it is non-zero and different from the list price: 1990
        // with coupon 1490 shows both, while a coupon of 0 or 1990 shows 1990 alone in the coupon
        // field.
        boolean hasCoupon = bean.getCouponPrice() != 0 && bean.getCouponPrice() != bean.getPrice();
        if (hasCoupon) {
            //有券
            binding.tvPrice.setVisibility(View.VISIBLE);
            binding.tvPrice.setText(UiUtil.toYuanFormat(bean.getPrice()));
            binding.tvCouponPrice.setText(UiUtil.toYuanFormat(bean.getCouponPrice()));
        } else {
            //无券
            binding.tvPrice.setVisibility(View.GONE);
            binding.tvCouponPrice.setText(UiUtil.toYuanFormat(bean.getPrice()));
        }

        // A fee above 0 shows as 返, then the yuan amount, then 元; otherwise INVISIBLE rather than
        // GONE keeps the label's space reserved.
        if (bean.getBackFee() > 0) {
            binding.tvBackPrice.setVisibility(View.VISIBLE);
            binding.tvBackPrice.setText("返" + UiUtil.toYuanFormat(bean.getBackFee()) + "元");
        } else {
            binding.tvBackPrice.setVisibility(View.INVISIBLE);
        }
    }

    public final void buyProduct(final ProductBean product) {
        binding.btnBuy.setClickable(false);

        final String evtTag = "BuyProduct";
        CpsEventLogger.logLiveDetailClick(evtTag, 1);
        LinkTransform.sInstance.requestLiveProductLink(product, new Callback2<ProductLinkBean>() {
            @Override
            public void onSuccess(final ProductLinkBean t) {
                getBinding(ProductViewHolder.this).btnBuy.setClickable(true);
                UiUtil.startAppOrWebView((Activity) ProductViewHolder.this.getContext(), product.getPlatform(), t, new FnRunnable<LoginState>() {
                    @Override
                    public void call(LoginState arg) {
                        // A login state code of 1 is logged as opening the app; any other code is
                        // logged as opening a web view.
                        CpsEventLogger.logLiveDetailClickAfter(evtTag, 1, arg.getCode() == 1 ? "Link_OpenApp" : "OpenWebView", null, null);
                    }
                });
            }

            @Override
            public void onError(ApiError e) {
                getBinding(ProductViewHolder.this).btnBuy.setClickable(true);
                Toast.makeText(ProductViewHolder.this.getContext(), "链接获取失败", Toast.LENGTH_LONG).show();
                CpsEventLogger.logLiveDetailClickAfter(evtTag, 1, "LinkError", e, null);
            }
        });
    }
}
