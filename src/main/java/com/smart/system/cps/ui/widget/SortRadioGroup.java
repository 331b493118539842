/*
 * Builds four equal-width text tabs from the parallel TYPES and NAMES arrays, with state held in
 * searchType and orderType. A tap goes through onItemClick, which updates the state, redraws the
 * labels with render and calls the listener. setLoading collects tags, and while any tag is
 * present, taps are ignored.
 */
package com.smart.system.cps.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;

/**
 * The sort bar: 综合 (searchType 0), 销量 (3), 价格 (1; a second tap flips ascending/descending)
 * and 返利 (2). Taps are ignored while a request tagged by setLoading is running.
 */
public class SortRadioGroup extends LinearLayout {

    /** Listeners override one of the two names; the group calls onSearchTypeChanged. */
    public interface OnSearchTypeChangedListener {
        /**
         * Each default forwards or does nothing, so a listener works whichever of the two methods
         * it overrides. Overriding neither gives a silent listener.
         */
        default void onSearchTypeChanged(int searchType, Integer orderType) {
            onSortTypeChanged(searchType, orderType);
        }

        default void onSortTypeChanged(int searchType, Integer orderType) {
        }
    }

    /**
     * Display order of the tabs. Index i of TYPES, NAMES and items describe the same tab.
     */
    private static final int[] TYPES = {0, 3, 1, 2};
    private static final String[] NAMES = {"综合", "销量", "价格", "返利"};

    private final TextView[] items = new TextView[TYPES.length];
    /**
     * A set, so several requests can block taps at once. Adding the same tag twice counts once,
     * and a single removal clears it.
     */
    private final HashSet<Object> loading = new HashSet<>();
    private OnSearchTypeChangedListener listener;
    private int searchType;
    /**
     * Null except while the price tab is selected. render shows ↑ for 0 and ↓ otherwise.
     */
    private Integer orderType;

    public SortRadioGroup(Context context) {
        this(context, null);
    }

    public SortRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TYPES.length; i++) {
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 16, 0, 16);
            final int type = TYPES[i];
            item.setOnClickListener(v -> onItemClick(type));
            items[i] = item;
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Initial state is searchType 0, so 综合 starts selected.
        render();
    }

    private void onItemClick(int type) {
        if (!loading.isEmpty()) {
            return;
        }
        if (type == 1) {
            // From another tab the first price tap sets 0. Tapping price again while it holds 0
            // sets 1, and tapping once more sets 0 again: 价格↑ → 价格↓ → 价格↑, with the listener
            // called each time.
            orderType = (searchType == 1 && orderType != null && orderType == 0) ? 1 : 0;
        } else if (type == searchType) {
            return;
        } else {
            orderType = null;
        }
        searchType = type;
        render();
        if (listener != null) {
            listener.onSearchTypeChanged(searchType, orderType);
        }
    }

    private void render() {
        for (int i = 0; i < TYPES.length; i++) {
            boolean selected = TYPES[i] == searchType;
            String name = NAMES[i];
            if (TYPES[i] == 1 && selected) {
                name += orderType != null && orderType == 0 ? "↑" : "↓";
            }
            items[i].setText(name);
            items[i].setSelected(selected);
            // The selected tab is drawn in the accent colour and all the others in the default
            // colour.
            items[i].setTextColor(selected ? 0xFFEF3737 : 0xFF333333);
        }
    }

    /** Back to 综合 without telling the listener. */
    public void reset() {
        // Loading tags are left as they are, so a running request still blocks taps after a reset.
        searchType = 0;
        orderType = null;
        render();
    }

    public int getSearchType() {
        return searchType;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setLoading(boolean isLoading, Object tag) {
        if (isLoading) {
            loading.add(tag);
        } else {
            loading.remove(tag);
        }
    }

    public void setOnSearchTypeChangedListener(OnSearchTypeChangedListener listener) {
        this.listener = listener;
    }
}
