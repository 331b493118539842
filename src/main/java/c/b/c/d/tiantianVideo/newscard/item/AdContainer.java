/*
 * Wraps a FrameLayout without changing its behaviour: each constructor passes its arguments to the
 * matching FrameLayout constructor, and the addView and onSizeChanged overrides only call the
 * superclass.
 */
package c.b.c.d.tiantianVideo.newscard.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdContainer extends FrameLayout {

    public AdContainer(@NonNull Context context) {
        super(context);
    }

    public AdContainer(@NonNull Context context,
                       @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainer(@NonNull Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdContainer(@NonNull Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only calls FrameLayout.addView, so children are added exactly as in a plain FrameLayout.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /**
     * Only calls the superclass, so size changes are handled exactly as in FrameLayout.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
