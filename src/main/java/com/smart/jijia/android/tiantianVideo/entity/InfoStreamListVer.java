/*
 * Carries the config and channel data versions as longs, each 0 when the server omits it. The
 * setters let a cached copy be updated, and Serializable lets it be stored with the config.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** Data versions the server reports: a change of the channel version makes the SDK fetch the channels again. */
public class InfoStreamListVer implements Serializable {

    @SerializedName("cfgVer")
    private long configDataVersion;
    @SerializedName("chVer")
    private long channelDataVersion;

    public long getConfigDataVersion() {
        return configDataVersion;
    }

    public void setConfigDataVersion(long configDataVersion) {
        this.configDataVersion = configDataVersion;
    }

    public long getChannelDataVersion() {
        return channelDataVersion;
    }

    public void setChannelDataVersion(long channelDataVersion) {
        this.channelDataVersion = channelDataVersion;
    }

    @Override
    public String toString() {
        return "InfoStreamListVer{cfgVer=" + configDataVersion + ", chVer=" + channelDataVersion + '}';
    }
}
