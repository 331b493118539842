/*
 * A RelativeLayout whose background is a light grey rounded rectangle.
 */
package com.smart.app.jijia.xin.observationVideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The rounded search field of the home page; SearchViewHelper fills it.
 */
public class SearchRelativeLayout extends RelativeLayout {
    public SearchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 18 dp radius is converted to pixels with the screen density, e.g. 54 px at density
        // 3.
        setBackground(new RoundRectDrawable(0xFFF2F2F2, 18 * context.getResources().getDisplayMetrics().density));
    }
}
