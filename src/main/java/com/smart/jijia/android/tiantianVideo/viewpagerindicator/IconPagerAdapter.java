/*
 * Contract for an adapter that gives a page count and an icon resource id per page.
 */
package com.smart.jijia.android.tiantianVideo.viewpagerindicator;

/** Pager adapter that also gives an icon per page. */
public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
