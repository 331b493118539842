/*
 * Describes the look of the tab strip as a chainable settings object: obtain() returns a fresh
 * instance, each setter returns this so calls can be chained, and getters expose the values to
 * whatever draws the tabs. Text size, colours and background stay null until set. The other values
 * start at TOP gravity, not fixed, selected scale 1.0, style 0, size unit SP, with the indicator
 * on and the settings button off.
 */
package com.smart.jijia.android.tiantianVideo;

import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;

@Keep
public class SmartInfoTabStyle {

    public static SmartInfoTabStyle obtain() {
        return new SmartInfoTabStyle();
    }



    /**
     * Null until setTabTxtSize supplies a value; its unit is kept separately in tabTxtSizeUnit.
     */
    @Nullable
    private Float tabTxtSize;
    /**
     * Tab背景
     *
     * @see SmartInfoTabStyle#setTabBackgroundDrawable(Drawable)
     */
    @Nullable
    private Drawable tabBgDrawable = null;
    /**
     * Boxed so that null can mean that no colour has been chosen, which a plain int could not
     * express.
     */
    private Integer tabTxtColor = null;
    private Integer tabTxtSelectColor = null;
    private boolean tabTxtBold = false;
    private boolean tabTxtSelectBold = false;
    private int tabGravity = Gravity.TOP;
    private boolean tabFixed = false;
    /**
     * A factor applied to the selected tab's text; 1.0 means the same size, and for example 1.2
     * would make it 20% larger.
     */
    private float tabTxtSelectScale = 1.0f; // 选中文字缩放比例

    private int tabStyle;
    private Integer tabTxtSizeUnit = TypedValue.COMPLEX_UNIT_SP;

    private boolean indicatorEnable = true;

    private boolean supportBtnSetting = false;

    public boolean isSupportBtnSetting() {
        return supportBtnSetting;
    }

    public SmartInfoTabStyle setSupportBtnSetting(boolean supportBtnSetting) {
        this.supportBtnSetting = supportBtnSetting;
        return this;
    }


    /**
     * Private so that instances come only from obtain().
     */
    private SmartInfoTabStyle() {

    }

    public int getTabGravity() {
        return tabGravity;
    }

    public int getTabStyle() {
        return tabStyle;
    }

    public SmartInfoTabStyle setTabStyle(int tabStyle) {
        this.tabStyle = tabStyle;
        return this;
    }

    public Integer getTabTxtSizeUnit() {
        return tabTxtSizeUnit;
    }

    public Float getTabTxtSize() {
        return tabTxtSize;
    }

    /**
     * @param unit see {@link TypedValue}
     * @param size
     */
    public SmartInfoTabStyle setTabTxtSize(Integer unit, Float size) {
        // The size and unit are always replaced together. For example,
        // setTabTxtSize(TypedValue.COMPLEX_UNIT_DIP, 14f) means 14 dp, and passing a null size
        // leaves the size unset while still changing the unit.
        this.tabTxtSize = size;
        this.tabTxtSizeUnit = unit;
        return this;
    }

    public float getTabTxtSelectScale() {
        return tabTxtSelectScale;
    }

    public SmartInfoTabStyle setTabTxtSelectScale(float txtSelectScale) {
        this.tabTxtSelectScale = txtSelectScale;
        return this;
    }

    public Integer getTabTxtColor() {
        return tabTxtColor;
    }

    public SmartInfoTabStyle setTabTxtColor(Integer txtColor) {
        this.tabTxtColor = txtColor;
        return this;
    }

    public Integer getTabTxtSelectColor() {

        return tabTxtSelectColor;
    }

    public SmartInfoTabStyle setTabTxtSelectColor(Integer txtSelectColor) {
        this.tabTxtSelectColor = txtSelectColor;
        return this;
    }

    public boolean isTabTxtBold() {
        return tabTxtBold;
    }

    public SmartInfoTabStyle setTabTxtBold(boolean txtBold) {
        this.tabTxtBold = txtBold;
        return this;
    }

    public boolean isTabTxtSelectBold() {
        return tabTxtSelectBold;
    }

    public SmartInfoTabStyle setTabTxtSelectBold(boolean txtSelectBold) {
        this.tabTxtSelectBold = txtSelectBold;
        return this;
    }

    public SmartInfoTabStyle setTabFixed(boolean fixed) {
        this.tabFixed = fixed;
        return this;
    }

    public boolean isTabFixed() {
        return tabFixed;
    }

    /**
     * Takes a Gravity constant; the default is Gravity.TOP.
     */
    public SmartInfoTabStyle setTabGravity(int gravity) {
        this.tabGravity = gravity;
        return this;
    }

    public SmartInfoTabStyle setTabBackgroundDrawable(Drawable drawable) {
        this.tabBgDrawable = drawable;
        return this;
    }

    public Drawable getTabBgDrawable() {
        return tabBgDrawable;
    }

    public boolean isIndicatorEnable() {
        return indicatorEnable;
    }

    public SmartInfoTabStyle setIndicatorEnable(boolean indicatorEnable) {
        this.indicatorEnable = indicatorEnable;
        return this;
    }
}
