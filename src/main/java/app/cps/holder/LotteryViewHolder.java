/*
 * Binds one lucky-bag (lottery) item in a live detail list and handles its buy and share buttons.
 * bind fills the cover, title and prices, and starts countDownTimer when the draw time is more
 * than a second away; the timer's ticks rewrite the back-price label until it reads as drawn, and
 * onRecycle cancels the timer so a reused holder stops updating. Buy and share both request a
 * lottery link through LinkTransform and disable their button until the callback arrives. They
 * then open the app or web view, or share text, and log the outcome.
 */
package app.cps.holder;

import app.cps.sdk.core.util.Callback2;
import app.cps.sdk.core.util.Logger;
import app.cps.analytics.ApiError;
import app.cps.analytics.CpsEventLogger;
import app.ui.binding.LiveDetailLuckyItemBinding;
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
import com.smart.system.commonlib.CountdownTimer;
import com.smart.system.commonlib.DrawableUtils;
import com.smart.system.cps.bean.LotteryInfoBean;
import com.smart.system.cps.bean.ProductLinkBean;
import com.smart.system.cps.ui.UiUtil;

import java.util.Locale;

public class LotteryViewHolder extends BaseViewHolder2<LotteryInfoBean> {

    public LiveDetailLuckyItemBinding binding;

    /**
     * Created once per holder and restarted in each bind; onTick receives the remaining
     * milliseconds and reaches 0 at the end, which switches the label to the drawn text.
     */
    public CountdownTimer countDownTimer;

