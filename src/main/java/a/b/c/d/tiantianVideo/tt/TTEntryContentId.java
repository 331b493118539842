/*
 * Declares four fixed int identifiers, implicitly public static final: one positive and three
 * negative.
 */
package a.b.c.d.tiantianVideo.tt;

public interface TTEntryContentId {
    int CUSTOM_VIDEO_CARD = 180;
    int VIDEO_CARD_14 = -14;
    int VIDEO_CARD_24 = -24;
    int VIDEO_SINGLE_CARD_4_NEWS = -1;
}
