/*
 * Integer content ids for video card entries, shared through this interface.
 */
package com.android.jijia.tiantianVideo.tt;

public interface TTEntryContentId {

    int VIDEO_SINGLE_CARD_4_NEWS = -1;
    int CUSTOM_VIDEO_CARD = 180;
    int VIDEO_CARD_14 = -14;
    int VIDEO_CARD_24 = -24;
}
