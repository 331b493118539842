/*
 * Keeps the one login of the process. initialize restores the saved login info and runs a device
 * login when there is none; a WeChat code login, logout or logoff later replaces it. LoginCallback
 * is the single place where a reply is saved through LocalCache and handed to callers. Callers of
 * the device login wait in pendingLogin while loggingIn is set, so only one device request runs at
 * a time. User info is delegated to UserInfoModel, and two ListLoader instances keep per-platform
 * lists in memory and in LocalCache.
 */
package account.user;

import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.JsonUtil;
import com.smart.system.commonlib.MainThreadHelper;
import com.smart.system.cps.bean.ActivityGroupBean;
import com.smart.system.cps.bean.CategoryBean;
import com.smart.system.cps.bean.LoginInfoBean;
import com.smart.system.cps.bean.UserInfoBean;
import com.smart.system.cps.network.Body;
import com.smart.system.cps.network.JsonResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cps.analytics.ApiError;
import app.cps.sdk.core.network.ApiCallback;
import app.cps.sdk.core.network.ApiClient;
import app.cps.sdk.core.network.RequestParams;
import app.cps.sdk.core.util.Logger;

/**
 * The CPS login: a device login on first use (loginMode 0), a WeChat login through a code
 * (loginMode 1), logout and logoff; the user info through UserInfoModel; and the cached loaders of
 * activity groups and categories per platform.
 */
public class LoginManager {

    private static final String TAG = "LoginManager";
    /**
     * LocalCache key under which the current login is kept as JSON; saveLogin writes or removes
     * it.
     */
    private static final String KEY_LOGIN = "login_info";
    /**
     * obtain, getInstance and getLoginState all return this one instance, and Loader reads the
     * login through it.
     */
    private static final LoginManager INSTANCE = new LoginManager();
    private static final Loader LOGIN_INFO = new Loader();
    /**
     * The first type parses the wrapped server reply; the second parses the bare list saved in
     * LocalCache.
     */
    private static final ListLoader<ActivityGroupBean> ACTIVITY_GROUPS = new ListLoader<>("cps/activity/groups",
            new TypeToken<JsonResult<List<ActivityGroupBean>>>() {
            }.getType(), new TypeToken<List<ActivityGroupBean>>() {
            }.getType());
    private static final ListLoader<CategoryBean> CATEGORIES = new ListLoader<>("cps/categories",
            new TypeToken<JsonResult<List<CategoryBean>>>() {
            }.getType(), new TypeToken<List<CategoryBean>>() {
            }.getType());

    /**
     * Replaced by initialize, so listeners added before initialize stay on the old model and hear
     * nothing from the new one.
     */
    private UserInfoModel userInfoModel = new UserInfoModel();
    /**
     * The current login: null until it is restored or answered, and null again after a logout or
     * logoff succeeds.
     */
    private LoginInfoBean loginInfo;
    /**
     * Callbacks waiting for the shared device login; emptied each time that request ends.
     */
    private final List<FnRunnable<LoginInfoBean>> pendingLogin = new ArrayList<>();
    /**
     * True while a device login request is in flight; cleared in LoginCallback.finish before the
     * waiters run.
     */
    private boolean loggingIn;

