/*
 * Callback reporting how far the card container has moved horizontally.
 */
package com.smart.jijia.app.tiantianVideo.newscard;

public interface CardStateChangeListener {
    void onCardContainerHorizontalMove(float dis);
}
