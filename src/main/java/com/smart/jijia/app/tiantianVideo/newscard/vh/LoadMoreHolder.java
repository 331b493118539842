/*
 * Holder for the load-more row; it adds no binding of its own and keeps BaseViewHolder's item
 * click reporting.
 */
package com.smart.jijia.app.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;

public class LoadMoreHolder extends BaseViewHolder {

    public LoadMoreHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
    }

}
