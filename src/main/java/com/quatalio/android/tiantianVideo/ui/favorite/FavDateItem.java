/*
 * A list entry that carries a ready-formatted date heading and is tagged with view type 103, so it
 * is shown as a date row.
 */
package com.quatalio.android.tiantianVideo.ui.favorite;

import com.quatalio.android.tiantianVideo.entity.InfoStreamNewsBean;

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
