/*
 * Static helpers for the shopping screens: price and sales text, platform icons and names, adapter
 * list shaping, share text, and opening links or binding pages either in a platform's app or in
 * PlatformBrowserActivity. Platforms are ints resolved through AppConfig.of; a platform with no
 * config gets an empty name and counts as having no app. The link openers report their outcome
 * through the callback rather than a return value.
 */
package com.smart.system.cps.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;

import com.smart.system.commonlib.FnRunnable;
import com.smart.system.cps.R;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.SmartCPSConfig;
import com.smart.system.cps.bean.ActivityGroupBean;
import com.smart.system.cps.bean.ActivityInfoBean;
import com.smart.system.cps.bean.CategoryBean;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.bean.ProductLinkBean;
import com.smart.system.cps.bean.ProductOrActivityInfoBean;
import com.smart.system.cps.bean.UserBindBean;
import com.smart.system.cps.ui.activity.PlatformBrowserActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.cps.analytics.ApiError;
import app.cps.home.LoadMoreBean;
import app.cps.sdk.core.config.AppConfig;
import app.cps.sdk.core.ui.UiCallback;
import app.cps.sdk.core.util.Callback2;
import app.cps.sdk.core.util.ClassUtil;
import app.cps.sdk.core.wx.WxApiManager;
import cps.login.LoginState;
import shop.alibc.AlibcManager;
import shop.jd.JdManager;

/**
 * Formatting, list shaping and the small dialogs/intents of the shopping screens. Money is in fen
 * (1/100 yuan).
 */
public final class UiUtil {

    /**
     * Only static members exist; the private constructor prevents instances.
     */
    private UiUtil() {
    }

    /** 1250 fen gives "12.5", 1200 gives "12". */
    public static String toYuanFormat(int fen) {
        String text = String.format(Locale.US, "%.2f", fen / 100f);
        // The pattern strips trailing zeros and any dot they leave bare: "12.50" loses "0",
        // "10.00" loses ".00" and gives "10", and 0 fen gives "0".
        return text.replaceAll("\\.?0+$", "");
    }

    /** Always the given number of decimals: (1250, 2) gives "12.50". */
    public static String toYuanFormat(int fen, int decimals) {
        // The decimals count is inserted into the format string, so (1250, 0) rounds to "13".
        return String.format(Locale.US, "%." + decimals + "f", fen / 100f);
    }

    /** The price after the coupon, when there is one. */
    public static int getRealPrice(ProductBean product) {
        // A coupon price of zero or below counts as no coupon, so the list price is used.
        return product.getCouponPrice() > 0 ? product.getCouponPrice() : product.getPrice();
    }

    /** "券5元" and/or "礼金2元", or null when there is neither. */
    public static String getCouponGiftString(int couponAmount, int giftAmount) {
        List<String> parts = new ArrayList<>();
        // Zero or negative amounts add no part; (500, 200) gives "券5元 礼金2元", joined by a space.
        if (couponAmount > 0) {
            parts.add("券" + toYuanFormat(couponAmount) + "元");
        }
        if (giftAmount > 0) {
            parts.add("礼金" + toYuanFormat(giftAmount) + "元");
        }
        return parts.isEmpty() ? null : TextUtils.join(" ", parts);
    }

    /** The server's sales text, else the count, in 万 from 10000 on. */
    public static String getSalesLabel(String salesStr, int sales) {
        if (!TextUtils.isEmpty(salesStr)) {
            return salesStr;
        }
        // Example: 12345 gives "1.2万", 10000 gives "1.0万" because %.1f keeps the digit, and 9999
        // stays "9999".
        return sales >= 10000 ? String.format(Locale.US, "%.1f万", sales / 10000f) : String.valueOf(sales);
    }

