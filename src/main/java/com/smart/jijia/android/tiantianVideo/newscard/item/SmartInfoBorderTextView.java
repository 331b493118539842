/*
 * Draws a TextView with a rounded-rectangle outline stroked over its text. The constructor reads
 * stroke width, corner radius, stroke colour and a follow-text-colour flag from attributes,
 * falling back to density-scaled defaults, and fills any zero padding with defaults. onDraw then
 * resyncs the colour, picks padding by text length and strokes the outline inside the view's
 * bounds.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;

@SuppressLint("AppCompatCustomView")
public class SmartInfoBorderTextView extends TextView {

    /**
     * Defaults are in dp and scaled by display density in the constructor; at density 2, padding
     * becomes 8 px left and right and 3 px top and bottom.
     */
    public static final float DEFAULT_LR_PADDING = 4;
    public static final float DEFAULT_TB_PADDING = 1.5f;

    public static final float DEFAULT_STROKE_WIDTH = 1;
    public static final float DEFAULT_CORNER_RADIUS = 5;

    /**
     * Stroke width and corner radius are held in pixels; at density 2 their defaults become 2 px
     * and 10 px.
     */
    private int mStrokeWidth;
    private int mStrokeColor;
    private int mCornerRadius;
    private Paint mPaint = new Paint();
    private RectF mRectF;
    private boolean mFollowTextColor;

    public SmartInfoBorderTextView(Context context) {
        this(context, null);
    }

    public SmartInfoBorderTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartInfoBorderTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        mStrokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_STROKE_WIDTH, displayMetrics);
        mCornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CORNER_RADIUS, displayMetrics);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmartInfoBorderTextView);
        mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.SmartInfoBorderTextView_smart_info_strokeWidth, mStrokeWidth);
        mCornerRadius = typedArray.getDimensionPixelSize(R.styleable.SmartInfoBorderTextView_smart_info_cornerRadius, mCornerRadius);
        mStrokeColor = typedArray.getColor(R.styleable.SmartInfoBorderTextView_smart_info_strokeColor, 0);
        // When the attribute is absent the flag is true, so the border follows text colour changes
        // at draw time.
        mFollowTextColor = typedArray.getBoolean(R.styleable.SmartInfoBorderTextView_smart_info_followTextColor, true);
        typedArray.recycle();

        mRectF = new RectF();
        // A stroke colour of 0, whether unset or given as fully transparent, is replaced by the
        // current text colour.
        if (mStrokeColor == 0){
            mStrokeColor = getCurrentTextColor();
        }

        int paddingLeft = getPaddingLeft();
        // Each side keeps its XML padding unless that is zero, in which case the dp default
        // applies.
        if (paddingLeft == 0){
            paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_LR_PADDING, displayMetrics);
        }

        int paddingRight = getPaddingRight();
        if (paddingRight == 0){
            paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_LR_PADDING, displayMetrics);
        }

        int paddingTop = getPaddingTop();
        if (paddingTop == 0){
            paddingTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TB_PADDING, displayMetrics);
        }

        int paddingBottom = getPaddingBottom();
        if (paddingBottom == 0){
            paddingBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TB_PADDING, displayMetrics);
        }

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With following on, a text colour change since the last draw is copied into the stroke
        // colour. The border is painted after super.onDraw, so it lies over the text.
        if (mFollowTextColor && mStrokeColor != getCurrentTextColor()){
            mStrokeColor = getCurrentTextColor();
        }
        mPaint.setColor(mStrokeColor);

        // Text longer than one character uses the general padding dimensions, and exactly one
        // character uses the single-character ones. Empty text keeps the current padding. Either
        // choice replaces the constructor's padding once the view is drawn.
        if(getText().length() > 1){
            setPadding((int) (getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_leftOrRight)),
                                (int) (getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_topOrBottom)),
                                (int) (getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_leftOrRight)),
                                (int) (getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_topOrBottom)));
        }else if(getText().length() == 1){
            setPadding((int) (getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_one_leftOrRight)),
                    (int) (getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_one_topOrBottom)),
                    (int) (getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_one_leftOrRight)),
                    (int) (getContext().getResources().getDimension(R.dimen.smart_info_borderTextView_padding_one_topOrBottom)));
        }

        // The outline is inset by the full stroke width and the stroke is centred on the path. In
        // a 100 px wide view with a 2 px stroke, the path runs from x 2 to 98 and the painted line
        // spans 1 to 3 and 97 to 99.
        mRectF.left = mStrokeWidth;
        mRectF.top = mStrokeWidth;
        mRectF.right = getWidth() - mStrokeWidth;
        mRectF.bottom = getHeight() - mStrokeWidth;
        canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mPaint);
    }

}
