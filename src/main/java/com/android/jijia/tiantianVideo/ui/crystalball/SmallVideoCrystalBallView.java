/*
 * Pill-shaped floating view, inflated from a layout, with an icon, a label inside a collapsible
 * text layout, and a close button. Expanding or collapsing only toggles the text layout's
 * visibility. The close button and collapse() report collapses to one listener. The rounded
 * background's corner radius is kept at half the view height.
 */
package com.android.jijia.tiantianVideo.ui.crystalball;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jijia.tiantianVideo.R;
import com.android.jijia.tiantianVideo.widget.SimpleShapeDrawable;

public class SmallVideoCrystalBallView extends FrameLayout implements View.OnClickListener {
    private ImageView mIvClose;
    private ImageView mIvIcon;
    private TextView mTvLabel;
    private LinearLayout mTextLayout;

    /**
     * Starts false, so collapse() does nothing until setViewExpand(true) has been called.
     */
    private boolean mIsExpand = false;
    private OnViewChangedListener mOnViewChangedListener;

    public SmallVideoCrystalBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.smart_info_small_video_crystal_ball, this, true);
        mIvClose = findViewById(R.id.ivClose);
        mIvIcon = findViewById(R.id.ivIcon);
        mTvLabel = findViewById(R.id.tv);
        mTextLayout = findViewById(R.id.textLayout);

        mIvClose.setOnClickListener(this);
    }

    public void collapse() {
        // Notifies only on a real expanded-to-collapsed change, so repeated calls are no-ops.
        if (mIsExpand) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Unlike collapse(), the close button notifies the listener even when the view is already
        // collapsed.
        if (id == R.id.ivClose) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    /**
     * Null until setBgColor is called, so size changes before then leave the background untouched.
     */
    @Nullable
    private SimpleShapeDrawable mShapeDrawable;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mShapeDrawable != null) {
            // Keeps the pill shape; for example, a height of 48 px gives a radius of 24.
            mShapeDrawable.setCornerRadius(h / 2f);
        }
    }

    @Keep
    public void setBgColor(@ColorInt final int bgColorInt) {
        // Before the first measure getMeasuredHeight() is 0, so the radius starts at 0 until
        // onSizeChanged sets it to half the height.
        setBackground(mShapeDrawable = new SimpleShapeDrawable(bgColorInt, getMeasuredHeight() / 2f));
    }

    @Keep
    public void setIcon(final Bitmap icon) {
        mIvIcon.setImageBitmap(icon);
    }

    @Keep
    public void setIcon(@DrawableRes int resId) {
        mIvIcon.setImageResource(resId);
    }

    @Keep
    public void setText(final String text) {
        mTvLabel.setText(text);
    }

    @Keep
    public void setViewExpand(boolean expand) {
        mIsExpand = expand;
        // GONE removes the text from layout, so the view shrinks to the icon and close button.
        mTextLayout.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    public void setOnViewChangedListener(SmallVideoCrystalBallView.OnViewChangedListener listener) {
        mOnViewChangedListener = listener;
    }

    public interface OnViewChangedListener {
        void onExpand(boolean isExpand);
    }

}
