/*
 * Builds a horizontal row from an adapter's title views, with an optional indicator view stacked
 * over them, and drives both from pager callbacks. build() runs on attach and on
 * notifyDataSetChanged; it recreates the whole view tree and marks the current title selected.
 * onLayout then records each title's box as PositionData and hands that list to the indicator.
 * onPageScrolled stores position and offset, sets each title's enter or leave fraction and
 * forwards the call to the indicator. Outside adjust mode it also scrolls the row so the blended
 * current title sits in the centre. The adapter and adjust mode are read only in build(), so
 * changing either takes effect on the next build.
 */
package com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.abs.IPagerNavigator;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from a CommonNavigatorAdapter with an optional indicator drawn over them. In
 * adjust mode the titles share the width equally; otherwise they keep their own widths and the row
 * scrolls horizontally to keep the current title in view.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    /**
     * Null in adjust mode and before the first build; scrollToCurrent uses that null to skip
     * scrolling.
     */
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<IPagerTitleView> mTitles = new ArrayList<>();
    /**
     * Refilled on every layout in child order. The indicator receives this same list object, so
     * clearing it here also empties the list the indicator holds.
     */
    private final List<PositionData> mPositions = new ArrayList<>();
    /**
     * Index of the selected title; build() clamps it so a shrinking adapter cannot leave it out of
     * range.
     */
    private int mCurrentIndex;
    /**
     * Last position and offset from onPageScrolled, kept so scrollToCurrent can run again from
     * onLayout once positions are known.
     */
    private int mScrollPosition;
    private float mScrollOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void onAttachToMagicIndicator() {
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        build();
    }

    private void build() {
        // Everything from a previous build is discarded, so old titles and the old indicator
        // receive no further callbacks.
        removeAllViews();
        mTitles.clear();
        mPositions.clear();
        mIndicator = null;
        mScrollView = null;
        // Titles and indicator share this frame, so in scroll mode the indicator scrolls together
        // with the titles.
        FrameLayout content = new FrameLayout(getContext());
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            // Fill-viewport stretches the content to at least the scroll view's width when the
            // titles are narrower in total.
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        // A null adapter gives an empty row, and no indicator is requested.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            mTitles.add(title);
            // A title that is not a View still receives callbacks but is not laid out, so it gets
            // no PositionData.
            if (title instanceof View) {
                // In adjust mode, zero width with weight 1 splits the width equally: three titles
                // in 360 px get 120 px each.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        if (mAdapter != null) {
            mIndicator = mAdapter.getIndicator(getContext());
            if (mIndicator instanceof View) {
                // Added after the title container, so the indicator draws on top of the titles.
                content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        // With no titles there is nothing to select or scroll.
        if (count == 0) {
            return;
        }
        // Clamps the index: 5 with 3 titles becomes 2, and -1 becomes 0.
        mCurrentIndex = Math.min(Math.max(mCurrentIndex, 0), count - 1);
        for (int i = 0; i < count; i++) {
            if (i == mCurrentIndex) {
                mTitles.get(i).onSelected(i, count);
            } else {
                mTitles.get(i).onDeselected(i, count);
            }
        }
        // An offset of 0 puts every title and the indicator in the resting state of the current
        // page.
        onPageScrolled(mCurrentIndex, 0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first build there are no titles to measure.
        if (mTitleContainer == null) {
            return;
        }
        mPositions.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            // These coordinates are relative to the title container, which starts at the content
            // frame's origin, the same origin the indicator draws in.
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            data.contentLeft = data.left;
            data.contentRight = data.right;
            // For text titles the content span is the measured text width centred in the box: box
            // 100..200 with text 60 wide gives 120..180.
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                CharSequence text = tv.getText();
                int textWidth = (int) tv.getPaint().measureText(text, 0, text.length());
                int center = (data.left + data.right) / 2;
                data.contentLeft = center - textWidth / 2;
                data.contentRight = data.contentLeft + textWidth;
            }
            mPositions.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
        }
        // Scrolling runs again here because calls made during build found no positions and
        // returned early.
        scrollToCurrent();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        int count = mTitles.size();
        // The title at position leaves by the offset, the next one enters by it, and every other
        // title is fully left (1). Example: position 2, offset 0.3 gives title 2 leave 0.3, title
        // 3 enter 0.3 and the rest leave 1.
        for (int i = 0; i < count; i++) {
            if (i == position) {
                mTitles.get(i).onLeave(i, count, positionOffset, true);
            } else if (i == position + 1 && positionOffset > 0) {
                mTitles.get(i).onEnter(i, count, positionOffset, true);
            } else {
                mTitles.get(i).onLeave(i, count, 1f, true);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        scrollToCurrent();
    }

    /** Centres the (blended) current title in the scrollable row. */
    private void scrollToCurrent() {
        // Skipped in adjust mode (no scroll view) and before the first layout.
        if (mScrollView == null || mPositions.isEmpty()) {
            return;
        }
        int last = mPositions.size() - 1;
        // Both indexes are clamped, so at the last title next equals cur and the blend stays put.
        PositionData cur = mPositions.get(Math.min(Math.max(mScrollPosition, 0), last));
        PositionData next = mPositions.get(Math.min(Math.max(mScrollPosition + 1, 0), last));
        float curCenter = (cur.left + cur.right) / 2f;
        float nextCenter = (next.left + next.right) / 2f;
        // Example: cur centre 150, next centre 250, offset 0.4 gives 190. With the row 300 px wide
        // this scrolls to 40, and HorizontalScrollView clamps negative or too-large values to its
        // scroll range.
        float center = curCenter + (nextCenter - curCenter) * mScrollOffset;
        mScrollView.scrollTo((int) (center - getWidth() / 2f), 0);
    }

    @Override
    public void onPageSelected(int position) {
        int count = mTitles.size();
        // Re-selecting the current page or passing an out-of-range position leaves the titles
        // unchanged, but the indicator is still told.
        if (position != mCurrentIndex && position >= 0 && position < count) {
            if (mCurrentIndex < count) {
                mTitles.get(mCurrentIndex).onDeselected(mCurrentIndex, count);
            }
            mCurrentIndex = position;
            mTitles.get(position).onSelected(position, count);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
