package com.smart.system.cps.network;

import com.smart.system.cps.bean.UserBindBean;

import java.util.Map;

/**
 * Binds the user's account on a shopping platform ("user_bind"); auth carries the platform's
 * access token when the platform's own authorisation ran first.
 */
public class BodyUserBind extends Body<JsonResult<UserBindBean>> {

    public int type;
    public Map<String, String> auth;

    public BodyUserBind(int type, Map<String, String> auth) {
        super("cps/user/bind");
        this.type = type;
        this.auth = auth;
    }
}
