// Stand-in for the ad SDK's TT (Pangle) ad holder (not available here): it only keeps the init
// state that JJAdManager.initTTAdSdk sets, which is always Success (no TT SDK is here, and no ad is filled).
package com.smart.system.advertisement.TTADPackage;

public class TTAdManagerHolder {

    public enum InitState {
        None, Success, Failure
    }

    public interface TTInitSDkListener {
        void initComplete(boolean isSuccess);
    }

    private static final TTAdManagerHolder INSTANCE = new TTAdManagerHolder();
    private volatile InitState mInitState = InitState.None;

    public static TTAdManagerHolder getInstance() {
        return INSTANCE;
    }

    public InitState getInitState() {
        return mInitState;
    }

    public void setInitState(InitState initState) {
        mInitState = initState;
    }
}
