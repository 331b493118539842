/*
 * Holder for text-only news rows; all binding comes from AbsNewsViewHolder, and this class adds no
 * fields or overrides.
 */
package com.smart.jijia.android.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;

public class PureTextHolder extends AbsNewsViewHolder {

    public PureTextHolder(@NonNull View itemView, int itemViewType,
                          @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
    }
}
