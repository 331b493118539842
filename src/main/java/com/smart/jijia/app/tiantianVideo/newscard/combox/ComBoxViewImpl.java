/*
 * Binds a card's bottom bar: it inflates a layout into a given parent, keeps references to its
 * optional children and offers setters that fill, hide or attach listeners to them. Subclasses
 * change the layout by overriding getLayoutResId and add views by overriding setupViews, and both
 * are called from the constructor. An id absent from the chosen layout leaves its field null, and
 * the setters that test their view for null then skip it. Favorite support is a no-op here, with
 * getBtnFavorite returning null.
 */
package com.smart.jijia.app.tiantianVideo.newscard.combox;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.jijia.app.tiantianVideo.R;
import com.smart.jijia.app.tiantianVideo.common.util.CommonUtils;
import com.smart.jijia.app.tiantianVideo.entity.TextSize;
import com.smart.jijia.app.tiantianVideo.widget.AvatarImageView;
import com.smart.system.commonlib.ViewUtils;

public class ComBoxViewImpl implements IComBox {

    protected final ViewGroup mParentView;
    @Nullable
    protected View mIvCpLogo;
    @Nullable
    protected TextView mTvFirst;
    @Nullable
    protected TextView mTvLabel;    //话题标签
    @Nullable
    protected TextView mTvSecond;
    @Nullable
    protected View mTvMisLike;
    @Nullable
    protected ImageView mIvAdLogo;

    @Nullable
    protected AvatarImageView mIvAuthorIcon;    //作者头像
    @Nullable
    protected View mVgAuthor;

    /**
     * mParentView must be set before setupViews, because setupViews inflates into it; with a null
     * root the views would not be attached to parent and every lookup would return null.
     */
    public ComBoxViewImpl(Context context, ViewGroup parent) {
        mParentView = parent;
        setupViews(context, parent);
    }

    @Override
    @Nullable
    public AvatarImageView getIvAuthorIcon() {
        return mIvAuthorIcon;
    }

    @Override
    @Nullable
    public View getIvCpLogo() {
        return mIvCpLogo;
    }

    /**
     * Called during construction, before any subclass constructor body runs, so an override must
     * not rely on subclass fields.
     */
    protected int getLayoutResId() {
        return R.layout.smart_info_combox;
    }

    @Override
    public View getTvMisLike() {
        return mTvMisLike;
    }

    @Override
    @Nullable
    public View getVgAuthor() {
        return mVgAuthor;
    }

    /**
     * Null or empty author clears the text and collapses the view with GONE, so it takes no space;
     * "" gives GONE, "abc" gives VISIBLE with that text.
     */
    @Override
    public void setAuthorText(String author) {
        if (null != mTvFirst) {
            if (!TextUtils.isEmpty(author)) {
                mTvFirst.setText(author);
                mTvFirst.setVisibility(View.VISIBLE);
            } else {
                mTvFirst.setText(null);
                mTvFirst.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setChildViewClickListener(@Nullable View.OnClickListener l) {
        if (null != mTvMisLike) {
            mTvMisLike.setOnClickListener(l);
        }
    }

    /**
     * The base layout has no favorite button; ComBoxViewFavoriteImpl overrides this.
     */
    @Override
    public View getBtnFavorite() {
        return null;
    }

    @Override
    public void setFavoriteStatus(boolean isFavorite) {

    }

    /**
     * Same rule as setAuthorText: empty label hides the view, otherwise it is shown with the text.
     */
    @Override
    public void setLabelText(String label) {
        if (null != mTvLabel) {
            if (!TextUtils.isEmpty(label)) {
                mTvLabel.setText(label);
                mTvLabel.setVisibility(View.VISIBLE);
            } else {
                mTvLabel.setText(null);
                mTvLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Compares first, so repeated calls with the same value skip a redundant setVisibility.
     */
    @Override
    public void setMisLikeVisibility(int visibility) {
        if (null != mTvMisLike && mTvMisLike.getVisibility() != visibility) {
            mTvMisLike.setVisibility(visibility);
        }
    }

    /**
     * The ad flag wins over tag text: isAd true with tagText "news" shows "广告", not "news". An
     * empty tag with no ad clears the text. The ad logo follows isAd alone.
     */
    @Override
    public void setTextParams(String tagText, boolean isAd, int readCount) {
        if (isAd) {
            ViewUtils.setText(mTvSecond, "广告");
        } else if (!TextUtils.isEmpty(tagText)) {
            ViewUtils.setText(mTvSecond, tagText);
        } else {
            ViewUtils.setText(mTvSecond, null);
        }
        ViewUtils.setVisibility(mIvAdLogo, isAd ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTextSize(TextSize textSize) {
        CommonUtils.setTextSize(mTvLabel, textSize);
        CommonUtils.setTextSize(mTvFirst, textSize);
        CommonUtils.setTextSize(mTvSecond, textSize);
    }

    /**
     * Inflates into mParentView, which the constructor set to this same parent, so the searches
     * below find the new children.
     */
    protected void setupViews(Context context, ViewGroup parent) {
        LayoutInflater.from(context).inflate(getLayoutResId(), mParentView);

        mTvLabel = (TextView) parent.findViewById(R.id.bottom_00first_text);
        mTvFirst = (TextView) parent.findViewById(R.id.bottom_first_text);
        mTvSecond = (TextView) parent.findViewById(R.id.bottom_second_text);
        mTvMisLike = parent.findViewById(R.id.bottom_container_mislike);
        mIvAdLogo = (ImageView) parent.findViewById(R.id.bottom_container_adlogo);
        mVgAuthor = parent.findViewById(R.id.vgAvatar);
        mIvAuthorIcon = (AvatarImageView) parent.findViewById(R.id.avatar);
        mIvCpLogo = parent.findViewById(R.id.ivCpLogo);
    }
}
