/*
 * A rounded view with an icon and a text label that can be expanded to show the text area or
 * collapsed to hide it. The helper fills it through the setters. collapse and the close button
 * both hide the text area and notify the OnViewChangedListener. The background drawable is created
 * in setBgColor, and onSizeChanged keeps its corner radius at half the view height.
 */
package com.smart.jijia.android.tiantianVideo.ui.crystalball;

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

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.widget.SimpleShapeDrawable;

public class SmallVideoCrystalBallView extends FrameLayout implements View.OnClickListener {
    private ImageView mIvClose;
    private ImageView mIvIcon;
    private TextView mTvLabel;
    private LinearLayout mTextLayout;
    /**
     * Starts false and changes only in setViewExpand; collapse checks it so it does not notify
     * when already collapsed.
     */
    private boolean mIsExpand = false;
    @Nullable
    private SimpleShapeDrawable mShapeDrawable;


    private OnViewChangedListener mOnViewChangedListener;

    public SmallVideoCrystalBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.smart_info_small_video_crystal_ball, this, true);
        mIvClose = (ImageView) findViewById(R.id.ivClose);
        mIvIcon = (ImageView) findViewById(R.id.ivIcon);
        mTvLabel = (TextView) findViewById(R.id.tv);
        mTextLayout = (LinearLayout) findViewById(R.id.textLayout);
        mIvClose.setOnClickListener(this);
    }

    public void collapse() {
        if (mIsExpand) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike collapse, the close button notifies the listener even when the view is already
        // collapsed.
        if (v.getId() == R.id.ivClose) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mShapeDrawable != null) {
            // Half the height gives fully rounded ends; for example, a height of 48 px gives a
            // radius of 24.
            mShapeDrawable.setCornerRadius(h / 2f);
        }
    }

    @Keep
    public void setBgColor(@ColorInt int color) {
        // Called before layout, getMeasuredHeight() is 0 and the radius starts at 0; onSizeChanged
        // corrects it once a size is assigned.
        mShapeDrawable = new SimpleShapeDrawable(color, getMeasuredHeight() / 2f);
        setBackground(mShapeDrawable);
    }

    @Keep
    public void setIcon(@DrawableRes int resId) {
        mIvIcon.setImageResource(resId);
    }

    @Keep
    public void setIcon(Bitmap bmp) {
        mIvIcon.setImageBitmap(bmp);
    }

    public void setOnViewChangedListener(OnViewChangedListener listener) {
        mOnViewChangedListener = listener;
    }

    @Keep
    public void setText(String txt) {
        mTvLabel.setText(txt);
    }

    @Keep
    public void setViewExpand(boolean viewExpand) {
        mIsExpand = viewExpand;
        // GONE removes the text area from layout, so the collapsed view shrinks instead of leaving
        // a blank gap.
        mTextLayout.setVisibility(viewExpand ? View.VISIBLE : View.GONE);
    }

    public interface OnViewChangedListener {
        void onExpand(boolean isExpand);
    }
}
