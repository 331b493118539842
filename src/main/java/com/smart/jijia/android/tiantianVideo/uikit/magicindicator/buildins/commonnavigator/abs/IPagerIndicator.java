/*
 * Contract for the mark CommonNavigator stacks over its titles. It gets the same pager callbacks
 * as the navigator, plus the title positions after each layout.
 */
package com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs;

import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * The mark that follows the current tab of a CommonNavigator.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Gives the indicator where each title stands, once the titles are laid out.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
