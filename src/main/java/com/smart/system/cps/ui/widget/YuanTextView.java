/*
 * Puts the yuan sign before a String amount, e.g. setText("9.9") shows "¥9.9"; this is an
 * overload, so setText called with a CharSequence shows no sign.
 */
package com.smart.system.cps.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A money amount shown with the yuan sign in front.
 */
public class YuanTextView extends AppCompatTextView {

    public YuanTextView(Context context) {
        super(context);
    }

    public YuanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String money) {
        super.setText("¥" + money);
    }
}
