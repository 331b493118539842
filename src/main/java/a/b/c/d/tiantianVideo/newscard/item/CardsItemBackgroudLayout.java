/*
 * A RelativeLayout that registers its own click listener when built. On a click, while
 * mIsFirstDown is true, it sets its background to the card item background colour resource.
 */
package a.b.c.d.tiantianVideo.newscard.item;

import a.b.c.d.tiantianVideo.R;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CardsItemBackgroudLayout extends RelativeLayout {

    private boolean mIsFirstDown = true;

    /**
     * Delegates to the two-argument constructor, so init runs on both paths.
     */
    public CardsItemBackgroudLayout(Context context) {
        this(context, null);
    }

    public CardsItemBackgroudLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // Registering a listener also makes the layout clickable. A later setOnClickListener call
        // from outside would replace this background behaviour.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsFirstDown) {
                    setBackgroundColor(getResources().getColor(R.color.smart_info_card_item_background_color));
                }
            }
        });
    }
}
