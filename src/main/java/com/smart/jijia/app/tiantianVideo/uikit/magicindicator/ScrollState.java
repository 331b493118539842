/*
 * Plain int constants that compare directly with the state passed to onPageScrollStateChanged.
 */
package com.smart.jijia.app.tiantianVideo.uikit.magicindicator;

/**
 * 滚动状态，对应ViewPager的滚动状态
 */
public interface ScrollState {
	int SCROLL_STATE_IDLE = 0;
	int SCROLL_STATE_DRAGGING = 1;
	int SCROLL_STATE_SETTLING = 2;
}
