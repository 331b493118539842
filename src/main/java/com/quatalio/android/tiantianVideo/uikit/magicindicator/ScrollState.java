/*
 * Integer codes for pager scroll states: idle, dragging, settling.
 */
package com.quatalio.android.tiantianVideo.uikit.magicindicator;

public interface ScrollState {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_DRAGGING = 1;
    int SCROLL_STATE_SETTLING = 2;
}
