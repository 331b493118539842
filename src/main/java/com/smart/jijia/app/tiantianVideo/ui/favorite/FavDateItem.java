/*
 * A list entry that carries only a preformatted date label and uses view type 103, the favorites
 * day separator.
 */
package com.smart.jijia.app.tiantianVideo.ui.favorite;

import com.smart.jijia.app.tiantianVideo.entity.InfoStreamNewsBean;

public class FavDateItem extends InfoStreamNewsBean {
    String dateStr;
    public FavDateItem(String dateStr) {
        this.dateStr = dateStr;
        // 收藏日期分割条的卡片类型
        setItemViewType(103);
    }

    public String getDateStr() {
        return dateStr;
    }
}
