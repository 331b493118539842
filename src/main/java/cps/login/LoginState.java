/*
 * Pairs a logged-in flag with an integer code; the constructor sets both, and they are readable
 * through getters or the public fields.
 */
package cps.login;

import app.cps.analytics.ApiError;

public class LoginState {

    public boolean loggedIn; // 已登录
    public int code = -1;

    public LoginState(boolean loggedIn, int code, ApiError error) {
        this.loggedIn = loggedIn;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

}
