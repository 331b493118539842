/*
 * A tab title that, on top of its parent's color transition, scales between 1 and mSelectedScale
 * using the enter and leave fractions passed in during pager scrolling.
 */
package com.smart.jijia.android.tiantianVideo.newspagercard.view;

import android.content.Context;

import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView
{

    private float mSelectedScale = 1.0f;

    public ScaleTransitionPagerTitleView(Context context)
    {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight)
    {   // 进入效果实现
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // With a scale of exactly 1, setScale is never called.
        if (mSelectedScale != 1.0f)
        {
            // Example: a selected scale of 1.2 gives 1.1 at enterPercent 0.5 and 1.2 at 1.
            setScaleX(1.0f + (mSelectedScale - 1.0f) * enterPercent);
            setScaleY(1.0f + (mSelectedScale - 1.0f) * enterPercent);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight)
    {   // 离开效果实现
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        if (mSelectedScale != 1.0f)
        {
            // Leaving runs the same scale in reverse: with 1.2 and leavePercent 0.25, the scale is
            // 1.15.
            setScaleX(mSelectedScale + (1.0f - mSelectedScale) * leavePercent);
            setScaleY(mSelectedScale + (1.0f - mSelectedScale) * leavePercent);
        }
    }

    public void setSelectedScale(float selectedScale)
    {
        // NewsCardPagerView sets this once per title from the tab style's selected-text scale.
        mSelectedScale = selectedScale;
    }
}
