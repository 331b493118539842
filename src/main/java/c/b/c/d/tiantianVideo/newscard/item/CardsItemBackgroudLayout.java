/*
 * A RelativeLayout that turns its background to the card item background colour when clicked, as
 * long as mIsFirstDown is true.
 */
package c.b.c.d.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import c.b.c.d.tiantianVideo.R;

public class CardsItemBackgroudLayout extends RelativeLayout {
    /**
     * Starts true and gates the colour change in the click handler.
     */
    private boolean mIsFirstDown = true;

    public CardsItemBackgroudLayout(Context context) {
        // Delegates to the two-argument constructor so that the click listener is also installed
        // here.
        this(context, null);
    }

    private void init() {
        // Setting a click listener makes the layout clickable.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIsFirstDown) {
                    CardsItemBackgroudLayout.this.setBackgroundColor(
                            getResources().getColor(R.color.smart_info_card_item_background_color));
                }
            }
        });
    }

    public CardsItemBackgroudLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

}
