/*
 * Text-only feed row; all binding and click handling come from AbsNewsViewHolder, and it adds no
 * views of its own.
 */
package com.smart.jijia.app.tiantianVideo.newscard.vh;

import android.support.annotation.NonNull;
import android.view.View;

import com.smart.jijia.app.tiantianVideo.SmartInfoPage;
import com.smart.jijia.app.tiantianVideo.entity.MultiChannel;

public class PureTextHolder extends AbsNewsViewHolder {

    public PureTextHolder(@NonNull View convertView, int itemViewType, @NonNull SmartInfoPage smartInfoPage, MultiChannel multiChannel) {
        super(convertView, itemViewType, smartInfoPage, multiChannel);
    }


}
