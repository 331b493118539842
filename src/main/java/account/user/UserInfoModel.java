/*
 * Keeps one shared copy of the user's profile, fetches it on demand and passes each result to
 * waiting callbacks and registered listeners. getUserInfoAsync decides whether the cached data is
 * good enough. If it is not, the caller's callback is queued, and only a caller arriving while no
 * request is running starts the login lookup and then the API request. When that chain ends,
 * isRequesting is cleared and forwardCallbacks drains the queue, passing the fetched bean on
 * success or null on any failure. Listeners hear only about successful fetches, plus an immediate
 * call if they register after data has loaded.
 */
package account.user;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.MainThreadHelper;
import com.smart.system.cps.bean.ConfigInfoBean;
import com.smart.system.cps.bean.LoginInfoBean;
import com.smart.system.cps.bean.UserInfoBean;
import com.smart.system.cps.network.JsonResult;

import java.util.ArrayList;

import app.cps.analytics.ApiError;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import app.cps.sdk.core.util.Logger;

/**
 * 用来获取统一的用户信息，并且进行业务逻辑处理
 */
public class UserInfoModel {
    /**
     * Starting value that getUserInfoAsync tests with isDefault(); clearUserInfo puts the same
     * kind of value back.
     */
    public UserInfoBean userInfo = new UserInfoBean(true);
    /**
     * Set when a fetch starts and cleared in its success, error or failed-login branch; while it
     * is set, further callers only queue their callbacks.
     */
    public boolean isRequesting;   // 标示是否正在请求数据
    /**
     * Callbacks waiting on the fetch in progress; each one runs once and is then dropped.
     */
    public ArrayList<FnRunnable<UserInfoBean>> pendingCallbacks = new ArrayList<>(); // 用来保存上次的请求，统一回调
    public ArrayList<UserInfoListener> listeners = new ArrayList<>();
    /**
     * Time of the last successful fetch on the elapsedRealtime clock, which keeps counting through
     * sleep and ignores wall-clock changes; it stays 0 until the first success.
     */
    public long lastRequestTime;

    @NonNull
    public ConfigInfoBean getConfig() {
        return getUserInfo().getConfigInfoBean();
    }

    public @NonNull
    UserInfoBean getUserInfo() {
        return userInfo;
    }

    public interface UserInfoListener {
        void onUserInfoChanged(@Nullable UserInfoBean userInfoBean);
    }

    public UserInfoModel() {

    }

    public final void forwardCallbacks(UserInfoBean userInfo) {
        // The queue is copied and emptied before anything runs, so a callback that calls
        // getUserInfoAsync again queues into a fresh list instead of running in this pass or
        // changing the list being iterated.
        ArrayList<FnRunnable<UserInfoBean>> temp = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (FnRunnable<UserInfoBean> callback : temp) {
            callback.setArg(userInfo).run();

        }
        temp.clear();
    }

    /**
     * 获取用户信息
     *
     * @param forceReq 是否强制请求，数据已存在也请求
     */
    public void getUserInfoAsync(boolean forceReq, @Nullable FnRunnable<UserInfoBean> callback) {
        getUserInfoAsync(forceReq, false, callback);
    }

    /**
     * checkReqTime adds an age rule on top of the default and forceReq checks, so data older than
     * three minutes is fetched again.
     */
    public void getUserInfoAsync(boolean forceReq, boolean checkReqTime, @Nullable final FnRunnable<UserInfoBean> callback) {
        long curTick = SystemClock.elapsedRealtime();
        String tag = "UserInfoModel";
        boolean req = false;
        if (userInfo == null || userInfo.isDefault() || forceReq) {
            req = true;
        } else if (checkReqTime && Math.abs(curTick - lastRequestTime) > 3 * 60 * 1000) {
            req = true;
        }
        Logger.log(tag, "getUserInfoAsync <START> forceReq:%s， mIsRequesting:%s, req:%s, checkReqTime[%s]", forceReq, isRequesting, req, checkReqTime);
        if (!req) {
            Logger.log(tag, "getUserInfoAsync 已存在");
            if (callback != null) {
                // On the cached path the callback is posted to the main thread, not called inline.
                MainThreadHelper.post(callback.setArg(userInfo));
            }
            return;
        }
        // The callback is queued before the isRequesting check, so a caller arriving mid-request
        // still gets that request's result; the contains check stops the same callback from
        // running twice.
        if (callback != null && !pendingCallbacks.contains(callback)) {
            pendingCallbacks.add(callback);
        }
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        LoginManager.getInstance().getLoginInfo(new FnRunnable<LoginInfoBean>() {
            @Override
            public void call(@Nullable LoginInfoBean loginInfoBean) {
                if (loginInfoBean != null) {
                    RequestParams params = RequestParams.create();
                    ApiClient.getInstance().request(params).enqueue(new ApiCallback<JsonResult<UserInfoBean>>() {
                        @Override
                        public void onSuccess(JsonResult<UserInfoBean> result) {
                            Logger.log(tag, "getUserInfoAsync <END> onSuccess %s", result);
                            // Cleared before the callbacks run, so a callback that asks again can
                            // start a new fetch.
                            isRequesting = false;
                            if (result.code == 0) {
                                UserInfoBean data = result.getData();
                                // The cache and timestamp change only for code 0; a non-zero code
                                // leaves the previous data in place while the callbacks get null.
                                userInfo = data;
                                lastRequestTime = SystemClock.elapsedRealtime();
                                notifyListeners(data);
                                forwardCallbacks(data);
                                Logger.log("[请求UserInfo] 成功");
                            } else {
                                // On failure the listeners are not told; only the queued callbacks
                                // run, with null.
                                forwardCallbacks(null);
                                Logger.log("[请求UserInfo] 失败%d", result.code);
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            Logger.log(tag, "getUserInfoAsync <END> onError %s", error);
                            isRequesting = false;
                            forwardCallbacks(null);
                            Logger.log("[请求UserInfo] 失败%s", error.message);
                        }
                    });
                } else {
                    Logger.log(tag, "getUserInfoAsync <END> 由于登录请求失败, 没有去请求用户信息");
                    isRequesting = false;
                    forwardCallbacks(null);
                }
            }
        });

    }

    public void removeListener(UserInfoListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void addListener(UserInfoListener listener) {
        CommonUtils.addIfAbsent(listeners, listener);
        // A listener added after a successful fetch is called at once with the current bean, on
        // the caller's thread.
        if (listener != null && !userInfo.isDefault()) {
            listener.onUserInfoChanged(userInfo);
        }
    }

    public final void notifyListeners(@Nullable UserInfoBean userInfoBean) {
        // Iterates over a copy, so a listener may add or remove listeners during notification.
        for (UserInfoListener listener : new ArrayList<>(listeners)) {
            listener.onUserInfoChanged(userInfoBean);
        }
    }

    public void clearUserInfo() {
        // Does not notify listeners or reset lastRequestTime.
        userInfo = new UserInfoBean(true);
    }
}
