/*
 * Makes a LoadMoreView the footer row's view; typed Object as the footer carries no news data.
 */
package com.smart.system.pureinfo.ui;

import android.content.Context;

import com.smart.system.commonlib.widget.BaseViewHolder;

/**
 * Holder of the load-more footer row.
 */
public class LoadMoreViewHolder extends BaseViewHolder<Object> {

    public LoadMoreViewHolder(Context context, LoadMoreView loadMoreView) {
        super(context, loadMoreView);
    }
}
