/*
 * Gives typed, ready-found references to the views of the smart_cps_activity_product_info layout.
 * Callers either inflate that layout through one of the two inflate overloads, which pass the new
 * tree to bind, or hand an existing tree to bind directly. bind finds each required child by
 * resource id in a fixed order. It stops at the first one that is absent and throws a
 * NullPointerException naming it; otherwise it passes all of them to the constructor, which fills
 * the final fields. After construction nothing changes, and getRoot returns the top view of the
 * tree.
 */
package app.ui.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.system.cps.R;
import com.smart.system.cps.ui.widget.CommonErrorView;
import com.smart.system.cps.ui.widget.MyBannerView;
import com.smart.system.cps.ui.widget.MyImageView;
import com.smart.system.cps.ui.widget.YuanTextView;
import com.smart.system.cps.ui.widget.ZhYuanTextView;
import com.smart.system.cps.widget.MarqueeTextView;

/**
 * Every public field is final and set once in the constructor, so a binding always refers to one
 * fixed view tree; a new tree needs a new binding from bind or inflate.
 */
public final class ProductInfoBinding implements ViewBinding {
    /**
     * Top view of the layout and the value of getRoot; bind obtains it by casting the view it was
     * given, so the layout's root element has to be a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * All views below are found with findViewById on the root, which also matches the root itself,
     * so each one sits somewhere in the tree rooted at rootView.
     */
    @NonNull
    public final FrameLayout actionBar;

    /**
     * Held as the MyBannerView type; bind assigns the generic findViewById result straight to this
     * type, so a view with this id of another class fails with ClassCastException during bind
     * rather than later.
     */
    @NonNull
    public final MyBannerView banner;

    @NonNull
    public final LinearLayout barTips;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnBuy;

    @NonNull
    public final ImageView btnCloseTips;

    @NonNull
    public final LinearLayout btnCopy;

    @NonNull
    public final TextView btnDownApp;

    @NonNull
    public final LinearLayout btnFav;

    @NonNull
    public final ImageView btnFavIcon;

    @NonNull
    public final TextView btnFavTxt;

    @NonNull
    public final TextView btnLingQu;

    @NonNull
    public final TextView btnShare;

    @NonNull
    public final LinearLayout cardCoupon;

    @NonNull
    public final LinearLayout cardDownApp;

    @NonNull
    public final LinearLayout cardProductInfo;

    @NonNull
    public final LinearLayout cardShop;

    @NonNull
    public final CommonErrorView errorView;

    @NonNull
    public final ImageView ivShopLogo;

    /**
     * ivThumb1 to ivThumb5 are five separate fields, each found through its own id; no array or
     * list groups them, so code that fills or hides all five has to name each one.
     */
    @NonNull
    public final MyImageView ivThumb1;

    @NonNull
    public final MyImageView ivThumb2;

    @NonNull
    public final MyImageView ivThumb3;

    @NonNull
    public final MyImageView ivThumb4;

    @NonNull
    public final MyImageView ivThumb5;

    @NonNull
    public final LinearLayout scoreArea;

    @NonNull
    public final TextView tvCoupon;

    /**
     * Typed as YuanTextView, as is tvPrice, so callers can use that widget's own methods without
     * casting; changing the layout element's class requires changing this type and the lookup in
     * bind together.
     */
    @NonNull
    public final YuanTextView tvCouponPrice;

    @NonNull
    public final TextView tvCouponUseTime;

    @NonNull
    public final TextView tvDownTxt;

    @NonNull
    public final TextView tvMaiJiaScore;

    @NonNull
    public final YuanTextView tvPrice;

    @NonNull
    public final TextView tvSales;

    @NonNull
    public final TextView tvShangPinScore;

    @NonNull
    public final TextView tvShopName;

    @NonNull
    public final MarqueeTextView tvTips;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvWuLiuScore;

    @NonNull
    public final ZhYuanTextView tvYuGuShouYiMoney;

    @NonNull
    public final RelativeLayout vgYuGuShouYi;

