// Stand-in for the ad SDK's Baidu permission switches (not available here): keeps the chained
// settings the host makes.
package com.smart.system.advertisement;

public class BaiduSdkPermissionController {
    private boolean permStorage;
    private boolean permDeviceInfo;
    private boolean permReadDeviceID;
    private boolean permAppList;
    private boolean permLocation;

    public BaiduSdkPermissionController setPermStorage(boolean permStorage) {
        this.permStorage = permStorage;
        return this;
    }

    public BaiduSdkPermissionController setPermDeviceInfo(boolean permDeviceInfo) {
        this.permDeviceInfo = permDeviceInfo;
        return this;
    }

    public BaiduSdkPermissionController setPermReadDeviceID(boolean permReadDeviceID) {
        this.permReadDeviceID = permReadDeviceID;
        return this;
    }

    public BaiduSdkPermissionController setPermAppList(boolean permAppList) {
        this.permAppList = permAppList;
        return this;
    }

    public BaiduSdkPermissionController setPermLocation(boolean permLocation) {
        this.permLocation = permLocation;
        return this;
    }
}
