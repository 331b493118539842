/*
 * A MagicIndicator tab strip that shows the names of a CategoryBean list and reports which one is
 * chosen. fillCategories copies in a new list only when its contents differ, resets the selection
 * to the first item and rebuilds the navigator through initNavigator. Each title view's onSelected
 * then updates selectedIndex and notifies the single registered listener. Clicking a title drives
 * the indicator directly through its own page callbacks. Keys flagged through setItemSelected are
 * held in selectionStates, and while any key is present every touch is swallowed, so the tabs
 * cannot be changed.
 */
package com.smart.system.cps.ui.home;

import app.cps.sdk.core.util.ClassUtil;
import app.cps.sdk.core.util.Logger;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.UIUtil;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.smart.system.cps.bean.CategoryBean;
import com.smart.system.cps.ui.UiUtil;
import com.smart.jijia.android.tiantianVideo.newspagercard.view.ScaleTransitionPagerTitleView;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.MagicIndicator;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.smart.jijia.android.tiantianVideo.uikit.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类选择
 */
public class CategoryFilterView extends MagicIndicator {

    /**
     * Backing list for the adapter; it is cleared and refilled in place by fillCategories, and
     * getCount and getTitleView read it on each call.
     */
    public List<CategoryBean> categories = new ArrayList<>();
    /**
     * Reset to 0 on every refill and otherwise changed only from a title view's onSelected.
     */
    public int selectedIndex;//从0开始

    public CategoryFilterView(Context context) {
        this(context, null);
    }

    public CategoryFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the presence of a key matters: values are always true, because unselecting removes the
     * key instead of storing false.
     */
    public HashMap<String, Boolean> selectionStates = new HashMap<>();

    /**
     * Flagging the same key twice leaves one entry and removing an absent key does nothing, so the
     * touch lock clears only once every flagged key has been unset.
     */
    public void setItemSelected(boolean selected, String typeKey) {
        if (selected) {
            selectionStates.put(typeKey, true);
        } else {
            selectionStates.remove(typeKey);
        }
    }

    /**
     * 存在任一标记时，不再分发触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without calling super means neither this view nor any of its title views
        // receives the event.
        boolean disallow = !selectionStates.isEmpty();
        if (disallow) return false;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 填充分类
     */
    public void fillCategories(List<CategoryBean> categories) {
        // When the incoming list matches the current one, nothing is rebuilt and the current
        // selection is kept.
        boolean contentsTheSame = UiUtil.areContentsTheSame(this.categories, categories);

        Logger.debug("CategoryFilterView", "fillCategory areContentsTheSame[%s] old[%d], new[%d]",
                contentsTheSame, ClassUtil.size(this.categories), ClassUtil.size(categories));
        if (contentsTheSame) return;
        // Resetting first means a later onSelected for index 0 finds the index unchanged and does
        // not notify the listener.
        selectedIndex = 0;
        this.categories.clear();
        // The caller's elements are copied, so later changes to the caller's list do not reach the
        // tabs until the next fillCategories call.
        this.categories.addAll(categories);
        initNavigator();
        getNavigator().notifyDataSetChanged();
    }

    //初始化导航节点
    public final void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        // Total character count of all names. For example, three two-character names give 6, so
        // the tabs share the width; seven two-character names give 14, above 12, so the strip
        // scrolls instead.
        int words = 0;
        for (int i = 0; i < categories.size(); i++) {
            words += categories.get(i).getCategoryName().length();
        }

        Logger.debug("CategoryFilterView", "字数 %d", words);
        //已经显示不完全了，要可滑动，不平铺
        commonNavigator.setAdjustMode(words <= 12);

        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int position) {
                // Each title scales between states and toggles bold text; its onSelected is also
                // where selection changes are published.
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        Logger.debug("CategoryFilterView", "onDeselected index[%d], totalCount[%d]", index, totalCount);
                        ClassUtil.setBoldText(this, false);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        Logger.debug("CategoryFilterView", "onSelected index[%d], totalCount[%d]", index, totalCount);
                        ClassUtil.setBoldText(this, true);
                        // Only a real change is published; a selection callback for the index
                        // already stored sends nothing.
                        if (selectedIndex != index) {
                            selectedIndex = index;
                            if (onSearchTypeChangedListener != null) {
                                // getSelectedCategory reads the just-updated selectedIndex, so the
                                // listener receives the bean at index.
                                onSearchTypeChangedListener.onCategorySelected(getSelectedCategory());
                            }
                        }
                    }
                };
                // Titles are black when unselected and red when selected, matching the red
                // indicator line below.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setNormalColor(0xFF000000);
                simplePagerTitleView.setSelectedColor(0xFFEF3737);
                simplePagerTitleView.setText(categories.get(position).categoryName);
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.debug("CategoryFilterView", "titleView onClick index:%d", position);
                        // Passes the click to the indicator as if the page at position had been
                        // selected and had settled with zero offset.
                        onPageSelected(position);
                        onPageScrolled(position, 0, 0);
                    }
                });
                // 8dp on the left, right and top, with 4dp at the bottom to leave room for the
                // indicator line.
                int padding = UIUtil.dip2px(context, 8);
                simplePagerTitleView.setPadding(padding, UIUtil.dip2px(context, 8), padding, UIUtil.dip2px(context, 4));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line spans the title's content width and is 3dp tall.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(0xFFEF3737);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        setNavigator(commonNavigator);
        // 0 is ViewPager.SCROLL_STATE_IDLE, reported so the new navigator starts in the idle
        // scroll state.
        onPageScrollStateChanged(0);
    }

    public interface OnSearchTypeChangedListener {

        void onCategorySelected(CategoryBean categoryBean);
    }

    public OnSearchTypeChangedListener onSearchTypeChangedListener;

    /**
     * After a refill this is the first category, since selectedIndex was reset to 0.
     */
    public CategoryBean getSelectedCategory() {
        return ClassUtil.getItem(categories, selectedIndex);
    }


    /**
     * Only one listener is held; a new call replaces the previous one, and null stops
     * notifications because onSelected checks for it.
     */
    public void setOnSearchTypeChangedListener(OnSearchTypeChangedListener onSearchTypeChangedListener) {
        this.onSearchTypeChangedListener = onSearchTypeChangedListener;
    }
}
