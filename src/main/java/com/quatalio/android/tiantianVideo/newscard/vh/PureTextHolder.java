/*
 * Text-only news card; everything it shows is bound by AbsNewsViewHolder, since it adds no views
 * or binding of its own.
 */
package com.quatalio.android.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;

public class PureTextHolder extends AbsNewsViewHolder {

    public PureTextHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage,
                          MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
    }

}
