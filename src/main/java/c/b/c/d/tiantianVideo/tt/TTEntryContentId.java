/*
 * Integer content-type ids for news entries, covering one positive and several negative values.
 */
package c.b.c.d.tiantianVideo.tt;

/**
 * 新闻类型id
 */
public interface TTEntryContentId {
    /**
     * 定制视频流
     */
    int CUSTOM_VIDEO_CARD = 180;
    int VIDEO_CARD_14 = -14;
    int VIDEO_CARD_24 = -24;
    /**
     * 视频流
     */
    int VIDEO_SINGLE_CARD_4_NEWS = -1;
}
