/*
 * Integer constants for entry content ids; three are negative and one is positive.
 */
package com.smart.jijia.android.tiantianVideo.tt;

public interface TTEntryContentId {
    int VIDEO_SINGLE_CARD_4_NEWS = -1; // 视频单卡
    int VIDEO_CARD_14 = -14;
    int VIDEO_CARD_24 = -24;

    int CUSTOM_VIDEO_CARD = 180;
}
