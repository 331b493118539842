/*
 * Gson model of an activity group. The SerializedName values pin the JSON keys, so renaming a
 * field does not change them. activityInfos stays null when its key is absent, because Gson leaves
 * missing fields unset.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of activities shown together: style 1 banner, 2 two images, 3 three images, 4 list.
 */
@Keep
public class ActivityGroupBean {

    @SerializedName("groupId")
    public int groupId;
    @SerializedName("title")
    public String title;
    @SerializedName("style")
    public int style;
    @SerializedName("activityInfos")
    public List<ActivityInfoBean> activityInfos;

    public List<ActivityInfoBean> getActivityInfos() {
        return activityInfos;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }
}
