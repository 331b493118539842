/*
 * Text-only news card; it adds no views or binding of its own beyond what its superclass does.
 */
package com.android.jijia.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.android.jijia.tiantianVideo.SmartInfoPage;
import com.android.jijia.tiantianVideo.entity.MultiChannel;

/**
 * 纯文字
 */
public class PureTextHolder extends AbsNewsViewHolder{

    public PureTextHolder(@NonNull View itemView, int viewType, @NonNull SmartInfoPage page, MultiChannel multiChannel) {
        super(itemView, viewType, page, multiChannel);



    }

}
