/*
 * Holder for the load-more footer row; it adds nothing, so it keeps only the base binding and the
 * row tap that reports a non-ad click.
 */
package com.smart.jijia.android.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.SmartInfoPage;
import com.smart.jijia.android.tiantianVideo.entity.MultiChannel;

public class LoadMoreHolder extends BaseViewHolder {
    public LoadMoreHolder(@NonNull View itemView, int itemViewType,
                          @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
    }

}
