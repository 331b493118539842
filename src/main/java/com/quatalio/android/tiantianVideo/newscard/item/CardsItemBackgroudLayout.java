package com.quatalio.android.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quatalio.android.tiantianVideo.R;

/**
 * A RelativeLayout that sets its background to the card item background colour from resources when
 * it is clicked.
 */
public class CardsItemBackgroudLayout extends RelativeLayout {
    public CardsItemBackgroudLayout(Context context) {
        // Delegates to the two-argument constructor so that init also runs for views created in
        // code.
        this(context, null);
    }

    private boolean mIsFirstDown = true;

    private void init() {
        // Registering a click listener also makes the layout clickable, so it receives clicks
        // without an XML attribute.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsFirstDown) {
                    setBackgroundColor(getResources().getColor(R.color.smart_info_card_item_background_color));
                }
            }
        });
    }

    public CardsItemBackgroudLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
