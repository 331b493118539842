/*
 * Gson model of one floating ball in the config reply. BallWidgetHelper checks deeplink to decide
 * whether the ball can be offered, and BallWidgetManager picks the layout by type and shows either
 * animation or icon.
 */
package com.smart.app.jijia.xin.observationVideo.ui.ballwidget;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A floating ball from the server config: an icon (or a Lottie animation) that opens its
 * deeplink. Type "weather" is drawn on the weather ball background.
 */
@Keep
public class BallBean implements Serializable {
    /**
     * Public fields are read directly by BallWidgetManager and BallWidgetHelper; name is reached
     * only through getName.
     */
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("name")
    String name;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("deeplink")
    public String deeplink;
    @Expose
    @SerializedName("icon")
    public String icon;
    /**
     * URL of a Lottie animation, shown instead of the icon when set.
     */
    @Expose
    @SerializedName("animation")
    public String animation;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "BallBean{id='" + id + "', name='" + name + "', type='" + type + "', deeplink='" + deeplink + "'}";
    }
}
