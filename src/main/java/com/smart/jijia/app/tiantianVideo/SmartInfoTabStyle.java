/*
 * Holds the style options for the channel tab bar, created with obtain() and set through chained
 * setters that each return this. Defaults are indicator on, top gravity, a select scale of 1.0,
 * text size unit SP, and no background, text size or colors, which stay null until set. Getters
 * expose the values to the code that builds the tabs.
 */
package com.smart.jijia.app.tiantianVideo;

import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;

@Keep
public class SmartInfoTabStyle {
	private int tabStyle;
	private boolean indicatorEnable = true;

	@Nullable
	private Drawable tabBgDrawable = null;
	/**
	 * Left null until setTabTxtSize is called; the getter returns a boxed Float that may be null.
	 */
	@Nullable
	private Float tabTxtSize;
	/**
	 * Both text colors stay null unless set, and their getters return a nullable Integer.
	 */
	private Integer tabTxtColor = null;
	private Integer tabTxtSelectColor = null;

	private boolean tabTxtBold = false;
	private boolean tabTxtSelectBold = false;

	private boolean supportBtnSetting = false;

	private int tabGravity = Gravity.TOP;

	private boolean tabFixed = false;

	private float tabTxtSelectScale = 1.0f;
	/**
	 * Paired with tabTxtSize as a TypedValue unit; both change together through setTabTxtSize.
	 */
	private Integer tabTxtSizeUnit = TypedValue.COMPLEX_UNIT_SP;

	private SmartInfoTabStyle() {
	}

	/**
	 * Returns a new instance on every call, so settings never carry over between callers.
	 */
	public static SmartInfoTabStyle obtain() {
		return new SmartInfoTabStyle();
	}

	public Drawable getTabBgDrawable() {
		return tabBgDrawable;
	}

	public int getTabGravity() {
		return tabGravity;
	}

	public int getTabStyle() {
		return tabStyle;
	}

	public Integer getTabTxtColor() {
		return tabTxtColor;
	}

	public Integer getTabTxtSelectColor() {
		return tabTxtSelectColor;
	}

	public float getTabTxtSelectScale() {
		return tabTxtSelectScale;
	}

	public Float getTabTxtSize() {
		return tabTxtSize;
	}

	public Integer getTabTxtSizeUnit() {
		return tabTxtSizeUnit;
	}

	public boolean isIndicatorEnable() {
		return indicatorEnable;
	}

	public boolean isSupportBtnSetting() {
		return supportBtnSetting;
	}

	public boolean isTabFixed() {
		return tabFixed;
	}

	public boolean isTabTxtBold() {
		return tabTxtBold;
	}

	public boolean isTabTxtSelectBold() {
		return tabTxtSelectBold;
	}

	public SmartInfoTabStyle setIndicatorEnable(boolean is) {
		this.indicatorEnable = is;
		return this;
	}

	/**
	 * 是否支持频道设置按钮
	 */
	public SmartInfoTabStyle setSupportBtnSetting(boolean is) {
		this.supportBtnSetting = is;
		return this;
	}

	public SmartInfoTabStyle setTabBackgroundDrawable(Drawable tabBackgroundDrawable) {
		this.tabBgDrawable = tabBackgroundDrawable;
		return this;
	}

	public SmartInfoTabStyle setTabFixed(boolean tabFixed) {
		this.tabFixed = tabFixed;
		return this;
	}

	public SmartInfoTabStyle setTabGravity(int tabGravity) {
		this.tabGravity = tabGravity;
		return this;
	}

	public SmartInfoTabStyle setTabStyle(int tabStyle) {
		this.tabStyle = tabStyle;
		return this;
	}

	public SmartInfoTabStyle setTabTxtBold(boolean tabTxtBold) {
		this.tabTxtBold = tabTxtBold;
		return this;
	}

	public SmartInfoTabStyle setTabTxtColor(Integer txtColor) {
		this.tabTxtColor = txtColor;
		return this;
	}

	public SmartInfoTabStyle setTabTxtSelectBold(boolean tabTxtSelectBold) {
		this.tabTxtSelectBold = tabTxtSelectBold;
		return this;
	}

	public SmartInfoTabStyle setTabTxtSelectColor(Integer txtSelectColor) {
		this.tabTxtSelectColor = txtSelectColor;
		return this;
	}

	public SmartInfoTabStyle setTabTxtSelectScale(float tabTxtSelectScale) {
		this.tabTxtSelectScale = tabTxtSelectScale;
		return this;
	}

	/**
	 * Sets unit and size together. Passing a null unit replaces the SP default with null.
	 */
	public SmartInfoTabStyle setTabTxtSize(Integer tabTxtSizeUnit, Float tabTxtSize) {
		this.tabTxtSize = tabTxtSize;
		this.tabTxtSizeUnit = tabTxtSizeUnit;
		return this;
	}
}
