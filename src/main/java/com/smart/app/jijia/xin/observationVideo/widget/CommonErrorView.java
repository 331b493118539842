/*
 * A vertical, centred LinearLayout that holds an image and a grey message, both built in code.
 * show fills them and makes the view visible. Only the two-argument constructor used when
 * inflating from a layout is offered.
 */
package com.smart.app.jijia.xin.observationVideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An empty-state view: an image above a message.
 */
public class CommonErrorView extends LinearLayout {
    private final ImageView imageView;
    private final TextView messageView;

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        // 0xFF999999 is an opaque grey; the leading FF is full alpha.
        messageView.setTextColor(0xFF999999);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show(int imageRes, CharSequence message) {
        imageView.setImageResource(imageRes);
        messageView.setText(message);
        // Nothing here hides the view again; callers set its visibility themselves.
        setVisibility(VISIBLE);
    }
}
