/*
 * A RelativeLayout that installs its own click listener, which also makes it clickable. On a click
 * it sets its background to the card item background color resource. mIsFirstDown starts true and
 * this class never changes it, so the color is applied on each click.
 */
package com.android.jijia.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.jijia.tiantianVideo.R;

public class CardsItemBackgroudLayout extends RelativeLayout {

    private boolean mIsFirstDown = true;

    public CardsItemBackgroudLayout(Context context) {
        this(context, null);
    }

    public CardsItemBackgroudLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsFirstDown) {
                    setBackgroundColor(getResources().getColor(R.color.smart_info_card_item_background_color));
                }
            }
        });
    }
}
