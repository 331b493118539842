/*
 * Only passes both constructors to AppCompatImageView and adds nothing, so it behaves exactly like
 * the base class.
 */
package com.smart.system.cps.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The image view of the product and activity cards.
 */
public class MyImageView extends AppCompatImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
