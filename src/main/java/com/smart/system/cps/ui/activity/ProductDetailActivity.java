/*
 * Shows one product's detail page. The ProductBean from the intent supplies the ids for the
 * cps/product/detail request. The response is then rendered and also copied back into that bean,
 * which favourites, share text and link requests use afterwards. Every button except back,
 * close-tips and download-app is ignored until the detail has loaded. Buy, share and copy first
 * obtain a product link through withLink, which may run platform login for platform 3, and then
 * pass the link to the button's action. Favourite state is read and written through
 * ClassUtil.runAsync and ProductFavoriteStore, and the result is shown in its callback.
 */
package com.smart.system.cps.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.cps.R;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.bean.ConfigInfoBean;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.bean.ProductDetailBean;
import com.smart.system.cps.bean.ProductLinkBean;
import com.smart.system.cps.network.JsonResult;
import com.smart.system.cps.ui.UiUtil;

import java.util.List;

import account.user.LoginManager;
import app.cps.analytics.ApiError;
import app.cps.analytics.CpsEventLogger;
import app.cps.analytics.ResultFactory;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import app.cps.sdk.core.util.Callback2;
import app.cps.sdk.core.util.ClassUtil;
import app.ui.binding.ProductInfoBinding;
import cps.login.LinkTransform;
import cps.login.PlatformLoginHelper;
import product.db.ProductFavoriteStore;

