/*
 * Hosts one pager navigator as its only child and relays pager scroll callbacks to it.
 * setNavigator detaches the old navigator and clears the layout. If the new navigator is a View,
 * it adds it full width and then tells it that it is attached. The three page callbacks do nothing
 * while no navigator is set.
 */
package com.smart.jijia.app.tiantianVideo.uikit.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.smart.jijia.app.tiantianVideo.uikit.magicindicator.abs.IPagerNavigator;

/**
 * 通用的指示器，承载导航器并将页面滚动事件转发给它
 */
public class MagicIndicator extends FrameLayout {

	private IPagerNavigator mNavigator;

	public MagicIndicator(Context context) {
		super(context);
	}

	public MagicIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IPagerNavigator getNavigator() {
		return mNavigator;
	}

	public void onPageScrollStateChanged(int state) {
		if (mNavigator != null) {
			mNavigator.onPageScrollStateChanged(state);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mNavigator != null) {
			mNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	public void onPageSelected(int position) {
		if (mNavigator != null) {
			mNavigator.onPageSelected(position);
		}
	}

	public void setNavigator(IPagerNavigator navigator) {
		// Setting the same instance again returns early, which avoids a detach followed by a
		// reattach.
		if (mNavigator == navigator) {
			return;
		}
		if (mNavigator != null) {
			mNavigator.onDetachFromMagicIndicator();
		}
		mNavigator = navigator;
		// This removes every child view, not only the previous navigator.
		removeAllViews();
		// A navigator that is not a View is still stored and still gets page callbacks, but it is
		// never added or told it is attached.
		if (mNavigator instanceof View) {
			LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addView((View) mNavigator, lp);
			mNavigator.onAttachToMagicIndicator();
		}
	}
}
