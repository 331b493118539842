/*
 * Horizontal, vertically centered row that delegates its contents to one IComBox implementation
 * chosen by type. The type comes from the smart_info_type XML attribute when present, or from a
 * later inflate call, and only the first successful choice counts. Every getter and setter
 * forwards to that implementation and does nothing, or returns null, while none has been chosen.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.entity.TextSize;
import com.smart.jijia.android.tiantianVideo.newscard.combox.ComBoxViewFavoriteImpl;
import com.smart.jijia.android.tiantianVideo.newscard.combox.ComBoxViewImpl;
import com.smart.jijia.android.tiantianVideo.newscard.combox.ComBoxViewTopImpl;
import com.smart.jijia.android.tiantianVideo.newscard.combox.ComBoxViewVideo2Impl;
import com.smart.jijia.android.tiantianVideo.newscard.combox.ComBoxViewVideoImpl;
import com.smart.jijia.android.tiantianVideo.newscard.combox.IComBox;
import com.smart.jijia.android.tiantianVideo.widget.AvatarImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ComBoxView extends LinearLayout {
    /**
     * Allowed values for smart_info_type and inflate; the annotation has source retention, so it
     * checks callers at build time and leaves nothing at runtime.
     */
    @IntDef({
            ComBoxType.news_top,
            ComBoxType.news_img_txt,
            ComBoxType.news_video,
            ComBoxType.news_video2,
            ComBoxType.news_favorite
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ComBoxType {
        int news_top = 0;
        int news_img_txt = 1;
        int news_video = 2;
        int news_video2 = 3;
        int news_favorite = 4;
    }

    /**
     * Set at most once by inflate; while null, every forwarding method is a no-op or returns null.
     */
    private IComBox mIComBox;

    public ComBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SmartInfoComBox);
        // -1 is the default when the attribute is absent, which leaves the choice to a later
        // inflate call.
        int type = typedArray.getInt(R.styleable.SmartInfoComBox_smart_info_type, -1);
        if (type != -1) {
            inflate(type);
        }
        // Returns the TypedArray to its pool, as required after reading attributes from it.
        typedArray.recycle();
    }

    /**
     * Returns null when no implementation is set; otherwise the result depends on the chosen
     * implementation.
     */
    public View getBtnFavorite() {
        if (mIComBox != null) {
            return mIComBox.getBtnFavorite();
        }
        return null;
    }

    @Nullable
    public AvatarImageView getIvAuthorIcon() {
        if (mIComBox != null) {
            return mIComBox.getIvAuthorIcon();
        }
        return null;
    }

    @Nullable
    public View getIvCpLogo() {
        if (mIComBox != null) {
            return mIComBox.getIvCpLogo();
        }
        return null;
    }

    @Nullable
    public View getTvMisLike() {
        if (mIComBox != null) {
            return mIComBox.getTvMisLike();
        }
        return null;
    }

    @Nullable
    public View getVgAuthor() {
        if (mIComBox != null) {
            return mIComBox.getVgAuthor();
        }
        return null;
    }

    public void inflate(@ComBoxType int type) {
        // A second call is ignored, so the layout cannot be switched once chosen.
        if (mIComBox != null) {
            return;
        }
        // A type outside the five constants matches no case and leaves the field null, so a later
        // call can still choose.
        switch (type) {
            case ComBoxType.news_top: {
                mIComBox = new ComBoxViewTopImpl(getContext(), this);
                break;
            }
            case ComBoxType.news_img_txt: {
                mIComBox = new ComBoxViewImpl(getContext(), this);
                break;
            }
            case ComBoxType.news_video: {
                mIComBox = new ComBoxViewVideoImpl(getContext(), this);
                break;
            }
            case ComBoxType.news_video2: {
                mIComBox = new ComBoxViewVideo2Impl(getContext(), this);
                break;
            }
            case ComBoxType.news_favorite: {
                mIComBox = new ComBoxViewFavoriteImpl(getContext(), this);
                break;
            }
        }
    }

    public void setAuthorText(String authorName) {
        if (mIComBox != null) {
            mIComBox.setAuthorText(authorName);
        }
    }

    public void setChildViewClickListener(@Nullable OnClickListener l) {
        if (mIComBox != null) {
            mIComBox.setChildViewClickListener(l);
        }
    }

    public void setFavoriteStatus(boolean isFavorite) {
        if (mIComBox != null) {
            mIComBox.setFavoriteStatus(isFavorite);
        }
    }

    public void setLabelText(String labelName) {
        if (mIComBox != null) {
            mIComBox.setLabelText(labelName);
        }
    }

    public void setMisLikeVisibility(int visibility) {
        if (mIComBox != null) {
            mIComBox.setMisLikeVisibility(visibility);
        }
    }

    public void setTextParams(String text, boolean theme, int Layout) {
        if (mIComBox != null) {
            mIComBox.setTextParams(text, theme, Layout);
        }
    }

    public void setTextSize(TextSize textSize) {
        if (mIComBox != null) {
            mIComBox.setTextSize(textSize);
        }
    }
}
