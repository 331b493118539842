/*
 * The base bottom bar for a news card. The constructor inflates the layout named by getLayoutResId
 * into the given parent, then looks up the label, author, second text, mis-like, ad logo, avatar
 * and cp logo views. Each of these is nullable because a layout may leave it out. Subclasses
 * change the layout by overriding getLayoutResId and add views by overriding setupViews, calling
 * super first. Callers then fill the bar through the setters, which skip views that are absent and
 * hide text views whose value is empty.
 */
package com.smart.jijia.android.tiantianVideo.newscard.combox;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.android.tiantianVideo.entity.TextSize;
import com.smart.jijia.android.tiantianVideo.widget.AvatarImageView;
import com.smart.system.commonlib.ViewUtils;

/**
 * 处理组合文本view
 */
public class ComBoxViewImpl implements IComBox {

    /**
     * The view that the layout is inflated into, and the root for every view lookup below.
     */
    protected final ViewGroup mParentView;

    @Nullable
    protected TextView mTvLabel;    // 固定标识文字标签
    @Nullable
    protected TextView mTvFirst;
    @Nullable
    protected TextView mTvSecond;
    @Nullable
    protected View mTvMisLike;
    @Nullable
    protected ImageView mIvAdLogo;
    @Nullable
    protected View mVgAuthor;
    @Nullable
    protected AvatarImageView mIvAuthorIcon;
    @Nullable
    protected View mIvCpLogo;   // cp logo

    /**
     * mParentView must be set before setupViews, because setupViews inflates into it. setupViews
     * and getLayoutResId run before any subclass constructor body, so overrides must not depend on
     * subclass state set there.
     */
    public ComBoxViewImpl(Context context, ViewGroup parentView) {
        mParentView = parentView;
        setupViews(context, parentView);
    }

    @Nullable
    @Override
    public AvatarImageView getIvAuthorIcon() {
        return mIvAuthorIcon;
    }

    @Nullable
    @Override
    public View getIvCpLogo() {
        return mIvCpLogo;
    }

    @LayoutRes
    protected int getLayoutResId() {
        return R.layout.smart_info_combox;
    }

    @Nullable
    @Override
    public View getTvMisLike() {
        return mTvMisLike;
    }

    @Nullable
    @Override
    public View getVgAuthor() {
        return mVgAuthor;
    }

    /**
     * A null or empty name clears the first text and sets it to GONE so it takes no space. For
     * example, "" hides it, and "abc" shows it with that text.
     */
    @Override
    public void setAuthorText(String authorName) {
        if (mTvFirst != null) {
            if (!TextUtils.isEmpty(authorName)) {
                mTvFirst.setText(authorName);
                mTvFirst.setVisibility(View.VISIBLE);
            } else {
                mTvFirst.setText(null);
                mTvFirst.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener listener) {
        if (mTvMisLike != null) {
            mTvMisLike.setOnClickListener(listener);
        }
    }

    @Override
    public void setLabelText(String labelText) {
        if (mTvLabel != null) {
            if (!TextUtils.isEmpty(labelText)) {
                mTvLabel.setText(labelText);
                mTvLabel.setVisibility(View.VISIBLE);
            } else {
                mTvLabel.setText(null);
                mTvLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The base layout has no favorite button, so this does nothing and getBtnFavorite returns
     * null.
     */
    @Override
    public void setFavoriteStatus(boolean collected) {

    }

    @Nullable
    @Override
    public View getBtnFavorite() {
        return null;
    }

    @Override
    public void setMisLikeVisibility(int visibility) {
        // Comparing first skips a redundant setVisibility call when the view already has the
        // requested value.
        if (mTvMisLike != null) {
            if (mTvMisLike.getVisibility() != visibility) {
                mTvMisLike.setVisibility(visibility);
            }
        }
    }

    @Override
    public void setTextParams(String mBottomText, boolean isAd, int playCount) {
        // The ad case wins over mBottomText: isAd true shows the ad label even when text is given,
        // while empty text without an ad clears the second text. playCount is not used here; the
        // video subclasses use it.
        if (isAd) {
            ViewUtils.setText(mTvSecond, "广告");
        } else if (!TextUtils.isEmpty(mBottomText)) {
            ViewUtils.setText(mTvSecond, mBottomText);
        } else {
            ViewUtils.setText(mTvSecond, null);
        }
        ViewUtils.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTextSize(@NonNull TextSize textSize) {
        CommonUtils.setTextSize(mTvLabel, textSize);
        CommonUtils.setTextSize(mTvFirst, textSize);
        CommonUtils.setTextSize(mTvSecond, textSize);
    }

    @CallSuper
    protected void setupViews(Context context, @NonNull ViewGroup parentView) {
        LayoutInflater.from(context).inflate(getLayoutResId(), mParentView);
        mTvLabel = parentView.findViewById(R.id.bottom_00first_text);
        mTvFirst = parentView.findViewById(R.id.bottom_first_text);
        mTvSecond = parentView.findViewById(R.id.bottom_second_text);
        mTvMisLike = parentView.findViewById(R.id.bottom_container_mislike);
        mIvAdLogo = parentView.findViewById(R.id.bottom_container_adlogo);
        mVgAuthor = parentView.findViewById(R.id.vgAvatar);
        mIvAuthorIcon = parentView.findViewById(R.id.avatar);
        mIvCpLogo = parentView.findViewById(R.id.ivCpLogo);
    }
}
