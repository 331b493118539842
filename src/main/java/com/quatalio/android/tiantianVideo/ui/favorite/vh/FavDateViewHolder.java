/*
 * Binds a date heading row in the favorites list. The holder finds its text view once, at
 * construction, and on each bind shows the date string carried by a FavDateItem.
 */
package com.quatalio.android.tiantianVideo.ui.favorite.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;
import com.quatalio.android.tiantianVideo.entity.NewsCardItem;
import com.quatalio.android.tiantianVideo.newscard.vh.BaseViewHolder;
import com.quatalio.android.tiantianVideo.ui.favorite.FavDateItem;

public class FavDateViewHolder extends BaseViewHolder {
    private TextView mTvDate;

    public FavDateViewHolder(@NonNull View itemView,
                             int viewType,
                             SmartInfoPage smartInfoPage,
                             MultiChannel multiChannel) {
        super(itemView, viewType, smartInfoPage, multiChannel);
        mTvDate = itemView.findViewById(R.id.tvDate);
        // Stores FALSE under the divider tag key on the row view, for whatever code reads that
        // tag.
        itemView.setTag(R.id.smart_info_tag_rv_divider, Boolean.FALSE);
    }

    @Override
    public void onBindViewHolder(NewsCardItem bean, int position) {
        super.onBindViewHolder(bean, position);
        // The cast assumes this holder is bound only to FavDateItem beans; any other bean type
        // throws ClassCastException.
        FavDateItem item = (FavDateItem) bean;
        mTvDate.setText(item.getDateStr());
    }
}
