/*
 * Contract between card code and a bottom bar: getters expose child views for listeners or images,
 * and setters bind author, label, ad/tag/read-count text, favorite state, dislike visibility and
 * text size.
 */
package com.smart.jijia.app.tiantianVideo.newscard.combox;

import android.support.annotation.Nullable;
import android.view.View;

import com.smart.jijia.app.tiantianVideo.entity.TextSize;
import com.smart.jijia.app.tiantianVideo.widget.AvatarImageView;

public interface IComBox {

    View getBtnFavorite();

    AvatarImageView getIvAuthorIcon();

    View getIvCpLogo();

    View getTvMisLike();

    View getVgAuthor();

    void setAuthorText(String author);

    void setChildViewClickListener(@Nullable View.OnClickListener l);

    void setFavoriteStatus(boolean isFavorite);

    void setLabelText(String label);

    void setMisLikeVisibility(int visibility);

    /**
     * The first parameter is named date here, but the implementations treat it as tag text.
     */
    void setTextParams(String date, boolean isAd, int readCount);

    void setTextSize(TextSize textSize);
}
