/*
 * Compound view for the crystal ball: an icon, a label inside a text layout that can be shown or
 * hidden, and a close button. "Expanded" means the text layout is visible; both the close button
 * and collapse() hide it and report false to the listener. The background is a rounded shape whose
 * corner radius stays at half the view height.
 */
package com.quatalio.android.tiantianVideo.ui.crystalball;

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

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.widget.SimpleShapeDrawable;

/**
 * 小视频水晶球
 */

public class SmallVideoCrystalBallView extends FrameLayout implements View.OnClickListener {

    private ImageView mIvClose;
    private TextView mTvLabel;
    private LinearLayout mTextLayout;
    private ImageView mIvIcon;
    @Nullable
    private SimpleShapeDrawable mShapeDrawable;
    /**
     * Mirrors the text layout's visibility and is updated only through setViewExpand.
     */
    private boolean mIsExpand = false;
    private OnViewChangedListener mOnViewChangedListener;

    public interface OnViewChangedListener {
        void onExpand(boolean isExpand);
    }

    public SmallVideoCrystalBallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.smart_info_small_video_crystal_ball, this, true);
        mIvClose = (ImageView) findViewById(R.id.ivClose);
        mIvIcon = (ImageView) findViewById(R.id.ivIcon);
        mTvLabel = (TextView) findViewById(R.id.tv);
        mTextLayout = (LinearLayout) findViewById(R.id.textLayout);
        mIvClose.setOnClickListener(this);
    }

    public void setOnViewChangedListener(OnViewChangedListener onViewChangedListener) {
        mOnViewChangedListener = onViewChangedListener;
    }

    @Keep
    public void setIcon(Bitmap bitmap) {
        mIvIcon.setImageBitmap(bitmap);
    }

    @Keep
    public void setIcon(@DrawableRes int resId) {
        mIvIcon.setImageResource(resId);
    }

    @Keep
    public void setText(String s) {
        mTvLabel.setText(s);
    }

    @Keep
    public void setBgColor(@ColorInt int color) {
        // The measured height may still be 0 if this runs before layout; onSizeChanged corrects
        // the radius once the real height is known.
        mShapeDrawable = new SimpleShapeDrawable(color, (float) getMeasuredHeight() / 2);
        setBackground(mShapeDrawable);
    }

    @Keep
    public void setViewExpand(boolean isExpand) {
        mIsExpand = isExpand;
        // GONE rather than INVISIBLE, so the ball shrinks to the icon when collapsed.
        mTextLayout.setVisibility(isExpand ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Unlike collapse, this notifies the listener even when the view is already collapsed.
        if (id == R.id.ivClose) {
            setViewExpand(false);
            if (mOnViewChangedListener != null) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    public void collapse() {
        // The guard keeps repeated calls from notifying the listener more than once per collapse.
        if (mIsExpand) {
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
            // Half the new height keeps the ends fully rounded at any size.
            mShapeDrawable.setCornerRadius((float) h / 2);
        }
    }
}
