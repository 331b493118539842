// Stand-in for the Taobao authorisation extension (com.randy.alibcextend, not served): the user is
// never authorised. Result of the authorisation dialog.
package com.randy.alibcextend.auth;

public interface AuthCallback {
    void onSuccess(String accessToken, String expiresIn);

    void onError(String code, String msg);
}