    public ProductInfoBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout actionBar,
            @NonNull MyBannerView banner,
            @NonNull LinearLayout barTips,
            @NonNull ImageView btnBack,
            @NonNull TextView btnBuy,
            @NonNull ImageView btnCloseTips,
            @NonNull LinearLayout btnCopy,
            @NonNull TextView btnDownApp,
            @NonNull LinearLayout btnFav,
            @NonNull ImageView btnFavIcon,
            @NonNull TextView btnFavTxt,
            @NonNull TextView btnLingQu,
            @NonNull TextView btnShare,
            @NonNull LinearLayout cardCoupon,
            @NonNull LinearLayout cardDownApp,
            @NonNull LinearLayout cardProductInfo,
            @NonNull LinearLayout cardShop,
            @NonNull CommonErrorView errorView,
            @NonNull ImageView ivShopLogo,
            @NonNull MyImageView ivThumb1,
            @NonNull MyImageView ivThumb2,
            @NonNull MyImageView ivThumb3,
            @NonNull MyImageView ivThumb4,
            @NonNull MyImageView ivThumb5,
            @NonNull LinearLayout llBottom,
            @NonNull LinearLayout scoreArea,
            @NonNull TextView tvCoupon,
            @NonNull YuanTextView tvCouponPrice,
            @NonNull TextView tvCouponUseTime,
            @NonNull TextView tvDownTxt,
            @NonNull TextView tvMaiJiaScore,
            @NonNull YuanTextView tvPrice,
            @NonNull TextView tvSales,
            @NonNull TextView tvShangPinScore,
            @NonNull TextView tvShopName,
            @NonNull MarqueeTextView tvTips,
            @NonNull TextView tvTitle,
            @NonNull TextView tvWuLiuScore,
            @NonNull TextView tvYgsy,
            @NonNull ZhYuanTextView tvYuGuShouYiMoney,
            @NonNull LinearLayout vgCoupon,
            @NonNull RelativeLayout vgYuGuShouYi) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.banner = banner;
        this.barTips = barTips;
        this.btnBack = btnBack;
        this.btnBuy = btnBuy;
        this.btnCloseTips = btnCloseTips;
        this.btnCopy = btnCopy;
        this.btnDownApp = btnDownApp;
        this.btnFav = btnFav;
        this.btnFavIcon = btnFavIcon;
        this.btnFavTxt = btnFavTxt;
        this.btnLingQu = btnLingQu;
        this.btnShare = btnShare;
        this.cardCoupon = cardCoupon;
        this.cardDownApp = cardDownApp;
        this.cardProductInfo = cardProductInfo;
        this.cardShop = cardShop;
        this.errorView = errorView;
        this.ivShopLogo = ivShopLogo;
        this.ivThumb1 = ivThumb1;
        this.ivThumb2 = ivThumb2;
        this.ivThumb3 = ivThumb3;
        this.ivThumb4 = ivThumb4;
        this.ivThumb5 = ivThumb5;
        this.scoreArea = scoreArea;
        this.tvCoupon = tvCoupon;
        this.tvCouponPrice = tvCouponPrice;
        this.tvCouponUseTime = tvCouponUseTime;
        this.tvDownTxt = tvDownTxt;
        this.tvMaiJiaScore = tvMaiJiaScore;
        this.tvPrice = tvPrice;
        this.tvSales = tvSales;
        this.tvShangPinScore = tvShangPinScore;
        this.tvShopName = tvShopName;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
        this.tvWuLiuScore = tvWuLiuScore;
        this.tvYuGuShouYiMoney = tvYuGuShouYiMoney;
        this.vgYuGuShouYi = vgYuGuShouYi;
    }

    /**
     * Returns the exact view bind received, with the ViewBinding return type narrowed to
     * RelativeLayout so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false); with no parent the inflater has no container to
     * build layout params from, so the layout_ attributes on the XML root are not applied to the
     * returned root until it is added to a parent.
     */
    @NonNull
    public static ProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so the inflater uses parent only to build the
     * root's layout params and returns the layout's own top view; with true it would return parent
     * instead, and bind would then cast and search the wrong view. The root is added to parent
     * afterwards only when attachToParent is set.
     */
    @NonNull
    public static ProductInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.smart_cps_activity_product_info, parent, false);
        // parent must not be null when attachToParent is true, because addView is then called on
        // it and the call fails with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required child is missing, the exception is thrown with
        // the root already added to parent.
        return bind(root);
    }

    /**
     * Accepts any view tree, not only one from inflate; the given view must be a RelativeLayout
     * containing every id looked up below. Lookups run in the order written, and each assigns the
     * generic findViewById result to the declared type.
     */
    @NonNull
    public static ProductInfoBinding bind(@NonNull View rootView) {
        // Every child view is required; the first one not found is named in the exception.
        String missingId;
        // Each failed check breaks out of this labeled block to the throw after it, with missingId
        // still naming the view just looked up; the only normal way out of the block is the return
        // at its end, so the throw runs only after a break.
        lookup:
        {
            missingId = "actionBar";
            FrameLayout actionBar = rootView.findViewById(R.id.actionBar);
            if (actionBar == null) {
                break lookup;
            }

            missingId = "banner";
            MyBannerView banner = rootView.findViewById(R.id.banner);
            if (banner == null) {
                break lookup;
            }

            // For example, with actionBar and banner present but barTips absent, this check
            // breaks, the later lookups never run, and the message reads Missing required view
            // with ID: barTips.
            missingId = "barTips";
            LinearLayout barTips = rootView.findViewById(R.id.barTips);
            if (barTips == null) {
                break lookup;
            }

            // The name recorded here is btnBack, but the lookup uses the resource id btn_back, so
            // the exception text and the id in the layout differ for this view.
            missingId = "btnBack";
            ImageView btnBack = rootView.findViewById(R.id.btn_back);
            if (btnBack == null) {
                break lookup;
            }

            missingId = "btnBuy";
            TextView btnBuy = rootView.findViewById(R.id.btnBuy);
            if (btnBuy == null) {
                break lookup;
            }

            missingId = "btnCloseTips";
            ImageView btnCloseTips = rootView.findViewById(R.id.btnCloseTips);
            if (btnCloseTips == null) {
                break lookup;
            }

            missingId = "btnCopy";
            LinearLayout btnCopy = rootView.findViewById(R.id.btnCopy);
            if (btnCopy == null) {
                break lookup;
            }

            missingId = "btnDownApp";
            TextView btnDownApp = rootView.findViewById(R.id.btnDownApp);
            if (btnDownApp == null) {
                break lookup;
            }

            missingId = "btnFav";
            LinearLayout btnFav = rootView.findViewById(R.id.btnFav);
            if (btnFav == null) {
                break lookup;
            }

            missingId = "btnFavIcon";
            ImageView btnFavIcon = rootView.findViewById(R.id.btnFavIcon);
            if (btnFavIcon == null) {
                break lookup;
            }

            missingId = "btnFavTxt";
            TextView btnFavTxt = rootView.findViewById(R.id.btnFavTxt);
            if (btnFavTxt == null) {
                break lookup;
            }

            missingId = "btnLingQu";
            TextView btnLingQu = rootView.findViewById(R.id.btnLingQu);
            if (btnLingQu == null) {
                break lookup;
            }

            missingId = "btnShare";
            TextView btnShare = rootView.findViewById(R.id.btnShare);
            if (btnShare == null) {
                break lookup;
            }

            missingId = "cardCoupon";
            LinearLayout cardCoupon = rootView.findViewById(R.id.cardCoupon);
            if (cardCoupon == null) {
                break lookup;
            }

            missingId = "cardDownApp";
            LinearLayout cardDownApp = rootView.findViewById(R.id.cardDownApp);
            if (cardDownApp == null) {
                break lookup;
            }

            missingId = "cardProductInfo";
            LinearLayout cardProductInfo = rootView.findViewById(R.id.cardProductInfo);
            if (cardProductInfo == null) {
                break lookup;
            }

            missingId = "cardShop";
            LinearLayout cardShop = rootView.findViewById(R.id.cardShop);
            if (cardShop == null) {
                break lookup;
            }

            missingId = "errorView";
            CommonErrorView errorView = rootView.findViewById(R.id.errorView);
            if (errorView == null) {
                break lookup;
            }

            missingId = "ivShopLogo";
            ImageView ivShopLogo = rootView.findViewById(R.id.ivShopLogo);
            if (ivShopLogo == null) {
                break lookup;
            }

            // The five ivThumb lookups run in number order, so when several are absent the
            // lowest-numbered one is reported.
            missingId = "ivThumb1";
            MyImageView ivThumb1 = rootView.findViewById(R.id.ivThumb1);
            if (ivThumb1 == null) {
                break lookup;
            }

            missingId = "ivThumb2";
            MyImageView ivThumb2 = rootView.findViewById(R.id.ivThumb2);
            if (ivThumb2 == null) {
                break lookup;
            }

            missingId = "ivThumb3";
            MyImageView ivThumb3 = rootView.findViewById(R.id.ivThumb3);
            if (ivThumb3 == null) {
                break lookup;
            }

            missingId = "ivThumb4";
            MyImageView ivThumb4 = rootView.findViewById(R.id.ivThumb4);
            if (ivThumb4 == null) {
                break lookup;
            }

            missingId = "ivThumb5";
            MyImageView ivThumb5 = rootView.findViewById(R.id.ivThumb5);
            if (ivThumb5 == null) {
                break lookup;
            }

            // llBottom, tvYgsy and vgCoupon are required and checked exactly like the others, so
            // removing any of them from the layout makes bind throw.
            missingId = "llBottom";
            LinearLayout llBottom = rootView.findViewById(R.id.llBottom);
            if (llBottom == null) {
                break lookup;
            }

            missingId = "scoreArea";
            LinearLayout scoreArea = rootView.findViewById(R.id.scoreArea);
            if (scoreArea == null) {
                break lookup;
            }

            missingId = "tvCoupon";
            TextView tvCoupon = rootView.findViewById(R.id.tvCoupon);
            if (tvCoupon == null) {
                break lookup;
            }

            missingId = "tvCouponPrice";
            YuanTextView tvCouponPrice = rootView.findViewById(R.id.tvCouponPrice);
            if (tvCouponPrice == null) {
                break lookup;
            }

            missingId = "tvCouponUseTime";
            TextView tvCouponUseTime = rootView.findViewById(R.id.tvCouponUseTime);
            if (tvCouponUseTime == null) {
                break lookup;
            }

            missingId = "tvDownTxt";
            TextView tvDownTxt = rootView.findViewById(R.id.tvDownTxt);
            if (tvDownTxt == null) {
                break lookup;
            }

            missingId = "tvMaiJiaScore";
            TextView tvMaiJiaScore = rootView.findViewById(R.id.tvMaiJiaScore);
            if (tvMaiJiaScore == null) {
                break lookup;
            }

            missingId = "tvPrice";
            YuanTextView tvPrice = rootView.findViewById(R.id.tvPrice);
            if (tvPrice == null) {
                break lookup;
            }

            missingId = "tvSales";
            TextView tvSales = rootView.findViewById(R.id.tvSales);
            if (tvSales == null) {
                break lookup;
            }

            missingId = "tvShangPinScore";
            TextView tvShangPinScore = rootView.findViewById(R.id.tvShangPinScore);
            if (tvShangPinScore == null) {
                break lookup;
            }

            missingId = "tvShopName";
            TextView tvShopName = rootView.findViewById(R.id.tvShopName);
            if (tvShopName == null) {
                break lookup;
            }

            missingId = "tvTips";
            MarqueeTextView tvTips = rootView.findViewById(R.id.tvTips);
            if (tvTips == null) {
                break lookup;
            }

            missingId = "tvTitle";
            TextView tvTitle = rootView.findViewById(R.id.tvTitle);
            if (tvTitle == null) {
                break lookup;
            }

            missingId = "tvWuLiuScore";
            TextView tvWuLiuScore = rootView.findViewById(R.id.tvWuLiuScore);
            if (tvWuLiuScore == null) {
                break lookup;
            }

            missingId = "tvYgsy";
            TextView tvYgsy = rootView.findViewById(R.id.tvYgsy);
            if (tvYgsy == null) {
                break lookup;
            }

            missingId = "tvYuGuShouYiMoney";
            ZhYuanTextView tvYuGuShouYiMoney = rootView.findViewById(R.id.tvYuGuShouYiMoney);
            if (tvYuGuShouYiMoney == null) {
                break lookup;
            }

            missingId = "vgCoupon";
            LinearLayout vgCoupon = rootView.findViewById(R.id.vgCoupon);
            if (vgCoupon == null) {
                break lookup;
            }

            // Last check; a tree that gets past it has all 42 children, and only the cast of the
            // root in the constructor call below can still fail.
            missingId = "vgYuGuShouYi";
            RelativeLayout vgYuGuShouYi = rootView.findViewById(R.id.vgYuGuShouYi);
            if (vgYuGuShouYi == null) {
                break lookup;
            }

            // The cast to RelativeLayout is the first point where the root's class is checked, so
            // a root of another class passes every lookup and then fails here with
            // ClassCastException. Arguments follow the constructor's parameter order one for one.
            return new ProductInfoBinding((RelativeLayout) rootView, actionBar, banner, barTips, btnBack,
                    btnBuy, btnCloseTips, btnCopy, btnDownApp, btnFav, btnFavIcon, btnFavTxt, btnLingQu, btnShare,
                    cardCoupon, cardDownApp, cardProductInfo, cardShop, errorView, ivShopLogo, ivThumb1, ivThumb2,
                    ivThumb3, ivThumb4, ivThumb5, llBottom, scoreArea,
                    tvCoupon, tvCouponPrice, tvCouponUseTime, tvDownTxt, tvMaiJiaScore, tvPrice, tvSales,
                    tvShangPinScore, tvShopName, tvTips, tvTitle, tvWuLiuScore, tvYgsy, tvYuGuShouYiMoney,
                    vgCoupon, vgYuGuShouYi);
        }
        // Reached only through a break; concat appends the recorded name, giving for example
        // Missing required view with ID: tvTips when that lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
