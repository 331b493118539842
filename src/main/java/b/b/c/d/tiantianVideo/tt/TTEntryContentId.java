/*
 * Integer content ids for entry cards: three negative, one positive.
 */
package b.b.c.d.tiantianVideo.tt;

public interface TTEntryContentId {
    int VIDEO_CARD_14 = -14;
    int VIDEO_CARD_24 = -24;
    int VIDEO_SINGLE_CARD_4_NEWS = -1;
    int CUSTOM_VIDEO_CARD = 180;
}
