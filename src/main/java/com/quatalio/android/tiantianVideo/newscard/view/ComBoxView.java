/*
 * A horizontal bar under a news card that hands all its content to one IComBox implementation,
 * picked by an int type. The type comes either from the smart_info_type XML attribute in the
 * constructor or from a later inflate call, and only the first successful inflate takes effect.
 * Until then, and for an unknown type, every setter does nothing and every getter returns null, so
 * callers must handle null views.
 */
package com.quatalio.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.entity.TextSize;
import com.quatalio.android.tiantianVideo.newscard.combox.ComBoxViewFavoriteImpl;
import com.quatalio.android.tiantianVideo.newscard.combox.ComBoxViewImpl;
import com.quatalio.android.tiantianVideo.newscard.combox.ComBoxViewTopImpl;
import com.quatalio.android.tiantianVideo.newscard.combox.ComBoxViewVideo2Impl;
import com.quatalio.android.tiantianVideo.newscard.combox.ComBoxViewVideoImpl;
import com.quatalio.android.tiantianVideo.newscard.combox.IComBox;
import com.quatalio.android.tiantianVideo.widget.AvatarImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description: 资讯Combox
 * <p>
 */

public class ComBoxView extends LinearLayout {
    /**
     * Null until inflate meets a known type; once set, it is never replaced.
     */
    private IComBox mIComBox;	//combox的视图实现，可为top/img_txt/video/video2/favorite 5种类型视图
    public ComBoxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //填充控件
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        // The default of -1 means no type was given in XML, so the view stays empty until inflate
        // is called; a.recycle runs either way.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SmartInfoComBox);
        final int defInflateType = -1;
        int inflateType = a.getInt(R.styleable.SmartInfoComBox_smart_info_type, defInflateType);
        if (inflateType != defInflateType) {
            inflate(inflateType);
        }
        a.recycle();
    }

    @Nullable
    public AvatarImageView getIvAuthorIcon() {
        if (mIComBox != null) {
            return mIComBox.getIvAuthorIcon();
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
    public View getIvCpLogo() {
        if (mIComBox != null) {
            return mIComBox.getIvCpLogo();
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

    public View getBtnFavorite() {
        // Follows the same rule as the other getters and returns null while no implementation is
        // set.
        if (mIComBox != null) {
            return mIComBox.getBtnFavorite();
        }
        return null;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ComBoxType {
        int news_top = 0;
        int news_img_txt = 1;
        int news_video = 2;
        int news_video2 = 3;
        int news_favorite = 4;
    }

    //底部combox 5种实现类
    public void inflate(int inflateType) {
        // A second call is ignored even with a different type, so the type cannot change once
        // chosen.
        if (mIComBox != null) {
            //已经填充完毕
            return;
        }
        // Each implementation gets this view as its parent. A type outside 0 to 4 matches no case
        // and leaves mIComBox null, so a later call can still pick one.
        switch (inflateType) {
            case ComBoxType.news_favorite:
                mIComBox = new ComBoxViewFavoriteImpl(getContext(), ComBoxView.this);
                break;
            case ComBoxType.news_video2:
                mIComBox = new ComBoxViewVideo2Impl(getContext(), ComBoxView.this);
                break;
            case ComBoxType.news_video:
                mIComBox = new ComBoxViewVideoImpl(getContext(), ComBoxView.this);
                break;
            case ComBoxType.news_img_txt:
                mIComBox = new ComBoxViewImpl(getContext(), ComBoxView.this);
                break;
            case ComBoxType.news_top:
                mIComBox = new ComBoxViewTopImpl(getContext(), ComBoxView.this);
                break;
        }
    }

    //标签文本
    public void setLabelText(String text) {
        // This setter and the ones below skip silently when no implementation has been set.
        if (mIComBox != null) {
            mIComBox.setLabelText(text);
        }
    }

    //作者文本
    public void setAuthorText(String text) {
        if (mIComBox != null) {
            mIComBox.setAuthorText(text);
        }
    }

    //"不喜欢"按钮的可见性
    public void setMisLikeVisibility(int visibility) {
        if (mIComBox != null) {
            mIComBox.setMisLikeVisibility(visibility);
        }
    }
    //字体大小
    public void setTextSize(TextSize textSize) {
        if (mIComBox != null) {
            mIComBox.setTextSize(textSize);
        }
    }
    //主要文本字体大小及颜色
    public void setTextParams(String text, boolean textTiltleFontSize, int textFontColor) {
        if (mIComBox != null) {
            mIComBox.setTextParams(text, textTiltleFontSize, textFontColor);
        }
    }
    //设置"收藏"状态
    public void setFavoriteStatus(boolean selected) {
        if (mIComBox != null) {
            mIComBox.setFavoriteStatus(selected);
        }
    }

    //设置子视图点击回调监听
    public void setChildViewClickListener(@Nullable OnClickListener listener) {
        if (mIComBox != null) {
            mIComBox.setChildViewClickListener(listener);
        }
    }
}
