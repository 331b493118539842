// Stand-in for Umeng push (not available here): keeps the handlers and settings the app gives it;
// there is no push service, so register() reports failure "not available" on the main looper and
// no message ever arrives.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent sInstance;

    private String mResourcePackageName;
    private int mDisplayNotificationNumber;
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mNotificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setResourcePackageName(String packageName) {
        mResourcePackageName = packageName;
    }

    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("-1", "not available"));
    }

    public void onAppStart() {
    }
}
