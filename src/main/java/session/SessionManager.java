/*
 * One eagerly built instance holds the current UserInfo; the field is volatile, so a value set on
 * one thread is seen by later reads on other threads.
 */
package session;

import com.smart.sdk.weather.bean.UserInfo;

/**
 * Holds the weather SDK's session: the base config whose signKey signs the requests.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private volatile UserInfo userInfo;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Null until the base config has been fetched. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
