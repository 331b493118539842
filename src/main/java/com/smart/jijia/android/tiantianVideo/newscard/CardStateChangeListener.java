/*
 * Receives the card container's horizontal movement as a float progress value.
 */
package com.smart.jijia.android.tiantianVideo.newscard;

public interface CardStateChangeListener {

    void onCardContainerHorizontalMove(float progress);
}
