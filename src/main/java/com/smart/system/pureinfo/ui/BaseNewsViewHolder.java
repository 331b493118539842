/*
 * Fixes BaseViewHolder's item type to InfoNewsBean for news rows; it adds no code, only passing
 * the context and row view up, so concrete row holders extend it.
 */
package com.smart.system.pureinfo.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.smart.system.commonlib.widget.BaseViewHolder;
import com.smart.system.pureinfo.bean.InfoNewsBean;

/**
 * Holder of one news row; a click on the row reaches the adapter's item-event listener.
 */
public abstract class BaseNewsViewHolder extends BaseViewHolder<InfoNewsBean> {

    public BaseNewsViewHolder(Context context, @NonNull View itemView) {
        super(context, itemView);
    }
}