    public LotteryViewHolder(Context context, @NonNull LiveDetailLuckyItemBinding itemView) {
        super(context, itemView.getRoot());
        binding = itemView;

        DrawableUtils.setGradientDrawable(binding.btnBuy, Integer.MAX_VALUE, Color.parseColor("#FC2B64"), Color.WHITE, -1);
        itemView.getRoot().setOnClickListener(this);
        itemView.btnBuy.setOnClickListener(this);
        itemView.btnShare.setOnClickListener(this);

        countDownTimer = new CountdownTimer() {
            @Override
            public void onTick(long timeInMillis) {
                if (timeInMillis == 0) {
                    // 倒计时结束
                    Logger.debug(getCountdownTag(LotteryViewHolder.this), "倒计时结束");
                    binding.tvBackPrice.setText("已开奖");
                } else {
                    // 倒计时进行中
                    binding.tvBackPrice.setVisibility(View.VISIBLE);
                    binding.tvBackPrice.setText(formatCountdown(timeInMillis) + "后开奖");
                }
            }
        };

        // 当紧追封面图高度的右侧布局高度变更时，space高度也变更
        itemView.rightArea.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Keeps the right column at least as tall as the cover by sizing the spacer: with
                // a 300 px cover and the column at 250, the spacer minimum becomes 50; if the
                // column then grows to 350 the diff is 50, so a spacer minimum of 80 shrinks to 30
                // while one of 40 is left as is.
                final int newHeight = bottom-top;
                final int oldHeight = oldBottom - oldTop;
                if(oldHeight != newHeight) {
                    int height = binding.ivThumb.getMeasuredHeight();
                    Logger.debug(getLayoutTag(LotteryViewHolder.this), "onLayoutChange oldHeight:%d -> newHeight:%d, Thumb.getMeasuredHeight[%d]",
                            oldHeight, newHeight, height);

                    if(height > 0) {
                        if (newHeight < height) {
                            binding.space.setMinimumHeight(height-newHeight);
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
     * These static accessors let the anonymous timer, layout listener and link callbacks reach
     * holder state through an explicit holder argument.
     */
    public static String getCountdownTag(@NonNull final LotteryViewHolder holder) {
        return holder.logTag;
    }

    public static String getLayoutTag(@NonNull final LotteryViewHolder holder) {
        return holder.logTag;
    }

    @NonNull
    public static LiveDetailLuckyItemBinding getBinding(@NonNull final LotteryViewHolder holder) {
        return holder.binding;
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        // Root clicks are also routed to this method but match neither button, so this override
        // does nothing for them.
        if (v == binding.btnBuy) {
            buyLottery(getItem());
        } else if (v == binding.btnShare) {
            shareLottery(getItem());
        }
    }

    /**
     * Hours are prefixed only when at least one full hour remains: 3,725,000 ms gives 1 hour plus
     * "02:05", so "01:02:05", while 125,000 ms gives just "02:05".
     */
    public static String formatCountdown(long timeInMillis) {
        long hours = timeInMillis / 3600000;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%s", hours, formatMinuteSecond(timeInMillis));
        }
        return formatMinuteSecond(timeInMillis);
    }

    /**
     * Minutes are taken after removing whole hours, so the value wraps every hour: 3,725 seconds
     * gives minutes (3725 % 3600) / 60 = 2 and seconds 5.
     */
    public static String formatMinuteSecond(long timeInMillis) {
        int totalSeconds = (int) (timeInMillis / 1000);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds);
    }

    @Deprecated
    @Override
    public void bind(LotteryInfoBean bean, int position) {
        super.bind(bean, position);
        Glide.with(getContext()).load(bean.cover).into(binding.ivThumb);
        binding.tvTitle.setText(bean.title);

        // A coupon counts only when its price is non-zero and differs from the list price: price
        // 1990 with coupon 1490 shows both, while coupon 0 puts 1990 in the coupon field and hides
        // the other price.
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

        Logger.debug(logTag, "time::::" + bean.lotteryStartTime + "--" + bean.lotteryStartTime + "--" + System.currentTimeMillis());
        //开奖倒计时
        long countdown = bean.lotteryStartTime - System.currentTimeMillis();
        // Only more than one second left starts the one-second timer; exactly 1000 ms, or a draw
        // time already past, goes straight to the drawn text.
        if (countdown > 1000) {
            binding.tvBackPrice.setVisibility(View.VISIBLE);
            Logger.debug(logTag, "倒计时开始：" + countdown);
            countDownTimer.start(countdown, 1000);
        } else {
            binding.tvBackPrice.setText("已开奖");
            Logger.debug(logTag, "福袋已经结束：" + countdown);
        }
    }

    public final void shareLottery(final LotteryInfoBean lottery) {
        // The button stays disabled until one of the callbacks re-enables it, so a second tap
        // cannot send another link request while one is pending.
        binding.btnShare.setClickable(false);

        final String evtTag = "ShareLottery";
        CpsEventLogger.logLiveDetailClick(evtTag, 1);
        LinkTransform.sInstance.requestLotteryLink(lottery, new Callback2<ProductLinkBean>() {

            @Override
            public void onSuccess(ProductLinkBean t) {
                getBinding(LotteryViewHolder.this).btnShare.setClickable(true);
                // The context is cast to Activity here, so this holder must be built with an
                // Activity context for sharing to work.
                UiUtil.shareText((Activity) LotteryViewHolder.this.getContext(), UiUtil.newShareText(lottery.getPlatform(), lottery.getTitle(), lottery.getPrice(), lottery.getCouponPrice(), t));
                CpsEventLogger.logLiveDetailClickAfter(evtTag, 1, "Link_Share", null, null);
            }

            @Override
            public void onError(ApiError e) {
                getBinding(LotteryViewHolder.this).btnShare.setClickable(true);
                Toast.makeText(LotteryViewHolder.this.getContext(), "链接获取失败", Toast.LENGTH_LONG).show();
                CpsEventLogger.logLiveDetailClickAfter(evtTag, 1, "LinkError", e, null);
            }
        });
    }

    public final void buyLottery(final LotteryInfoBean lottery) {
        binding.btnBuy.setClickable(false);

        final String evtTag = "BuyLottery";
        CpsEventLogger.logLiveDetailClick(evtTag, 1);
        LinkTransform.sInstance.requestLotteryLink(lottery, new Callback2<ProductLinkBean>() {

            @Override
            public void onSuccess(final ProductLinkBean t) {
                getBinding(LotteryViewHolder.this).btnBuy.setClickable(true);
                UiUtil.startAppOrWebView((Activity) LotteryViewHolder.this.getContext(), lottery.getPlatform(), t, new FnRunnable<LoginState>() {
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
                getBinding(LotteryViewHolder.this).btnBuy.setClickable(true);
                Toast.makeText(LotteryViewHolder.this.getContext(), "链接获取失败", Toast.LENGTH_LONG).show();
                CpsEventLogger.logLiveDetailClickAfter(evtTag, 1, "LinkError", e, null);
            }
        });
    }
}
