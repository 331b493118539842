/*
 * Shows a FavDateItem's date label in a list row. The constructor looks up the date TextView once
 * and sets the row's divider tag to false. Each bind passes the item to the base holder first,
 * then shows its date string.
 */
package com.smart.jijia.android.tiantianVideo.ui.favorite.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.android.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.android.tiantianVideo.newscard.vh.BaseViewHolder;
import com.smart.jijia.android.tiantianVideo.ui.favorite.FavDateItem;

public class FavDateViewHolder extends BaseViewHolder {
    private TextView mTvDate;

    public FavDateViewHolder(@NonNull View itemView, int channelId, SmartInfoPage infoPage, MultiChannel multiChannel) {
        super(itemView, channelId, infoPage, multiChannel);

        mTvDate = (TextView) itemView.findViewById(R.id.tvDate);

        itemView.setTag(R.id.smart_info_tag_rv_divider, false);
    }

    @Override
    public void onBindViewHolder(NewsCardItem entity, int pos) {
        super.onBindViewHolder(entity, pos);

        // The cast expects only FavDateItem entities to be bound here; any other NewsCardItem
        // throws ClassCastException.
        FavDateItem item = (FavDateItem) entity;
        mTvDate.setText(item.getDateStr());
    }
}
