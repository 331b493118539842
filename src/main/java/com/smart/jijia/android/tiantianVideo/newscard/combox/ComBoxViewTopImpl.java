/*
 * A bottom bar with the base behavior that only swaps in the top layout through getLayoutResId,
 * which the base constructor reads before it inflates.
 */
package com.smart.jijia.android.tiantianVideo.newscard.combox;

import android.content.Context;
import android.view.ViewGroup;

import com.smart.jijia.android.tiantianVideo.R;

public class ComBoxViewTopImpl extends ComBoxViewImpl {

    public ComBoxViewTopImpl(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.smart_info_combox_top;
    }
}
