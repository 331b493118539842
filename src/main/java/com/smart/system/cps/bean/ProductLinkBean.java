/*
 * Holds the links for one product: a deeplink, a command, a zlink, a short URL and share text,
 * mapped by Gson from same-named JSON keys. Four chained constructors let partly known links be
 * built in code. It is Serializable, so it can be serialized on its own.
 */
package com.smart.system.cps.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ProductLinkBean implements Serializable {

    public ProductLinkBean() {
    }

    /**
     * Sets only shortUrl; deeplink, command, zlink and shareText stay null.
     */
    public ProductLinkBean(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    /**
     * Delegates to the four-argument constructor with a null shortUrl.
     */
    public ProductLinkBean(String deeplink, String command, String zlink) {
        this(deeplink, command, zlink, null);
    }

    public ProductLinkBean(String deeplink, String command, String zlink, String shortUrl) {
        this.deeplink = deeplink;
        this.command = command;
        this.zlink = zlink;
        this.shortUrl = shortUrl;
    }

    @SerializedName("deeplink")
    @Expose
    public String deeplink;
    @SerializedName("command")
    @Expose
    public String command;
    @SerializedName("zlink")
    @Expose
    public String zlink;
    @SerializedName("shortUrl")
    @Expose
    public String shortUrl;
    /**
     * No constructor sets shareText and it has no setter, so only Gson or a direct field write
     * fills it; toString also leaves it out.
     */
    @SerializedName("shareText")
    @Expose
    public String shareText;

    public String getCommand() {
        return command;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public String getZlink() {
        return zlink;
    }

    @Override
    public String toString() {
        return "ProductLinkBean{" +
            "deeplink='" + deeplink + '\'' +
            ", command='" + command + '\'' +
            ", zlink='" + zlink + '\'' +
            ", shortUrl='" + shortUrl + '\'' +
            '}';
    }
}
