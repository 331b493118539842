/*
 * Text title whose colour changes only through onLeave and onEnter. Leaving blends from the
 * selected to the normal colour, and entering blends from normal to selected. With
 * CommonNavigator's fractions, the current title shows the selected colour at offset 0. onSelected
 * and onDeselected do not touch the colour.
 */
package com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text title whose colour blends from the normal to the selected colour as its tab is entered,
 * and back as it is left.
 */
public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {

    /**
     * Both colours default to 0, fully transparent, until they are set.
     */
    protected int mNormalColor;
    protected int mSelectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(blend(mSelectedColor, mNormalColor, leavePercent));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(blend(mNormalColor, mSelectedColor, enterPercent));
    }

    /** Each ARGB channel moves linearly from {@code from} to {@code to}. */
    static int blend(int from, int to, float fraction) {
        int result = 0;
        // Shifts 0, 8, 16 and 24 visit the blue, green, red and alpha channels, each blended on
        // its own.
        for (int shift = 0; shift <= 24; shift += 8) {
            int a = (from >>> shift) & 0xff;
            int b = (to >>> shift) & 0xff;
            // The +0.5 rounds: blending 0x00 to 0xFF at 0.5 gives 127.5 + 0.5, so 128. The & 0xff
            // keeps each channel in one byte before it is shifted into place.
            result |= ((int) (a + (b - a) * fraction + 0.5f) & 0xff) << shift;
        }
        return result;
    }
}
