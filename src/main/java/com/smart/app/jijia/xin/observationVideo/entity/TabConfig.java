/*
 * Gson fills the annotated fields from a config reply. The unannotated fields (the drawables,
 * target and the chosen crystalBall) start empty and are set afterwards through their setters or
 * public fields. isPaper tells a page target from an app target by the target's runtime type.
 */
package com.smart.app.jijia.xin.observationVideo.entity;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.jijia.xin.observationVideo.network.resp.CfgGetResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A bottom tab from the server config. Its target (a TabPaper, or an Intent into another app) is
 * chosen from its crystal balls when the tabs are filled.
 */
@Keep
public class TabConfig {
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * Key of a built-in icon pair (tab_info, tab_rec, tab_local, tab_video, tab_mine).
     */
    @Expose
    @SerializedName("iconDef")
    public String iconDef;
    @Expose
    @SerializedName("iconNormal")
    public String iconNormal;
    @Expose
    @SerializedName("iconSelected")
    public String iconSelected;
    /**
     * Package-private with no setter, so only the JSON decides it; isDefaultSelected reads it.
     */
    @Expose
    @SerializedName("defaultSelected")
    boolean defaultSelected;
    @Expose
    @SerializedName("extra")
    String extra;
    @Expose
    @SerializedName("balls")
    List<CrystalBall> crystalBalls;

    public BitmapDrawable normalDrawable;
    public BitmapDrawable selectedDrawable;
    /**
     * Holds either a TabPaper or another object, per the class comment an Intent. It is null until
     * a target is chosen, so getTarget is nullable and isPaper then returns false.
     */
    private Object target;
    private CrystalBall crystalBall;

    /**
     * The tabs of a config reply; empty for no reply.
     */
    @NonNull
    public static List<TabConfig> parseList(@Nullable CfgGetResponse response) {
        // A null reply or a null tab list gives an empty list. Otherwise the tabs are copied into
        // a fresh ArrayList, so adding or removing tabs leaves the reply unchanged.
        if (response == null || response.getCfg().getTabs() == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(response.getCfg().getTabs());
    }

    @Nullable
    public Object getTarget() {
        return target;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public boolean isPaper() {
        return target instanceof TabPaper;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Nullable
    public CrystalBall getCrystalBall() {
        return crystalBall;
    }

    public void setCrystalBall(CrystalBall crystalBall) {
        this.crystalBall = crystalBall;
    }

    @NonNull
    public List<CrystalBall> getCrystalBalls() {
        // A missing balls key gives an immutable empty list, so callers can loop over it without a
        // null check but must not add to it.
        return crystalBalls != null ? crystalBalls : Collections.emptyList();
    }

    public String getExtra() {
        return extra;
    }

    public void setIconNormal(String iconNormal) {
        this.iconNormal = iconNormal;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
    }

    public void setIconDef(String iconDef) {
        this.iconDef = iconDef;
    }

    @Override
    public String toString() {
        return "TabConfig{type='" + type + "', name='" + name + "', target=" + target + '}';
    }
}
