/*
 * Plain mutable holder that CommonNavigator fills per title after layout and indicators read; all
 * values are pixels.
 */
package com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.model;

/**
 * Where one title stands in the navigator: its whole box and the box of its text.
 */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentRight;
}
