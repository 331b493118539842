/*
 * Footer marker for the list: both data type and view type are the footer type, and the state is
 * fixed once built.
 */
package com.smart.jijia.android.tiantianVideo.newscard.bean;

import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;

/** The list's footer item: state 0 loading, 1 no network, 2 load failure, -1 hidden. */
public class BottomBean extends NewsCardItem {

    private final int mState;

    public BottomBean(int state) {
        mState = state;
        setDataType(ITEM_TYPE_FOOTER);
        setItemViewType(ITEM_TYPE_FOOTER);
    }

    public int getState() {
        return mState;
    }
}
