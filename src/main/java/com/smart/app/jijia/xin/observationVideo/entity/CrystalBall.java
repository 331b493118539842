/*
 * A Gson-mapped bean: every field is public and is filled from the JSON key of the same name.
 * @Keep keeps the class from being stripped or renamed. Serializable lets it be written with Java
 * serialization, for example as an Intent extra. toString leaves the icon fields out.
 */
package com.smart.app.jijia.xin.observationVideo.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One candidate target of a tab: a home page deeplink (smartapp://observationVideo/home/...) or a
 * link into another app, with the name and icons the tab takes when it is chosen.
 */
@Keep
public class CrystalBall implements Serializable {
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("deeplink")
    public String deeplink;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("iconNormal")
    public String iconNormal;
    @Expose
    @SerializedName("iconSelected")
    public String iconSelected;
    @Expose
    @SerializedName("iconDef")
    public String iconDef;

    @Override
    public String toString() {
        return "CrystalBall{id='" + id + "', deeplink='" + deeplink + "', name='" + name + "'}";
    }
}
