package com.smart.jijia.android.tiantianVideo.uikit.magicindicator;

/**
 * 滑动状态
 */
public interface ScrollState {
    /**
     * 静止没有滚动
     */
    int SCROLL_STATE_IDLE = 0;
    /**
     * 正在被外部拖拽,一般为用户正在用手指滚动
     */
    int SCROLL_STATE_DRAGGING = 1;
    /**
     * 手指抬起后，由于惯性正在滚动
     */
    int SCROLL_STATE_SETTLING = 2;
}
