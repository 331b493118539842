/*
 * Callback a card container uses to report its horizontal move distance.
 */
package com.quatalio.android.tiantianVideo.newscard;

public interface CardStateChangeListener {
    /**
     * 卡片水平移动时的回调
     */
    void onCardContainerHorizontalMove(float distance);
}
