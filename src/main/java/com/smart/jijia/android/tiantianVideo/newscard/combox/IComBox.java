/*
 * The contract for a card's bottom bar. Getters expose optional child views for binding data and
 * attaching listeners, and setters fill in text, ad and play-count state, favorite status,
 * mis-like visibility and text size.
 */
package com.smart.jijia.android.tiantianVideo.newscard.combox;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.smart.jijia.android.tiantianVideo.entity.TextSize;
import com.smart.jijia.android.tiantianVideo.widget.AvatarImageView;

public interface IComBox {
    @Nullable
    AvatarImageView getIvAuthorIcon();

    @Nullable
    View getIvCpLogo();

    @Nullable
    View getTvMisLike();

    @Nullable
    View getVgAuthor();

    void setAuthorText(String authorName);

    void setChildViewClickListener(@Nullable View.OnClickListener listener);

    void setLabelText(String title);

    void setFavoriteStatus(boolean collected);

    @Nullable
    View getBtnFavorite();

    void setMisLikeVisibility(int visibility);

    /**
     * In ComBoxViewImpl and its video subclasses, isAd takes priority over mBottomText, and only
     * the video subclasses use playCount.
     */
    void setTextParams(String mBottomText, boolean isAd, int playCount);

    void setTextSize(@NonNull TextSize textSize);
}
