/*
 * Shows the day separator rows that FavUtils inserts into the favorites list. It looks up the date
 * TextView once when constructed and, on each bind, shows the item's preformatted label.
 */
package com.smart.jijia.app.tiantianVideo.ui.favorite.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;
import com.smart.jijia.app.tiantianVideo.entity.NewsCardItem;
import com.smart.jijia.app.tiantianVideo.newscard.vh.BaseViewHolder;
import com.smart.jijia.app.tiantianVideo.ui.favorite.FavDateItem;

public class FavDateViewHolder extends BaseViewHolder {
    private TextView mTvDate;
    public FavDateViewHolder(@NonNull View itemView,int inflateType,SmartInfoPage page,MultiChannel channel) {
        super(itemView,inflateType,page,channel);
        mTvDate=(TextView)itemView.findViewById(R.id.tvDate);
        // The divider tag is set to FALSE only once, at construction, and stays on the row view
        // through every later bind.
        itemView.setTag(R.id.smart_info_tag_rv_divider,Boolean.FALSE);
    }

    @Override
    public void onBindViewHolder(NewsCardItem newsInfoItem, int position) {
        super.onBindViewHolder(newsInfoItem, position);
        // The cast throws ClassCastException unless the bound item is a FavDateItem, so only
        // separator items may reach this holder.
        FavDateItem item =(FavDateItem)newsInfoItem;
        mTvDate.setText(item.getDateStr());
    }
}
