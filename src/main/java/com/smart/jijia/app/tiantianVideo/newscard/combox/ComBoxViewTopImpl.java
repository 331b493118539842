/*
 * Keeps the base bottom-bar behaviour but inflates the top-variant layout, chosen through
 * getLayoutResId during base construction.
 */
package com.smart.jijia.app.tiantianVideo.newscard.combox;

import android.content.Context;
import android.view.ViewGroup;

import com.smart.jijia.app.tiantianVideo.R;

public class ComBoxViewTopImpl extends ComBoxViewImpl {

    public ComBoxViewTopImpl(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_top;
    }
}
