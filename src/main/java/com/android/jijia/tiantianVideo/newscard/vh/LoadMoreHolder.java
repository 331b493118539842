/*
 * Footer row for loading more items. It holds no views of its own, and a tap on it is reported
 * through the base class as a plain item click.
 */
package com.android.jijia.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.entity.MultiChannel;

/**
 * 加载更多
 */
public class LoadMoreHolder extends BaseViewHolder {

    public LoadMoreHolder(@NonNull View view, int viewType, @NonNull SmartInfoPage page, MultiChannel multiChannel) {
        super(view, viewType, page, multiChannel);
    }

}