/**
 * A product's detail: images, prices and coupon, shop scores, estimated income, and favourite, buy,
 * share and copy. source is 1 from an activity, 2 from a product grid, 3 from search.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    public ProductInfoBinding binding;
    public ProductBean product;
    /**
     * Null until a detail request succeeds; onClick treats a non-null value as the sign that the
     * action buttons may work.
     */
    public ProductDetailBean detail;
    public String activityId;
    public String from;
    public int source;
    /**
     * The state last shown on the button; the favourite toggle flips this value, not a fresh read
     * from the store.
     */
    public boolean favorite;

    public static void start(Context context, ProductBean product, Integer activityId, String from, int source) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("product", product);
        // A null id puts a null string extra, so getStringExtra later returns null for it.
        intent.putExtra("activityId", activityId == null ? null : String.valueOf(activityId));
        intent.putExtra("from", from);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProductInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be present, because its product id is used at once for the favourite lookup and the
        // detail request.
        product = (ProductBean) getIntent().getSerializableExtra("product");
        activityId = getIntent().getStringExtra("activityId");
        from = getIntent().getStringExtra("from");
        // Defaults to 2 when the caller passed no source extra.
        source = getIntent().getIntExtra("source", 2);
        for (View v : new View[]{binding.btnBack, binding.btnBuy, binding.btnLingQu, binding.btnShare, binding.btnCopy, binding.btnFav,
                binding.btnCloseTips, binding.btnDownApp}) {
            v.setOnClickListener(this);
        }
        binding.tvTips.setText("通过本页购买并确认收货后，预估收益将计入您的账户");
        // The favourite lookup goes through runAsync, and its callback updates the button apart
        // from the detail request.
        ClassUtil.runAsync(product.getProductId(), ProductFavoriteStore::isFavorite, new FnRunnable<Boolean>() {
            @Override
            public void call(Boolean fav) {
                showFavorite(fav);
            }
        });
        loadDetail();
    }

    public final void loadDetail() {
        // Shows the loading state on every attempt, including retries from the error view.
        binding.errorView.showLoading();
        RequestParams params = RequestParams.create();
        params.putIfSet("productId", product.getProductId());
        params.putIfSet("platform", product.getPlatform());
        params.putIfSet("ext", product.getExt());
        params.putIfSet("source", source);
        ApiClient.getInstance().<JsonResult<ProductDetailBean>>get("cps/product/detail", params, new TypeToken<JsonResult<ProductDetailBean>>() {
        }.getType()).enqueue(new ApiCallback<JsonResult<ProductDetailBean>>() {
            @Override
            public void onSuccess(JsonResult<ProductDetailBean> result) {
                // A non-zero code or missing data is sent into onError, so it shows the same retry
                // view as a network failure.
                if (result.code != 0 || result.getData() == null) {
                    onError(ResultFactory.cpsError(result.code));
                    return;
                }
                binding.errorView.hide();
                render(result.getData());
            }

            @Override
            public void onError(ApiError error) {
                // The retry action calls loadDetail again, which first switches the view back to
                // loading.
                binding.errorView.showError("商品已下架或加载失败，点击重试", R.drawable.smart_cps_img_listempty, v -> loadDetail());
            }
        });
    }

    private void render(ProductDetailBean d) {
        // Stored before rendering; from this point onClick accepts the action buttons.
        detail = d;
        fillProduct(d);
        binding.banner.setImages(d.getImageUrls());
        binding.tvTitle.setText(UiUtil.newTitleSpannable(d.getTitle(), UiUtil.getPlatformDrawable(this, d.getPlatform(), d.getSource())));
        // The coupon price counts only when it is positive and below the price. Price 1990 with
        // coupon price 1590 shows 1590 as the main price and also shows 1990. A coupon price of 0
        // or 2000 shows 1990 alone.
        boolean hasCoupon = d.getCouponPrice() > 0 && d.getCouponPrice() < d.getPrice();
        binding.tvCouponPrice.setText(UiUtil.toYuanFormat(hasCoupon ? d.getCouponPrice() : d.getPrice()));
        binding.tvPrice.setText(UiUtil.toYuanFormat(d.getPrice()));
        binding.tvPrice.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        binding.tvSales.setText("已售" + UiUtil.getSalesLabel(d.getSalesStr(), d.getSales()));
        // The income row is hidden in light-SDK mode or when backFee is not positive; its amount
        // text is set either way.
        binding.vgYuGuShouYi.setVisibility(!SmartCPS.isLightSDK() && d.getBackFee() > 0 ? View.VISIBLE : View.GONE);
        binding.tvYuGuShouYiMoney.setText(UiUtil.toYuanFormat(d.getBackFee()));
        binding.cardCoupon.setVisibility(d.getCouponAmount() > 0 ? View.VISIBLE : View.GONE);
        binding.tvCoupon.setText(UiUtil.getCouponGiftString(d.getCouponAmount(), d.getGiftAmount()));
        binding.tvCouponUseTime.setText(d.getCouponStartEndTime());
        binding.tvShopName.setText(d.getShopName());
        Glide.with(this).load(d.getShopLogo()).into(binding.ivShopLogo);
        ProductDetailBean.ShopScore score = d.getShopScore();
        binding.scoreArea.setVisibility(score == null ? View.GONE : View.VISIBLE);
        if (score != null) {
            binding.tvShangPinScore.setText("宝贝描述 " + score.getProductScore());
            binding.tvMaiJiaScore.setText("卖家服务 " + score.getServiceScore());
            binding.tvWuLiuScore.setText("物流服务 " + score.getLogisticsScore());
        }
        List<String> images = d.getImageUrls();
        // There are five fixed slots. A slot whose url is null from ClassUtil.getItem is hidden,
        // and images past the fifth get no thumbnail.
        android.widget.ImageView[] thumbs = {binding.ivThumb1, binding.ivThumb2, binding.ivThumb3, binding.ivThumb4, binding.ivThumb5};
        for (int i = 0; i < thumbs.length; i++) {
            String url = ClassUtil.getItem(images, i);
            thumbs[i].setVisibility(url == null ? View.GONE : View.VISIBLE);
            if (url != null) {
                Glide.with(this).load(url).into(thumbs[i]);
            }
        }
        ConfigInfoBean config = LoginManager.getInstance().getUserInfo().getConfigInfoBean();
        // The download card shows only when the config names an app package and UiUtil reports
        // that package as not installed.
        boolean offerApp = config != null && !TextUtils.isEmpty(config.getAppPackageName())
                && !UiUtil.checkAppInstall(config.getAppPackageName(), true);
        binding.cardDownApp.setVisibility(offerApp ? View.VISIBLE : View.GONE);
        if (offerApp) {
            binding.tvDownTxt.setText(config.getAppDesc());
        }
        // Logged on every successful load, so a retry that succeeds after a failure is also
        // logged.
        CpsEventLogger.logProductDetailExposure(d, d.getPlatform(), from, activityId);
    }

    /** The stored product (favourites, link requests) takes the detail's values. */
    private void fillProduct(ProductDetailBean d) {
        product.setTitle(d.getTitle());
        // The first detail image becomes the stored cover.
        product.setCover(ClassUtil.getItem(d.getImageUrls(), 0));
        product.setShopId(d.getShopId());
        product.setShopName(d.getShopName());
        product.setPrice(d.getPrice());
        product.setCouponPrice(d.getCouponPrice());
        product.setCouponAmount(d.getCouponAmount());
        product.setGiftAmount(d.getGiftAmount());
        product.setBackFee(d.getBackFee());
        product.setSales(d.getSales());
        product.setSalesStr(d.getSalesStr());
        product.setCategoryId(d.getCategoryId());
        product.setCategoryName(d.getCategoryName());
        product.setSource(d.getSource());
        // The stored ext is replaced only when the detail has one, so the ext sent with the
        // request survives a null.
        if (d.getExt() != null) {
            product.setExt(d.getExt());
        }
    }

    private void showFavorite(boolean fav) {
        favorite = fav;
        binding.btnFavIcon.setSelected(fav);
        binding.btnFavTxt.setText(fav ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnBack) {
            finish();
            return;
        }
        if (v == binding.btnCloseTips) {
            binding.barTips.setVisibility(View.GONE);
            return;
        }
        if (v == binding.btnDownApp) {
            ConfigInfoBean config = LoginManager.getInstance().getUserInfo().getConfigInfoBean();
            // Config is read again at tap time, and its download URL opens in the in-app browser
            // with platform 0.
            PlatformBrowserActivity.start(this, config.getAppDownloadUrl(), config.getAppDesc(), 0);
            return;
        }
        // The buttons below need the loaded detail, so taps before the first successful load do
        // nothing.
        if (detail == null) {
            return;
        }
        if (v == binding.btnFav) {
            // The new state is the opposite of the one shown; the click is logged before the store
            // is written.
            boolean fav = !favorite;
            CpsEventLogger.logProductDetailClick(detail, fav ? "fav" : "unfav", detail.getPlatform(), from, activityId);
            ClassUtil.runAsync(fav, arg -> {
                // Saves the product bean, already filled with the detail's values, and returns the
                // requested state so the callback shows it with a toast.
                ProductFavoriteStore.setFavorite(product, arg);
                return arg;
            }, new FnRunnable<Boolean>() {
                @Override
                public void call(Boolean done) {
                    showFavorite(done);
                    Toast.makeText(ProductDetailActivity.this, done ? "已收藏" : "已取消收藏", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (v == binding.btnBuy || v == binding.btnLingQu) {
            // Buy and coupon share one path. Afterwards state code 1 is logged as Link_OpenApp and
            // any other code as OpenWebView.
            withLink("buy", link -> UiUtil.startAppOrWebView(this, detail.getPlatform(), link, new FnRunnable<cps.login.LoginState>() {
                @Override
                public void call(cps.login.LoginState state) {
                    CpsEventLogger.logProductDetailClickAfter(detail, "buy", detail.getPlatform(), from, activityId,
                            state.getCode() == 1 ? "Link_OpenApp" : "OpenWebView", null, null, null);
                }
            }));
        } else if (v == binding.btnShare) {
            // The share text is built from the product bean, which fillProduct has updated with
            // the detail's values.
            withLink("share", link -> UiUtil.shareText(this, UiUtil.newShareText(product, link)));
        } else if (v == binding.btnCopy) {
            withLink("copy", link -> {
                // Copies the platform command when there is one, otherwise the short URL.
                String text = !TextUtils.isEmpty(link.getCommand()) ? link.getCommand() : link.getShortUrl();
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", text));
                Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * The step run with the fetched link; each button passes its own.
     */
    interface LinkAction {
        void run(ProductLinkBean link);
    }

    /**
     * Gets the product's link, binding the user's Taobao account first when the platform needs it.
     */
    private void withLink(String action, LinkAction next) {
        CpsEventLogger.logProductDetailClick(detail, action, detail.getPlatform(), from, activityId);
        // On platform 3, unless getTbBind() is 2, login runs first. Only result code 4 goes on to
        // the link request; any other result ends the action without a message.
        if (detail.getPlatform() == 3 && LoginManager.getInstance().getUserInfo().getTbBind() != 2) {
            PlatformLoginHelper.applyLogin(this, "productDetail", 3, new FnRunnable<PlatformLoginHelper.LoginResult>() {
                @Override
                public void call(PlatformLoginHelper.LoginResult result) {
                    if (result.code == 4) {
                        requestLink(action, next);
                    }
                }
            });
            return;
        }
        requestLink(action, next);
    }

    private void requestLink(String action, LinkAction next) {
        // On success the link goes to the button's action. On failure a toast appears, the error
        // is logged under the action name, and the action does not run.
        LinkTransform.requestProductLink(product, detail, null, null, new Callback2<ProductLinkBean>() {
            @Override
            public void onSuccess(ProductLinkBean link) {
                next.run(link);
            }

            @Override
            public void onError(ApiError error) {
                Toast.makeText(ProductDetailActivity.this, "链接获取失败", Toast.LENGTH_SHORT).show();
                CpsEventLogger.logProductDetailClickAfter(detail, action, detail.getPlatform(), from, activityId, "LinkError", null, error, null);
            }
        });
    }
}
