/*
 * A list entry that holds a preformatted date label for the favorites list and sets a fixed item
 * view type when it is built.
 */
package com.smart.jijia.android.tiantianVideo.ui.favorite;

import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;

/**
 * 收藏列表中按日期分组的日期项
 */
public class FavDateItem extends InfoStreamNewsBean {
    String dateStr;

    public FavDateItem(String dateStr) {
        this.dateStr = dateStr;

        setItemViewType(103);
    }

    public String getDateStr() {
        return dateStr;
    }
}
