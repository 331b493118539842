/*
 * Footer row for loading more items; it has no binding of its own. A tap on it reaches onClick in
 * the base holder and is reported as a click not made by the user.
 */
package com.quatalio.android.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.quatalio.android.tiantianVideo.SmartInfoPage;
import com.quatalio.android.tiantianVideo.entity.MultiChannel;

public class LoadMoreHolder extends BaseViewHolder {
    public LoadMoreHolder(@NonNull View itemView, int itemViewType, @NonNull SmartInfoPage smartInfoPage,
                          MultiChannel multiChannel) {
        super(itemView, itemViewType, smartInfoPage, multiChannel);
    }
}
