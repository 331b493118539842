/*
 * Pill-shaped floating view made of an icon, a text area and a close button inflated from a
 * layout. Expanding only toggles the text area's visibility; the icon stays shown either way.
 * Collapsing through the close button or collapse() informs an optional OnViewChangedListener,
 * while setViewExpand alone never notifies. The rounded background is rebuilt on each setBgColor,
 * and onSizeChanged keeps its corner radius at half the height.
 */
package com.smart.jijia.app.tiantianVideo.ui.crystalball;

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

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.widget.SimpleShapeDrawable;

/**
 * @Description: 视频页 - 水晶球
 */

public class SmallVideoCrystalBallView extends FrameLayout implements View.OnClickListener {

    /**
     * Starts false; only setViewExpand changes it.
     */
    private boolean mIsExpand = false;

    private ImageView mIvClose;

    private ImageView mIvIcon;

    private TextView mTvLabel;

    private LinearLayout mTextLayout;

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

    /**
     * 主动折叠，通知
     */
    public void collapse() {
        // Does nothing and sends no callback when the view is already collapsed, unlike the close
        // button.
        if (mIsExpand) {
            setViewExpand(false);
            if (null != mOnViewChangedListener) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Notifies even when the view is already collapsed, so the listener may receive repeated
        // false calls.
        if (v.getId() == R.id.ivClose) {
            setViewExpand(false);

            if (null != mOnViewChangedListener) {
                mOnViewChangedListener.onExpand(false);
            }
        }
    }

    /**
     * 设置当前view的状态
     *
     * @param expand 是否展开
     */
    @Keep
    public void setViewExpand(boolean expand) {
        // Changes state without notifying the listener; callers that need the callback go through
        // collapse.
        mIsExpand = expand;
        mTextLayout.setVisibility(expand ? VISIBLE : GONE);
    }

    @Keep
    public void setText(String text) {
        mTvLabel.setText(text);
    }

    @Keep
    public void setIcon(Bitmap bmp) {
        mIvIcon.setImageBitmap(bmp);
    }

    @Keep
    public void setIcon(@DrawableRes int resId) {
        mIvIcon.setImageResource(resId);
    }

    @Nullable
    private SimpleShapeDrawable mShapeDrawable;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Null until setBgColor runs. After that, the radius follows the height, e.g. a height of
        // 80 px gives a radius of 40.
        if (null != mShapeDrawable) {
            mShapeDrawable.setCornerRadius(h / 2f);
        }
    }

    @Keep
    public void setBgColor(@ColorInt int color) {
        // getMeasuredHeight is 0 before the first measure, so the radius can start at 0;
        // onSizeChanged corrects it once the size is known.
        mShapeDrawable = new SimpleShapeDrawable(color, getMeasuredHeight() / 2f);
        setBackground(mShapeDrawable);
    }

    public void setOnViewChangedListener(OnViewChangedListener listener) {
        mOnViewChangedListener = listener;
    }

    /**
     * 有可能主动折叠，通知外层
     */
    public static interface OnViewChangedListener {
        void onExpand(boolean expand);
    }
}