    public static LoginManager obtain() {
        return INSTANCE;
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The login state holder (this manager): setLoggedIn and getUserInfo. */
    public static LoginManager getLoginState() {
        return INSTANCE;
    }

    public static Loader loginInfo() {
        return LOGIN_INFO;
    }

    public static ListLoader<ActivityGroupBean> activityGroupLoader() {
        return ACTIVITY_GROUPS;
    }

    public static ListLoader<CategoryBean> categoryLoader() {
        return CATEGORIES;
    }

    /** Starts from the saved login (no user info yet) and logs the device in when there is none. */
    public void initialize() {
        // Resets all in-memory state, so a repeated call starts over instead of adding to earlier
        // waiters.
        userInfoModel = new UserInfoModel();
        pendingLogin.clear();
        loggingIn = false;
        loginInfo = JsonUtil.fromJson(LocalCache.get(KEY_LOGIN, null), LoginInfoBean.class);
        // Nothing saved yet, so a device login starts with no one waiting for it.
        if (loginInfo == null) {
            fetchLoginInfo(null);
        }
    }

    /** Makes sure a login exists, then refreshes the user info. */
    public void checkLogin(@Nullable FnRunnable<LoginInfoBean> callback) {
        // User info is refreshed only when a login exists; the callback gets the login, or null
        // when the device login failed.
        getLoginInfo(new FnRunnable<LoginInfoBean>() {
            @Override
            public void call(LoginInfoBean info) {
                if (info != null) {
                    refreshUserInfo(false, true, null);
                }
                FnRunnable.call(callback, info);
            }
        });
    }

    public boolean isWxLogin() {
        // Any loginMode other than 0 counts as a WeChat login; with no login at all this is false.
        return loginInfo != null && loginInfo.getLoginMode() != 0;
    }

    @Nullable
    public LoginInfoBean getLoginInfo() {
        return loginInfo;
    }

    /**
     * The callback must not be null. With a login it is posted to the main thread with that login
     * as its argument; otherwise it waits in pendingLogin for the device login.
     */
    public void getLoginInfo(FnRunnable<LoginInfoBean> callback) {
        if (loginInfo != null) {
            MainThreadHelper.post(callback.setArg(loginInfo));
        } else {
            fetchLoginInfo(callback);
        }
    }

    /** Logs the device in (cps/login/device); concurrent callers share one request. */
    public void fetchLoginInfo(@Nullable FnRunnable<LoginInfoBean> callback) {
        // A null callback is not queued, so initialize and leave can start the request without a
        // waiter.
        if (callback != null) {
            pendingLogin.add(callback);
        }
        // A request is already running, and the callback just queued will be answered when it
        // ends.
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        // A LoginCallback without a callback of its own marks this as the shared device login,
        // whose finish drains pendingLogin.
        ApiClient.getInstance().execute(new LoginBody("cps/login/device", null), RequestParams.create())
                .enqueue(new LoginCallback(null));
    }

    /** Logs in with the code of a WeChat authorisation (cps/login/wx). */
    public void loginWithCode(String code, FnRunnable<LoginInfoBean> callback) {
        // Has its own LoginCallback, so it neither waits for nor blocks a device login, and its
        // result is saved whenever it succeeds.
        ApiClient.getInstance().execute(new LoginBody("cps/login/wx", code), RequestParams.create())
                .enqueue(new LoginCallback(callback));
    }

    public void setLoggedIn(boolean loggedIn, @Nullable FnRunnable<UserInfoBean> callback) {
        // true forces a new user info request; false clears the user info and tells listeners it
        // is gone (null) before answering null.
        if (loggedIn) {
            userInfoModel.getUserInfoAsync(true, callback);
        } else {
            userInfoModel.clearUserInfo();
            userInfoModel.notifyListeners(null);
            FnRunnable.call(callback, null);
        }
    }

    public UserInfoBean getUserInfo() {
        return userInfoModel.getUserInfo();
    }

    public void getUserInfoAsync(boolean forceReq, @Nullable FnRunnable<UserInfoBean> callback) {
        userInfoModel.getUserInfoAsync(forceReq, callback);
    }

    public void refreshUserInfo(boolean forceReq, boolean checkReqTime, @Nullable FnRunnable<UserInfoBean> callback) {
        userInfoModel.getUserInfoAsync(forceReq, checkReqTime, callback);
    }

    public void addListener(UserInfoModel.UserInfoListener listener) {
        userInfoModel.addListener(listener);
    }

    public void removeListener(UserInfoModel.UserInfoListener listener) {
        userInfoModel.removeListener(listener);
    }

    /** Ends the WeChat login; the device login that follows has loginMode 0. */
    public void logout(@Nullable FnRunnable<Boolean> callback) {
        leave("cps/logout", callback);
    }

    /** Deletes the CPS account, then logs out. */
    public void logoff(@Nullable FnRunnable<Boolean> callback) {
        leave("cps/logoff", callback);
    }

    private void leave(String path, @Nullable FnRunnable<Boolean> callback) {
        // Logout and logoff share this path. Only a reply with code 0 drops the saved login,
        // clears the user info and starts a fresh device login; any other code or a request error
        // answers false and keeps the current login.
        ApiClient.getInstance().execute(new LoginBody(path, null), RequestParams.create())
                .enqueue(new ApiCallback<JsonResult<LoginInfoBean>>() {
                    @Override
                    public void onSuccess(JsonResult<LoginInfoBean> result) {
                        boolean ok = result.code == 0;
                        if (ok) {
                            saveLogin(null);
                            setLoggedIn(false, null);
                            fetchLoginInfo(null);
                        }
                        FnRunnable.call(callback, ok);
                    }

                    @Override
                    public void onError(ApiError error) {
                        FnRunnable.call(callback, false);
                    }
                });
    }

    private void saveLogin(LoginInfoBean info) {
        loginInfo = info;
        if (info == null) {
            LocalCache.remove(KEY_LOGIN);
        } else {
            LocalCache.put(KEY_LOGIN, info);
        }
    }

    /**
     * Turns a login reply into the saved login and the answers. With a callback it serves
     * loginWithCode alone; with null it serves the shared device login and its pendingLogin queue.
     */
    private class LoginCallback extends ApiCallback<JsonResult<LoginInfoBean>> {
        private final FnRunnable<LoginInfoBean> callback;

        LoginCallback(FnRunnable<LoginInfoBean> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JsonResult<LoginInfoBean> result) {
            // A non-zero code counts as a failed login, the same as a request error.
            LoginInfoBean info = result.code == 0 ? result.getData() : null;
            Logger.log(TAG, "login code:%d", result.code);
            // A device login answering after another login keeps that one.
            if (info != null && (callback != null || loginInfo == null)) {
                saveLogin(info);
            }
            // Waiters of a late device reply therefore get the login already kept. A code login
            // answers with its own reply, or with null on failure even while an older login is
            // still kept.
            finish(callback != null || loginInfo == null ? info : loginInfo);
        }

        @Override
        public void onError(ApiError error) {
            Logger.log(TAG, "login %s", error);
            // A failed request leaves loginInfo as it was; the callers just get null.
            finish(null);
        }

        private void finish(LoginInfoBean info) {
            // A code login answers only its own caller and leaves loggingIn and pendingLogin
            // alone.
            if (callback != null) {
                callback.call(info);
                return;
            }
            // loggingIn is cleared and the queue copied and emptied before any waiter runs. A
            // waiter that calls fetchLoginInfo again then starts a new request and stays queued
            // for it, instead of being dropped by the clear or changing the list being iterated.
            loggingIn = false;
            List<FnRunnable<LoginInfoBean>> waiting = new ArrayList<>(pendingLogin);
            pendingLogin.clear();
            for (FnRunnable<LoginInfoBean> fn : waiting) {
                fn.call(info);
            }
        }
    }

    /**
     * Request body that ApiClient.execute sends as Gson JSON; code carries the WeChat code and is
     * null for the device login, logout and logoff.
     */
    static class LoginBody extends Body<JsonResult<LoginInfoBean>> {
        public final String code;

        LoginBody(String path, String code) {
            super(path);
            this.code = code;
        }
    }

    /** Gives the login info, logging in first when needed. */
    public static class Loader {
        public void load(FnRunnable<LoginInfoBean> callback) {
            INSTANCE.getLoginInfo(callback);
        }
    }

    /**
     * A per-platform list from the server, kept in memory and in LocalCache. load answers from
     * memory unless forced; a failed request answers the cached list.
     */
    public static class ListLoader<T> {
        private final String path;
        private final Type replyType;
        private final Type listType;
        /**
         * Lists by platform id; filled only by a successful request, never from LocalCache.
         */
        private final HashMap<Integer, List<T>> memory = new HashMap<>();

        ListLoader(String path, Type replyType, Type listType) {
            this.path = path;
            this.replyType = replyType;
            this.listType = listType;
        }

        @Nullable
        public List<T> getCached(int platform) {
            // Memory comes first, then the JSON saved under the path followed by the platform id;
            // for example "cps/categories" and 3 give "cps/categories3". The disk copy is not put
            // back into memory, so a later unforced load still asks the server.
            List<T> list = memory.get(platform);
            if (list == null) {
                list = JsonUtil.fromJson(LocalCache.get(path + platform, null), listType);
            }
            return list;
        }

        /**
         * Without force, a list already in memory is posted to the main thread and no request is
         * made.
         */
        public void load(int platform, boolean force, FnRunnable<List<T>> callback) {
            List<T> cached = memory.get(platform);
            if (!force && cached != null) {
                MainThreadHelper.post(callback.setArg(cached));
                return;
            }
            RequestParams params = RequestParams.create();
            params.putIfSet("platform", platform);
            ApiClient.getInstance().<JsonResult<List<T>>>get(path, params, replyType)
                    .enqueue(new ApiCallback<JsonResult<List<T>>>() {
                        @Override
                        public void onSuccess(JsonResult<List<T>> result) {
                            // A reply with code 0 and data replaces both caches. Otherwise the
                            // caller gets whatever getCached finds: the previous list, or null
                            // when nothing was ever stored.
                            if (result.code == 0 && result.getData() != null) {
                                memory.put(platform, result.getData());
                                LocalCache.put(path + platform, result.getData());
                                callback.call(result.getData());
                            } else {
                                callback.call(getCached(platform));
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            callback.call(getCached(platform));
                        }
                    });
        }
    }
}
