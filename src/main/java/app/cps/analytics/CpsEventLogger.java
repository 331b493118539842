/*
 * Turns shopping actions into named analytics events: searches, product and live-room lists,
 * activity banners, detail pages, login and authorization. Each log method builds an EventParams
 * map and hands it to EventTracker.onEvent with the application context from SmartCPS. Platform
 * numbers are converted with getPlatformName, sort choices with getSortTypeName, and large counts
 * or prices are put into buckets. Outside logAuthorize, install state is added only when the
 * lookup gives a value. fillDisplayPos prepares the display position that logActivityClick later
 * reports.
 */
package app.cps.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.bean.ActivityInfoBean;
import com.smart.system.cps.bean.CategoryBean;
import com.smart.system.cps.bean.LiveRoomBean;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.bean.ProductDetailBean;
import com.smart.system.cps.ui.UiUtil;

import app.cps.sdk.core.config.AppConfig;
import app.cps.sdk.core.util.ClassUtil;

public class CpsEventLogger {

    /**
     * Counts above 200 go into one bucket, so 150 is sent as "150" and 350 as "200+". The type key
     * is left out when getSortTypeName has no name for the sort, such as a price sort with no
     * direction. An error adds its message and code.
     */
    public static void logSearch(String scene, int platform, int sortType, Integer param, int count, ApiError error) {
        EventParams eventParams = EventParams.create()
                .put("platform", getPlatformName(platform))
                .put("paging", count > 200 ? "200+" : String.valueOf(count));
        String sortTypeName = getSortTypeName(sortType, param);
        if (sortTypeName != null) {
            eventParams.put("type", sortTypeName);
        }
        if (error != null) {
            eventParams.put("errorMessage", error.message).put("errorCode", error.code);
        }
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_req_search", eventParams);
    }

    /**
     * Unlike the other methods, this one always sends appInstalled, asking UiUtil with the
     * platform number rather than with a package name.
     */
    public static void logAuthorize(
            @NonNull String scene, int platform, String result, ApiError error) {
        EventParams eventParams = EventParams.create()
                .put("scene", scene)
                .put("result", result)
                .put("platform", getPlatformName(platform))
                .put("appInstalled", (UiUtil.checkAppInstall(platform, true) ? "yes" : "no"));
        if (error != null) {
            eventParams.put("errorMessage", error.message).put("errorCode", error.code);
        }
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_authorize", eventParams);
    }

    public static void logHomeTabClick(int tab) {
        // Tab indexes 0, 1 and 2 map to the three pages, and any other index is reported as
        // "unknown".
        String which = tab == 0 ? "HomePage" : tab == 1 ? "LiveListPage" : tab == 2 ? "MinePage" : "unknown";
        EventParams eventParams = EventParams.create()
                .put("which", which);
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_home_tab_click", eventParams);
    }

    /**
     * dataBean must be non-null. "lottery" is "yes" when the room has any lottery entries. The
     * platform is sent as a raw number here. appInstalled is added only when UiUtil has a config
     * for the platform and the check on its package gives a non-null answer.
     */
    public static void logLiveListClick(LiveRoomBean dataBean, int platform) {
        EventParams eventParams = EventParams.create()
                .put("lottery", ClassUtil.isEmpty(dataBean.getLotteryInfos()) ? "no" : "yes")
                .put("platform", platform);
        AppConfig platformBean = UiUtil.getPlatformBean(platform);
        if (platformBean != null) {
            Boolean appInstalled = UiUtil.checkAppInstall(platformBean.getPackageName(), true);
            if (appInstalled != null) {
                eventParams.put("appInstalled", appInstalled ? "yes" : "no");
            }
        }
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_live_list_click", eventParams);
    }

