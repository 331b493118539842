/*
 * Contract for one tab title. onSelected and onDeselected mark the current tab. onLeave and
 * onEnter report a scroll fraction that CommonNavigator sends to every title on each scroll step.
 */
package com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs;

/**
 * One tab title of a CommonNavigator.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * @param leavePercent 0 while the tab is fully current, 1 once it is fully left
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * @param enterPercent 0 before the tab is entered, 1 once it is fully current
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
