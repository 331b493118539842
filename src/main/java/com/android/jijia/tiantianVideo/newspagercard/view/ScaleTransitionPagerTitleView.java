/*
 * A pager tab title that scales itself on top of its parent's colour transition, growing toward
 * mSelectedScale as its page is entered and shrinking back to 1 as it is left. With a scale of
 * 1.2, enterPercent 0.5 gives 1.1, and leavePercent 0.5 also gives 1.1, reaching 1.0 at full
 * leave. The default of 1.0 skips scaling entirely.
 */
package com.android.jijia.tiantianVideo.newspagercard.view;

import android.content.Context;

import com.android.jijia.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带文本的指示器标题
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mSelectedScale = 1.0f;   //选中状态下的缩放

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {    // 实现颜色渐变
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        if(mSelectedScale != 1.0f){ // 只所以要加这个标志位判断，是因为下面的几行代码会让进度修改文字大小
            setScaleX(1.0f + (mSelectedScale - 1.0f) * enterPercent);
            setScaleY(1.0f + (mSelectedScale - 1.0f) * enterPercent);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {    // 实现颜色渐变
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        if(mSelectedScale != 1.0f) {        // 只所以要加这个标志位判断，是因为下面的几行代码会让进度修改文字大小
            setScaleX(mSelectedScale + (1.0f - mSelectedScale) * leavePercent);
            setScaleY(mSelectedScale + (1.0f - mSelectedScale) * leavePercent);
        }
    }

    public void setSelectedScale(float scale){
        mSelectedScale = scale;
    }
}
