/*
 * Gets a ProductLinkBean for a product, a live-room product, a lottery item or a live room, and
 * caches it on the bean that was passed in. Each method first checks that bean for a cached link
 * and, if one is there, calls back at once. Otherwise it enqueues an ApiClient request. On
 * response code 0 it stores the data on the bean and then passes it on. A non-zero code becomes a
 * failure through ResultFactory.cpsError, and a transport ApiError is forwarded unchanged, so each
 * path ends in either onSuccess or onFailure.
 */
package cps.login;

import app.cps.analytics.ApiError;
import app.cps.analytics.ResultFactory;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import app.cps.sdk.core.util.Callback2;
import app.cps.sdk.core.util.Logger;

import android.support.annotation.NonNull;

import com.smart.system.cps.bean.LiveRoomBean;
import com.smart.system.cps.bean.LotteryInfoBean;
import com.smart.system.cps.bean.ProductBean;
import com.smart.system.cps.bean.ProductDetailBean;
import com.smart.system.cps.bean.ProductLinkBean;
import com.smart.system.cps.network.BodyLinkV2;
import com.smart.system.cps.network.JsonResult;

public class LinkTransform {

    public static final LinkTransform sInstance = new LinkTransform();

    /**
     * Builds a BodyLinkV2 from the product, its optional detail bean, the path type and the path
     * extension, with the platform taken from productBean.
     */
    public static void requestProductLink(@NonNull ProductBean productBean, ProductDetailBean detailBean
        , Integer pathType
        , String pathEx, @NonNull Callback2<ProductLinkBean> callback) {
        // A link already stored on the bean skips the request, and the callback then runs
        // synchronously on the caller's thread.
        if (productBean.getProductLinkBean() != null) {
            callback.onSuccess(productBean.getProductLinkBean());
            return;
        }
        Logger.log("LinkTransform", "reqProductLink <start>");
        BodyLinkV2 body = new BodyLinkV2()
            .setProductDetail(detailBean)
            .setProduct(productBean)
            .setPathExt(pathEx)
            .setPathType(pathType)
            .setPlatform(productBean.getPlatform());
        ApiClient.getInstance().execute(body, RequestParams.defaults())
            .enqueue(new ApiCallback<JsonResult<ProductLinkBean>>() {
                @Override
                public void onSuccess(JsonResult<ProductLinkBean> data) {
                    Logger.log("LinkTransform", "reqProductLink <end>");
                    int rc = data.code;
                    // Only code 0 counts as success. The data is cached before the callback, so a
                    // repeat call made from inside the callback hits the cache.
                    if (rc == 0) {
                        // If getData() returns null, nothing is cached and the next call sends a
                        // fresh request, because the cache check above only tests for non-null.
                        productBean.setProductLinkBean(data.getData());
                        callback.onSuccess(data.getData());
                    } else {
                        callback.onFailure(ResultFactory.cpsError(rc));
                    }
                }

                @Override
                public void onError(ApiError error) {
                    Logger.log("LinkTransform", "reqLiveProductLink <end> %s", error);
                    callback.onFailure(error);
                }
            });
    }

    /**
     * Uses ApiClient.requestLive with the live room id, ext, platform and product id.
     * getLiveRoomBean() must be non-null, or getLiveId() throws before any request is sent.
     */
    public static void requestLiveProductLink(@NonNull ProductBean productBean, @NonNull Callback2<ProductLinkBean> callback) {
        if (productBean.getProductLinkBean() != null) {
            callback.onSuccess(productBean.getProductLinkBean());
            return;
        }
        LiveRoomBean liveRoomBean = productBean.getLiveRoomBean();
        Logger.log("LinkTransform", "reqLiveProductLink <start>");
        ApiClient.getInstance().requestLive(liveRoomBean.getLiveId(), productBean.getExt(),
                productBean.getPlatform(), productBean.getProductId(), RequestParams.defaults())
            .enqueue(new ApiCallback<JsonResult<ProductLinkBean>>() {
                @Override
                public void onSuccess(JsonResult<ProductLinkBean> data) {
                    Logger.log("LinkTransform", "reqLiveProductLink <end>");
                    int rc = data.code;
                    if (rc == 0) {
                        // The link is cached on the product, not on its LiveRoomBean, so
                        // requestLiveLink for the same room does not see it.
                        productBean.setProductLinkBean(data.getData());
                        callback.onSuccess(data.getData());
                    } else {
                        callback.onFailure(ResultFactory.cpsError(rc));
                    }
                }

                @Override
                public void onError(ApiError error) {
                    Logger.log("LinkTransform", "reqLiveProductLink <end> %s", error);
                    callback.onFailure(error);
                }
            });
    }

    /**
     * Same flow as requestLiveProductLink, but the ids come from the LotteryInfoBean and the link
     * is cached there, so a lottery item keeps its own link apart from products in the same room.
     */
    public static void requestLotteryLink(@NonNull LotteryInfoBean lotteryInfoBean, @NonNull Callback2<ProductLinkBean> callback) {
        if (lotteryInfoBean.getProductLinkBean() != null) {
            callback.onSuccess(lotteryInfoBean.getProductLinkBean());
            return;
        }
        LiveRoomBean liveRoomBean = lotteryInfoBean.getLiveRoomBean();
        Logger.log("LinkTransform", "reqLiveProductLink <start>");
        ApiClient.getInstance().requestLive(liveRoomBean.getLiveId(), lotteryInfoBean.getExt(),
                lotteryInfoBean.getPlatform(), lotteryInfoBean.getProductId(), RequestParams.defaults())
            .enqueue(new ApiCallback<JsonResult<ProductLinkBean>>() {
                @Override
                public void onSuccess(JsonResult<ProductLinkBean> data) {
                    Logger.log("LinkTransform", "reqLiveProductLink <end>");
                    int rc = data.code;
                    if (rc == 0) {
                        lotteryInfoBean.setProductLinkBean(data.getData());
                        callback.onSuccess(data.getData());
                    } else {
                        callback.onFailure(ResultFactory.cpsError(rc));
                    }
                }

                @Override
                public void onError(ApiError error) {
                    Logger.log("LinkTransform", "reqLiveProductLink <end> %s", error);
                    callback.onFailure(error);
                }
            });
    }

    /**
     * Requests a link for the live room itself. The product id is passed as null, the platform
     * comes from the caller instead of a bean, and the result is cached on the LiveRoomBean.
     */
    public static void requestLiveLink(@NonNull LiveRoomBean liveRoomBean, int platform, @NonNull Callback2<ProductLinkBean> callback) {
        if (liveRoomBean.getProductLinkBean() != null) {
            callback.onSuccess(liveRoomBean.getProductLinkBean());
            return;
        }
        Logger.log("LinkTransform", "reqLiveLink <start>");
        ApiClient.getInstance().requestLive(liveRoomBean.getLiveId(), liveRoomBean.getExt(),
            platform, null, RequestParams.defaults())
            .enqueue(new ApiCallback<JsonResult<ProductLinkBean>>() {
                @Override
                public void onSuccess(JsonResult<ProductLinkBean> data) {
                    Logger.log("LinkTransform", "reqLiveLink <end>");
                    int rc = data.code;
                    if (rc == 0) {
                        ProductLinkBean bean = data.getData();
                        liveRoomBean.setProductLinkBean(bean);
                        callback.onSuccess(data.getData());
                    } else {
                        callback.onFailure(ResultFactory.cpsError(rc));
                    }
                }

                @Override
                public void onError(ApiError error) {
                    Logger.log("LinkTransform", "reqLiveLink <end> %s", error);
                    callback.onFailure(error);
                }
            });
    }
}
