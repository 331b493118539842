/*
 * Each setter returns this, so a caller can fill the video data and the ad timings in one chained
 * expression and then pass the object on as one Serializable value. No setter checks its input:
 * unset strings stay null and unset numbers stay 0. The getters return the values exactly as they
 * were set.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import java.io.Serializable;

/** What the fullscreen video page plays, and when its ads appear (seconds). */
public class FullscreenVideo implements Serializable {

    /**
     * Identifiers carried through untouched; nothing here links them to the video fields.
     */
    private String posId;
    private String channelId;
    private String itemClickArea;
    private String vTitle;
    /**
     * vDuration is a long while the ad delays are ints, and the class converts no units between
     * them.
     */
    private long vDuration;
    private String vPlayUrl;
    private String vThumbUrl;
    /**
     * The bottom and tiny ads each have a first delay and a repeat delay; the top ad has only a
     * first delay.
     */
    private int topAdDelay;
    private int bottomAdDelay;
    private int bottomAdRepeatDelay;
    private int tinyAdDelay;
    private int tinyAdRepeatDelay;

    /**
     * Returning this allows chaining, for example new FullscreenVideo().setPosId(p).setvTitle(t).
     */
    public FullscreenVideo setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public FullscreenVideo setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public FullscreenVideo setItemClickArea(String itemClickArea) {
        this.itemClickArea = itemClickArea;
        return this;
    }

    public FullscreenVideo setvTitle(String vTitle) {
        this.vTitle = vTitle;
        return this;
    }

    public FullscreenVideo setvDuration(long vDuration) {
        this.vDuration = vDuration;
        return this;
    }

    public FullscreenVideo setvPlayUrl(String vPlayUrl) {
        this.vPlayUrl = vPlayUrl;
        return this;
    }

    public FullscreenVideo setvThumbUrl(String vThumbUrl) {
        this.vThumbUrl = vThumbUrl;
        return this;
    }

    public FullscreenVideo setTopAdDelay(int topAdDelay) {
        this.topAdDelay = topAdDelay;
        return this;
    }

    public FullscreenVideo setBottomAdDelay(int bottomAdDelay) {
        this.bottomAdDelay = bottomAdDelay;
        return this;
    }

    public FullscreenVideo setBottomAdRepeatDelay(int bottomAdRepeatDelay) {
        this.bottomAdRepeatDelay = bottomAdRepeatDelay;
        return this;
    }

    public FullscreenVideo setTinyAdDelay(int tinyAdDelay) {
        this.tinyAdDelay = tinyAdDelay;
        return this;
    }

    public FullscreenVideo setTinyAdRepeatDelay(int tinyAdRepeatDelay) {
        this.tinyAdRepeatDelay = tinyAdRepeatDelay;
        return this;
    }

    public String getPosId() {
        return posId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getItemClickArea() {
        return itemClickArea;
    }

    public String getvTitle() {
        return vTitle;
    }

    public long getvDuration() {
        return vDuration;
    }

    public String getvPlayUrl() {
        return vPlayUrl;
    }

    public String getvThumbUrl() {
        return vThumbUrl;
    }

    public int getTopAdDelay() {
        return topAdDelay;
    }

    public int getBottomAdDelay() {
        return bottomAdDelay;
    }

    public int getBottomAdRepeatDelay() {
        return bottomAdRepeatDelay;
    }

    public int getTinyAdDelay() {
        return tinyAdDelay;
    }

    public int getTinyAdRepeatDelay() {
        return tinyAdRepeatDelay;
    }
}
