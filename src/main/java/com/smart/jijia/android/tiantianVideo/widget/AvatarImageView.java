/*
 * Sets the inherited corner radius from its current size every time the size changes.
 */
package com.smart.jijia.android.tiantianVideo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.smart.jijia.android.tiantianVideo.newscard.item.CardsItemImageView;

/**
 * Author avatar in an item's bar: a list image (loaded at its fixed size through the list's
 * image loader) drawn round.
 */
public class AvatarImageView extends CardsItemImageView {

    public AvatarImageView(Context context) {
        super(context);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is half the shorter side with integer division: 80 × 60 gives 30, and 81 × 81
        // gives 40.
        setCornerRadius(Math.min(w, h) / 2);
    }
}
