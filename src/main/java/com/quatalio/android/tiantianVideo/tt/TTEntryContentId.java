/*
 * Integer ids that mark video entry card types, three negative and one positive.
 */
package com.quatalio.android.tiantianVideo.tt;

public interface TTEntryContentId {

    /** 单视频卡片4 */
    int VIDEO_SINGLE_CARD_4_NEWS = -1;

    /** 标准视频卡片14 **/
    int VIDEO_CARD_14 = -14;

    /** 视频列表卡片24 **/
    int VIDEO_CARD_24 = -24;

    /** 自定义视频单卡 */
    int CUSTOM_VIDEO_CARD = 180;

}
