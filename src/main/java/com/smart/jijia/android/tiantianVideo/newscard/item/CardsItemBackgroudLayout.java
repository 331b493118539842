/*
 * A RelativeLayout used as a card item background that installs a click listener during
 * construction. The one-argument constructor reaches init through the two-argument one. Each
 * click, while mIsFirstDown is true, sets the background to the card item background color
 * resource.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.smart.jijia.android.tiantianVideo.R;

public class CardsItemBackgroudLayout extends RelativeLayout {

    /**
     * Starts true and is not reassigned in this class.
     */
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
            public void onClick(View view) {
                if (mIsFirstDown) {
                    CardsItemBackgroudLayout.this.setBackgroundColor(getResources().getColor(R.color.smart_info_card_item_background_color));
                }
            }
        });
    }
}
