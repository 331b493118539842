/*
 * A RelativeLayout for card item backgrounds that installs its own click listener when it is
 * constructed. While mIsFirstDown holds, a click paints the background with the card item
 * background colour resource.
 */
package b.b.c.d.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import b.b.c.d.tiantianVideo.R;

public class CardsItemBackgroudLayout extends RelativeLayout {

    public CardsItemBackgroudLayout(Context context) {
        // Delegating to the two-argument constructor ensures init runs whichever constructor is
        // used.
        this(context, null);
    }

    public CardsItemBackgroudLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private boolean mIsFirstDown = true;

    private void init() {
        // Setting a click listener also makes the layout clickable, so it receives taps even with
        // no listener from the outside.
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
