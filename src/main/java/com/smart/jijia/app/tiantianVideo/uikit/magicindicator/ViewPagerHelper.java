/*
 * Links a ViewPager to a MagicIndicator by adding a page-change listener that forwards every
 * callback unchanged.
 */
package com.smart.jijia.app.tiantianVideo.uikit.magicindicator;

import android.support.v4.view.ViewPager;

/**
 * ViewPager与指示器绑定
 */
public class ViewPagerHelper {

	/**
	 * The listener is never removed, so calling bind twice on one pager forwards each event twice.
	 */
	public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
		// 设置滚动时回调
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				magicIndicator.onPageScrollStateChanged(state);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				magicIndicator.onPageSelected(position);
			}
		});
	}
}
