// Stand-in for the ad SDK's privacy controller type (not available here): the host subclasses it
// to tell the ad SDKs which device data they may read.
package com.smart.system.advertisement;

public abstract class CustomSdkController {

    public abstract String getAndroidId();

    public abstract String getDevImei();

    public abstract String getDevOaid();

    public abstract boolean isCanUsePhoneState();

    public abstract boolean isCanUseWifiState();

    public abstract boolean isCanUseWriteExternal();

    public abstract boolean isCanUseAndroidId();

    public abstract boolean alist();

    public abstract boolean isCanUsePermissionRecordAudio();

    public abstract boolean isCanUseLocation();
}
