/*
 * Holds one activity entry. Nine fields are read from JSON by Gson under the keys in their
 * @SerializedName annotations. plateType, groupIndex and actDisplayPos carry no annotations and
 * are filled through their setters. @Keep stops the shrinker from stripping or renaming the class,
 * so the reflective field mapping still matches, and Serializable lets an instance go through Java
 * object serialization. newCustomActivity builds an entry in code instead of from JSON.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ActivityInfoBean implements Serializable {

    /**
     * The int fields fall back to 0 when the JSON omits their keys, so a 0 cannot be told apart
     * from a missing key.
     */
    @SerializedName("activityId")
    @Expose
    public int activityId;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("cover")
    @Expose
    public String cover;
    @SerializedName("h5Url")
    @Expose
    public String h5Url;
    @SerializedName("ownedImg")
    @Expose
    public String ownedImg;
    @SerializedName("productId")
    @Expose
    public String productId;
    @SerializedName("productExt")
    @Expose
    public String productExt;
    @SerializedName("platform")
    @Expose
    public int platform;
    @SerializedName("type")
    @Expose
    public int type;

    /**
     * Boxed Integer, so unlike the int fields it can stay null; callers that unbox it to int must
     * check for null first or get a NullPointerException.
     */
    public Integer plateType;
    public int groupIndex;
    public String actDisplayPos;


    /**
     * Sets only activityId, title, platform and ownedImg, and fixes type at 2. cover, h5Url,
     * productId, productExt and plateType stay null and groupIndex stays 0, so readers of a custom
     * entry must handle those defaults. Example: newCustomActivity(7, 1, "t", "img") gives
     * activityId 7, platform 1, type 2 and a null h5Url.
     */
    public static ActivityInfoBean newCustomActivity(int activityId, int platform, String title, String ownedImg) {
        ActivityInfoBean activityInfoBean = new ActivityInfoBean();
        activityInfoBean.activityId = activityId;
        activityInfoBean.title = title;
        activityInfoBean.platform = platform;
        activityInfoBean.ownedImg = ownedImg;
        activityInfoBean.type = 2;
        return activityInfoBean;
    }

    public String getActDisplayPos() {
        return actDisplayPos;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getCover() {
        return cover;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getOwnedImg() {
        return ownedImg;
    }

    public Integer getPlateType() {
        return plateType;
    }

    public int getPlatform() {
        return platform;
    }

    public String getProductExt() {
        return productExt;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setActDisplayPos(String actDisplayPos) {
        this.actDisplayPos = actDisplayPos;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setPlateType(Integer plateType) {
        this.plateType = plateType;
    }

    /**
     * Prints all twelve fields, the three unannotated ones included.
     */
    @Override
    public String toString() {
        return "ActivityInfoBean{" +
            "activityId=" + activityId +
            ", title='" + title + '\'' +
            ", cover='" + cover + '\'' +
            ", h5Url='" + h5Url + '\'' +
            ", ownedImg='" + ownedImg + '\'' +
            ", productId='" + productId + '\'' +
            ", productExt='" + productExt + '\'' +
            ", platform=" + platform +
            ", type=" + type +
            ", plateType=" + plateType +
            ", groupIndex=" + groupIndex +
            ", actDisplayPos='" + actDisplayPos + '\'' +
            '}';
    }
}
