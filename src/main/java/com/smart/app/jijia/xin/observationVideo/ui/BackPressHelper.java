/*
 * Forwards a back press to the fragment on the pager's current page when that fragment implements
 * BackPressHandler2.
 */
package com.smart.app.jijia.xin.observationVideo.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public class BackPressHelper {
    /**
     * Offers the back key to the pager's current page; true when that page consumed it.
     */
    public static boolean onBackPressed(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        // Only a FragmentPagerAdapter can map a position to a fragment; any other adapter, or an
        // empty one, leaves the press unconsumed.
        if (!(adapter instanceof FragmentPagerAdapter) || adapter.getCount() == 0) {
            return false;
        }
        Fragment fragment = ((FragmentPagerAdapter) adapter).getItem(viewPager.getCurrentItem());
        return fragment instanceof BackPressHandler2 && ((BackPressHandler2) fragment).onBackPressed();
    }
}
