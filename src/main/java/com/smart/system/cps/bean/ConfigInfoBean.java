/*
 * Carries a configuration reply as Gson maps it from JSON: three long version numbers, the
 * supported platform ids, an app store list, and the package name, deeplink, description and
 * download URL of an app. It has only getters, so its values come from deserialization or from
 * direct writes to its public fields.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ConfigInfoBean {

    /**
     * The long version fields read 0 when the JSON lacks them, while the lists and strings stay
     * null.
     */
    @SerializedName("activityVersion")
    @Expose
    public long activityVersion;
    @SerializedName("categoryVersion")
    @Expose
    public long categoryVersion;
    @SerializedName("interActivityVersion")
    @Expose
    public long interActivityVersion;
    @SerializedName("supportPlatforms")
    @Expose
    public List<Integer> supportPlatforms;
    @SerializedName("appStoreList")
    @Expose
    public List<String> appStoreList;
    @SerializedName("h5DownloadUrl")
    @Expose
    public String h5DownloadUrl;
    /**
     * The JSON keys pkg and deeplink land in fields named appPackageName and appDeeplink. Renaming
     * the Java field leaves the wire key unchanged, but editing the annotation value changes it.
     */
    @SerializedName("pkg")
    @Expose
    public String appPackageName;
    @SerializedName("deeplink")
    @Expose
    public String appDeeplink;
    @SerializedName("appDesc")
    @Expose
    public String appDesc;

    public long getActivityVersion() {
        return activityVersion;
    }

    public String getAppDeeplink() {
        return appDeeplink;
    }

    public String getAppDesc() {
        return appDesc;
    }

    /**
     * Returns the h5DownloadUrl field, even though the getter is named differently.
     */
    public String getAppDownloadUrl() {
        return h5DownloadUrl;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public List<String> getAppStoreList() {
        return appStoreList;
    }

    public long getCategoryVersion() {
        return categoryVersion;
    }

    public long getInterActivityVersion() {
        return interActivityVersion;
    }

    public List<Integer> getSupportPlatforms() {
        return supportPlatforms;
    }

    /**
     * Leaves out appStoreList and appDesc.
     */
    @Override
    public String toString() {
        return "ConfigInfoBean{" +
                "activityVersion=" + activityVersion +
                ", categoryVersion=" + categoryVersion +
                ", interActivityVersion=" + interActivityVersion +
                ", supportPlatforms=" + supportPlatforms +
                ", h5DownloadUrl='" + h5DownloadUrl + '\'' +
                ", appPackageName='" + appPackageName + '\'' +
                ", appDeeplink='" + appDeeplink + '\'' +
                '}';
    }
}