    /** The title with the platform icon in front. */
    public static Spannable newTitleSpannable(String title, Drawable icon) {
        // Of the two leading spaces, the first is replaced by the icon span and the second keeps a
        // gap before the title; without an icon both stay as plain spaces.
        SpannableString text = new SpannableString("  " + title);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            // An ImageSpan needs the drawable's bounds set before it can draw, here at the
            // drawable's intrinsic size.
            text.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static Drawable getPlatformDrawable(Context context, int platform, int source) {
        int res;
        switch (platform) {
            case 1:
                res = R.drawable.smart_cps_ic_platform_douyin;
                break;
            case 2:
                res = R.drawable.smart_cps_ic_platform_pdd;
                break;
            case 3:
                res = R.drawable.smart_cps_ic_platform_taobao;
                break;
            case 4:
                res = R.drawable.smart_cps_ic_platform_jd;
                break;
            // Platforms other than 1 to 4 get no icon, so callers must handle null.
            default:
                return null;
        }
        return context.getResources().getDrawable(res);
    }

    public static AppConfig getPlatformBean(int platform) {
        return AppConfig.of(platform);
    }

    public static String getPlatformName(int platform) {
        AppConfig config = AppConfig.of(platform);
        // A platform with no config yields "", so share text and dialog titles then show an empty
        // name.
        return config == null ? "" : config.getName();
    }

    public static int getColor(int colorRes) {
        return SmartCPS.getApplication().getResources().getColor(colorRes);
    }

    public static void setStatusBarColor(Activity activity, int statusBarColor, int navigationBarColor, boolean darkIcons) {
        Window window = activity.getWindow();
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; any other visibility flags already on the decor
        // view are kept.
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** A copy of the list with the load-more footer at its end; an empty list stays empty. */
    public static List<Object> addLoadMoreBean(List<?> list, LoadMoreBean loadMoreBean) {
        List<Object> result = new ArrayList<>();
        // The footer is added only after real items, so an empty feed shows no load-more row.
        if (!ClassUtil.isEmpty(list)) {
            result.addAll(list);
            result.add(loadMoreBean);
        }
        return result;
    }

    /** Home feed elements as the adapter's items: products and activity groups. */
    public static List<Object> convert(List<ProductOrActivityInfoBean> list) {
        if (list == null) {
            return null;
        }
        List<Object> result = new ArrayList<>();
        for (ProductOrActivityInfoBean item : list) {
            // A product wins when an element has both; an element with neither, or with a group
            // that has no activities, is skipped.
            if (item.product != null) {
                result.add(item.product);
            } else if (item.activityGroup != null && !ClassUtil.isEmpty(item.activityGroup.getActivityInfos())) {
                result.add(item.activityGroup);
            }
        }
        return result;
    }

    /** Drops activities of types this version cannot open (1 to 4), then groups left empty. */
    public static void removeNotSupportedActivityInfo(List<ActivityGroupBean> groups) {
        if (groups == null) {
            return;
        }
        Iterator<ActivityGroupBean> it = groups.iterator();
        while (it.hasNext()) {
            ActivityGroupBean group = it.next();
            if (group.getActivityInfos() != null) {
                // Removal goes through the iterators, so the lists are edited in place and must
                // support remove.
                Iterator<ActivityInfoBean> acts = group.getActivityInfos().iterator();
                while (acts.hasNext()) {
                    int type = acts.next().getType();
                    // Example: types [2, 5, 0] become [2]; a group whose only activity has type 7
                    // is then removed by the check below.
                    if (type < 1 || type > 4) {
                        acts.remove();
                    }
                }
            }
            // This check also drops groups whose list was already empty.
            if (ClassUtil.isEmpty(group.getActivityInfos())) {
                it.remove();
            }
        }
    }

    public static ProductBean newProductBean(String productId, int platform, String ext) {
        ProductBean bean = new ProductBean();
        bean.setProductId(productId);
        bean.setPlatform(platform);
        bean.setExt(ext);
        return bean;
    }

    public static String searchTypeToString(int searchType) {
        switch (searchType) {
            case 0:
                return "综合";
            case 1:
                return "价格";
            case 2:
                return "返利";
            case 3:
                return "销量";
            case 4:
                return "返利比";
            default:
                return String.valueOf(searchType);
        }
    }

    public static String orderTypeString(Integer orderType) {
        // Only null means default; 0 is ascending and any other value is descending.
        return orderType == null ? "默认" : orderType == 0 ? "升序" : "降序";
    }

    public static boolean areContentsTheSame(List<CategoryBean> a, List<CategoryBean> b) {
        // Handles null: two null lists count as equal, and otherwise the result rests on
        // List.equals and CategoryBean's equals.
        return a == null ? b == null : a.equals(b);
    }

    /** Whether the platform's app is installed; def for a platform without an app. */
    public static boolean checkAppInstall(int platform, boolean def) {
        AppConfig config = AppConfig.of(platform);
        // The config's package name decides; a platform with no config returns def without any
        // check.
        return config == null ? def : checkAppInstall(config.getPackageName(), def);
    }

    public static Boolean checkAppInstall(String packageName, boolean def) {
        // Without the application context or a package name nothing can be checked, so def is
        // returned.
        if (SmartCPS.getApplication() == null || TextUtils.isEmpty(packageName)) {
            return def;
        }
        return ClassUtil.isAppInstalled(SmartCPS.getApplication(), packageName);
    }

    public static String newShareText(ProductBean product, ProductLinkBean link) {
        return newShareText(product.getPlatform(), product.getTitle(), product.getPrice(), product.getCouponPrice(), link);
    }

    /** The server's share text, else title, prices and link. */
    public static String newShareText(int platform, String title, int price, int couponPrice, ProductLinkBean link) {
        // Non-empty share text from the server is returned unchanged, and the fields below are
        // ignored.
        if (link != null && !TextUtils.isEmpty(link.getShareText())) {
            return link.getShareText();
        }
        StringBuilder text = new StringBuilder();
        text.append("【").append(getPlatformName(platform)).append("】").append(title).append('\n');
        text.append("原价：").append(toYuanFormat(price)).append("元\n");
        // The coupon line is added only for a positive coupon price that differs from the list
        // price; for example, 1999 and 1499 give 原价：19.99元 followed by 券后价：14.99元.
        if (couponPrice > 0 && couponPrice != price) {
            text.append("券后价：").append(toYuanFormat(couponPrice)).append("元\n");
        }
        if (link != null) {
            // The command is preferred over the short URL; with no link, the text ends after the
            // price lines.
            text.append(!TextUtils.isEmpty(link.getCommand()) ? link.getCommand() : link.getShortUrl());
        }
        return text.toString();
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Opens the link in the platform's app (Taobao through alibc, JD through Kepler, others by
     * deeplink), or in PlatformBrowserActivity when the app is absent. The callback gets code 1
     * when an app opened and 2 when the browser did.
     */
    public static void startAppOrWebView(Activity activity, int platform, ProductLinkBean link, FnRunnable<LoginState> callback) {
        // The short URL is preferred, and zlink is the fallback in every platform branch below.
        String url = !TextUtils.isEmpty(link.getShortUrl()) ? link.getShortUrl() : link.getZlink();
        if (platform == 3) {
            // Platform 3 goes through AlibcManager; on failure the browser is opened and the
            // callback reports code 2 with the error.
            AlibcManager.openByUrl(activity, url, new Callback2<Object>() {
                @Override
                public void onSuccess(Object data) {
                    FnRunnable.call(callback, new LoginState(true, 1, null));
                }

                @Override
                public void onFailure(ApiError error) {
                    PlatformBrowserActivity.start(activity, url, getPlatformName(platform), platform);
                    FnRunnable.call(callback, new LoginState(false, 2, error));
                }
            });
        } else if (platform == 4) {
            // Checked before opening, so success reports code 1 only if the app was installed at
            // that moment and 2 otherwise; on failure the callback gets 2 and no browser is
            // started here.
            boolean installed = checkAppInstall(platform, false);
            JdManager.openJdUrl(activity, url, new Callback2<Object>() {
                @Override
                public void onSuccess(Object data) {
                    FnRunnable.call(callback, new LoginState(installed, installed ? 1 : 2, null));
                }

                @Override
                public void onFailure(ApiError error) {
                    FnRunnable.call(callback, new LoginState(false, 2, error));
                }
            });
        } else {
            // Other platforms try the deeplink only when the app is installed; an
            // ActivityNotFoundException falls through to the browser below.
            if (checkAppInstall(platform, false) && !TextUtils.isEmpty(link.getDeeplink())) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getDeeplink())));
                    FnRunnable.call(callback, new LoginState(true, 1, null));
                    return;
                } catch (ActivityNotFoundException e) {
                    // falls back to the browser
                }
            }
            PlatformBrowserActivity.start(activity, url, getPlatformName(platform), platform);
            FnRunnable.call(callback, new LoginState(false, 2, null));
        }
    }

    public static void showPlatformLoginDialog(Activity activity, int platform, UiCallback callback) {
        // A cancel by the back key or an outside touch also calls onCancel, so each way of closing
        // reaches the callback once.
        new AlertDialog.Builder(activity)
                .setTitle("授权" + getPlatformName(platform))
                .setMessage("需要先授权" + getPlatformName(platform) + "账号，才能获得返利")
                .setPositiveButton("去授权", (d, w) -> callback.onConfirm())
                .setNegativeButton("取消", (d, w) -> callback.onCancel())
                .setOnCancelListener(d -> callback.onCancel())
                .show();
    }

    /** Opens the platform's binding page: its app by deeplink when present, else the browser. */
    public static void startPlatformUserBinding(Activity activity, UserBindBean bind) {
        if (bind == null) {
            return;
        }
        // Same order as for links: the deeplink in the installed app first, and bindUrl in the
        // browser otherwise or when no activity handles the deeplink.
        if (checkAppInstall(bind.type, false) && !TextUtils.isEmpty(bind.deeplink)) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bind.deeplink)));
                return;
            } catch (ActivityNotFoundException e) {
                // falls back to the browser
            }
        }
        PlatformBrowserActivity.start(activity, bind.bindUrl, getPlatformName(bind.type), bind.type);
    }

    public static void shownWxCustomerServiceDialog(Activity activity) {
        // The config is read when the dialog is built, and its ids are passed on only when the
        // user confirms.
        SmartCPSConfig config = SmartCPS.getInstance().getSmartInfoConfig();
        new AlertDialog.Builder(activity)
                .setTitle("联系客服")
                .setMessage("将打开微信与客服对话")
                .setPositiveButton("打开微信", (d, w) -> WxApiManager.openCustomerService(activity,
                        config.getWxCorpId(), config.getWxCustomerServiceUrl(), config.getWxAppId()))
                .setNegativeButton("取消", null)
                .show();
    }
}
