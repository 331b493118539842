/*
 * Contract for a navigator inside MagicIndicator. The indicator calls attach and detach around its
 * lifetime and forwards the pager's scroll, selection and scroll-state callbacks here.
 */
package com.smart.jijia.android.tiantianVideo.uikit.magicindicator.abs;

/**
 * A navigator shown inside a MagicIndicator; it receives the pager callbacks the indicator forwards.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Rebuilds the navigator from its adapter.
     */
    void notifyDataSetChanged();
}