    /**
     * The plateType key carries the display position string, which fillDisplayPos sets from the
     * plate type. The sort key is the group index made one-based, so index 0 is sent as 1.
     */
    public static void logActivityClick(ActivityInfoBean actInfo) {
        EventParams params = EventParams.create()
                .put("activityId", actInfo.getActivityId())
                .put("plateType", actInfo.getActDisplayPos())
                .put("activityType", actInfo.getType())
                .put("sort", actInfo.getGroupIndex() + 1)
                .put("platform", getPlatformName(actInfo.getPlatform()));
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_activity_click", params);
    }

    public static void logHomePageExposure(String from) {
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_home_page_exp",
                EventParams.create().put("scene", from));
    }

    public static void logLiveDetailClick(String from, int platform) {
        EventParams params = EventParams.create()
                .put("button", from)
                .put("platform", getPlatformName(platform));
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_live_detail_click", params);
    }

    public static void logLogin(@Nullable String status, String scene) {
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_logged_on", EventParams.create()
                .put("status", status)
                .put("scene", scene));
    }

    /**
     * Uses the same paging bucket, sort name and error handling as logSearch, and adds the scene.
     * The category name is added only when a category is given.
     */
    public static void logProductRequest(String scene, int platform, CategoryBean categoryBean, int sortType, Integer param, int count, ApiError error) {
        EventParams eventParams = EventParams.create()
                .put("scene", scene)
                .put("platform", getPlatformName(platform))
                .put("paging", count > 200 ? "200+" : String.valueOf(count));
        String sortTypeName = getSortTypeName(sortType, param);
        if (sortTypeName != null) {
            eventParams.put("type", sortTypeName);
        }
        if (error != null) {
            eventParams.put("errorMessage", error.message).put("errorCode", error.code);
        }
        if (categoryBean != null) {
            eventParams.put("categoryName", categoryBean.getCategoryName());
        }
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_req_product", eventParams);
    }

    /**
     * product must be non-null, since its platform, category and prices are read. activityId is
     * added only when it is not null.
     */
    public static void logProductClick(ProductBean product, String scene, String activityId) {
        int platform = product.getPlatform();
        EventParams eventParams = EventParams.create()
                .put("page", scene)
                .put("platform", getPlatformName(platform))
                .put("categoryName", product.getCategoryName());
        if (activityId != null) {
            eventParams.put("activityId", activityId);
        }

        // Integer division drops the remainder, so a coupon price of 12345 becomes 123. Any result
        // above 500 is sent as "500+".
        int couponPrice = product.getCouponPrice() / 100;
        eventParams.put("coupon_price", couponPrice > 500 ? "500+" : String.valueOf(couponPrice));

        // The rebate is divided by 10 instead. For example 4567 becomes 456 and is sent as is,
        // while 5020 becomes 502 and is sent as "500+".
        int backFeePrice = product.getBackFee() / 10;
        eventParams.put("rebate", backFeePrice > 500 ? "500+" : String.valueOf(backFeePrice));

        EventTracker.onEvent(SmartCPS.getApplication(), "cps_product_click", eventParams);
    }

    /**
     * Unlike logProductRequest, the sort name goes straight to putOptional, so a null from
     * getSortTypeName is not checked here.
     */
    public static void logSortTypeClick(String scene, String categoryName, Integer activityId, int sortType, Integer param) {
        EventParams eventParams = EventParams.create()
                .put("page", scene)
                .putOptional("categoryName", categoryName)
                .putOptional("activityId", activityId)
                .putOptional("type", getSortTypeName(sortType, param));
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_sort_type_click", eventParams);
    }

    /**
     * 排序类型对应的上报名称，无对应时返回null
     */
    public static String getSortTypeName(int sortType, Integer param) {
        // Only sort type 1 depends on param: 0 gives "price_asc" and any other value gives
        // "price_desc". A null param falls through to return null, and so do sort types outside 0
        // to 4.
        if (sortType == 0) {
            return "all";
        } else if (sortType == 1) {
            if (param != null) {
                //价格：0-低到高（升）；其他-高到低（降）
                return param == 0 ? "price_asc" : "price_desc";
            }
        } else if (sortType == 2) {
            return "rebate";
        } else if (sortType == 3) {
            return "sales";
        } else if (sortType == 4) {
            return "rebatePercent";
        }
        return null;
    }

    /**
     * error is read for its code, so callers must pass a non-null error. Only the code is sent,
     * under the key "error".
     */
    public static void logActivityTransitionError(ActivityInfoBean actInfo, ApiError error) {
        EventParams eventParams = EventParams.create()
                .put("activityId", actInfo.getActivityId())
                .put("error", error.code);
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_req_act_transition", eventParams);
    }

    /**
     * The platform is sent as given rather than converted with getPlatformName, and only when it
     * is not null.
     */
    public static void logApiRequest(String api, Integer platform, ApiError error) {
        EventParams eventParams = EventParams.create().put("api", api);
        if (error != null) {
            eventParams.put("errorMessage", error.message).put("errorCode", error.code);
        }
        if (platform != null) {
            eventParams.put("platform", platform);
        }
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_api_request", eventParams);
    }

    public static void logLoginDialog(String scene, String action) {
        EventParams params = EventParams.create()
                .put("scene", scene)
                .put("action", action);
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_login_dialog", params);
    }

    public static void logLiveListRequest(int platform, int count, ApiError error) {
        // 数量超过200时都记为200+
        EventParams eventParams = EventParams.create()
                .put("platform", getPlatformName(platform))
                .put("paging", count > 200 ? "200+" : String.valueOf(count));
        if (error != null) {
            eventParams.put("errorMessage", error.message).put("errorCode", error.code);
        }
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_req_live_list", eventParams);
    }

    public static void logCustomActExposure(@NonNull String scene, int activityId) {
        EventParams eventParams = EventParams.create()
                .put("from", scene)
                .put("activityId", activityId);
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_custom_act_exp", eventParams);
    }

    public static void logPlatformPageExposure(String scene, int platform) {
        EventParams eventParams = EventParams.create()
                .put("from", scene)
                .put("platform", getPlatformName(platform));
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_platform_page_exp", eventParams);
    }

    /**
     * Builds a page name from the platform name. For example 3 gives "taobaoPage" and an unmapped
     * 9 gives "9Page".
     */
    public static String getPageName(int platform) {
        return getPlatformName(platform) + "Page";
    }

    /**
     * product must be non-null because its category name is read. activityId may be null and goes
     * through putOptional.
     */
    public static void logProductDetailExposure(ProductDetailBean product, int platform, String scene, @Nullable String activityId) {
        EventParams eventParams = EventParams.create()
                .put("from", scene)
                .put("platform", getPlatformName(platform))
                .put("categoryName", product.getCategoryName())
                .putOptional("activityId", activityId);
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_product_detail_exp", eventParams);
    }

    public static void logProductDetailClick(ProductDetailBean product, String action, int platform, String scene, @Nullable String activityId) {
        EventParams eventParams = EventParams.create()
                .put("from", scene)
                .put("button", action)
                .put("platform", getPlatformName(platform))
                .put("categoryName", product.getCategoryName())
                .putOptional("activityId", activityId);
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_product_detail_click", eventParams);
    }

    public static void logProductDetailClickAfter(ProductDetailBean product, String action, int platform, String scene,
                                                  @Nullable String activityId, String btnAction, @Nullable Boolean appInstalled,
                                                  @Nullable ApiError linkError, @Nullable ApiError authError) {
        EventParams eventParams = EventParams.create()
                .put("from", scene)
                .put("button", action)
                .put("platform", getPlatformName(platform))
                .put("categoryName", product.getCategoryName())
                .put("action", btnAction)
                .putOptional("activityId", activityId);
        // A caller-supplied install state wins. Only when it is null is the platform's package
        // checked, and if that also gives null the appInstalled key is left out.
        if (appInstalled == null) {
            AppConfig platformBean = UiUtil.getPlatformBean(platform);
            if (platformBean != null) {
                appInstalled = UiUtil.checkAppInstall(platformBean.getPackageName(), true);
            }
        }
        if (appInstalled != null) {
            eventParams.put("appInstalled", (appInstalled ? "yes" : "no"));
        }

        // Link and auth failures have their own pairs of keys, so one event can report both.
        if (linkError != null) {
            eventParams.put("linkErrorCode", linkError.code).put("linkErrorMsg", linkError.message);
        }
        if (authError != null) {
            eventParams.put("authErrorCode", authError.code).put("authErrorMsg", authError.message);
        }
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_product_detail_click_after", eventParams);
    }

    /**
     * The scene argument is sent under "button", just as logLiveDetailClick sends its first
     * argument under that key.
     */
    public static void logLiveDetailClickAfter(String scene, int platform, String action, @Nullable ApiError linkError, @Nullable ApiError authError) {
        EventParams eventParams = EventParams.create()
                .put("button", scene)
                .put("platform", getPlatformName(platform))
                .put("action", action);
        // Install state is always looked up here; unlike logProductDetailClickAfter, the caller
        // cannot supply it.
        AppConfig platformBean = UiUtil.getPlatformBean(platform);
        Boolean appInstalled = null;
        if (platformBean != null) {
            appInstalled = UiUtil.checkAppInstall(platformBean.getPackageName(), true);
        }
        if (appInstalled != null) {
            eventParams.put("appInstalled", (appInstalled ? "yes" : "no"));
        }
        if (linkError != null) {
            eventParams.put("linkErrorCode", linkError.code).put("linkErrorMsg", linkError.message);
        }
        if (authError != null) {
            eventParams.put("authErrorCode", authError.code).put("authErrorMsg", authError.message);
        }
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_live_detail_click_after", eventParams);
    }

    /**
     * appInstalled comes from the caller and is left out when null; no lookup is done here.
     */
    public static void logTransitionPageClick(ActivityInfoBean activity, String from, String action, Boolean appInstalled) {
        EventParams eventParams = EventParams.create()
                .put("activityId", activity.getActivityId())
                .put("from", from)
                .put("platform", getPlatformName(activity.getPlatform()))
                .put("action", action);
        if (appInstalled != null) {
            eventParams.put("appInstalled", (appInstalled ? "yes" : "no"));
        }
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_transition_page_click", eventParams);
    }

    public static void logTransitionPageExposure(ActivityInfoBean activity, String scene) {
        EventParams eventParams = EventParams.create()
                .put("activityId", activity.getActivityId())
                .put("from", scene)
                .put("platform", getPlatformName(activity.getPlatform()));
        EventTracker.onEvent(SmartCPS.getApplication(), "cps_transition_page_exp", eventParams);
    }

    /**
     * Maps plate types 1 to 4 onto the display position names that logActivityClick sends. A null
     * or any other type leaves the current display position unchanged.
     */
    public static void fillDisplayPos(ActivityInfoBean actInfo) {
        Integer type = actInfo.getPlateType();
        if (type != null) {
            if (type == 2) {
                actInfo.setActDisplayPos("ActImg2");
            } else if (type == 3) {
                actInfo.setActDisplayPos("ActImg3");
            } else if (type == 4) {
                actInfo.setActDisplayPos("ActImgUnfixed");
            } else if (type == 1) {
                actInfo.setActDisplayPos("ActBanner");
            }
        }
    }

    /**
     * Known platform numbers 1 to 4 map to names. null becomes "unknown" and any other number
     * becomes its decimal text, so 7 gives "7". int arguments are autoboxed to reach this method.
     */
    public static String getPlatformName(Integer platform) {
        if (platform == null) {
            return "unknown";
        }
        if (platform == 1) {
            return "douyin";
        }
        if (platform == 3) {
            return "taobao";
        }
        if (platform == 2) {
            return "pinduoduo";
        }
        if (platform == 4) {
            return "jingdong";
        }
        return String.valueOf(platform);
    }
}
