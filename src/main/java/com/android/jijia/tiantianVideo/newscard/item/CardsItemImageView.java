/*
 * RoundImageView that acts as a BitmapDisplayView for the list image loader and shows images as
 * its background. mImagePath is the image wanted, and mPlayingImagePath is the one last shown. A
 * loaded bitmap is applied, with an optional animation, only when those two differ, and the
 * placeholder colour is applied only when the wanted image is not already shown. So rebinding the
 * same path causes neither flicker nor a replayed animation. Fixed width and height are stored
 * here for the loader to read.
 */
package com.android.jijia.tiantianVideo.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.jijia.tiantianVideo.R;
import com.android.jijia.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.system.videoplayer.widget.RoundImageView;

@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {
    private String TAG = "CardsItemImageView";
    private @Nullable String mImagePath;
    private Animation animation;
    private String mPlayingImagePath;
    private int mFixedWidth;
    private int mFixedHeight;
    private boolean useAnim = true;

    public CardsItemImageView(Context context) {
        super(context);
    }

    public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The animation is loaded once per view and reused for every bitmap shown.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        // An empty starting value makes the first non-empty path count as new.
        mPlayingImagePath = "";
    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        // With a null path the bitmap is ignored. For example, if "a" is already shown and a
        // bitmap for "a" arrives again, nothing changes and no animation replays.
        if (mImagePath != null && !mImagePath.equals(mPlayingImagePath)) {
            // Any animation still running is stopped, so the new one starts from its beginning.
            clearAnimation();
            Drawable drawable = new BitmapDrawable(bitmap);
            setBackground(drawable);
            // The shown path is recorded so that later placeholder calls for the same path leave
            // this bitmap in place.
            mPlayingImagePath = mImagePath;
            if (useAnim) {
                startAnimation(animation);
            }
        }
    }

    @Override
    public void displayDefaultBitmap() {
        // The placeholder colour is set when no path is wanted or the wanted image is not yet
        // shown.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            Drawable drawable = getResources().getDrawable(R.color.smart_info_card_item_image_def_color);
            setBackground(drawable);
        }
    }

    @Override
    public void displayFailBitmap() {
        // A failed load gets the same colour as the placeholder, under the same condition.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            Drawable drawable = getResources().getDrawable(R.color.smart_info_card_item_image_def_color);
            setBackground(drawable);
        }
    }

    @Override
    public ImageView getDisplayBitmapImageView() {
        return this;
    }

    @Override
    public int getFixedHeight() {
        return mFixedHeight;
    }

    @Override
    public int getFixedWidth() {
        return mFixedWidth;
    }

    @Override
    public String getImagePath() {
        return mImagePath;
    }

    /**
     * The fixed size is read through getFixedWidth and getFixedHeight and stays 0 until set.
     */
    public void setFixdHeight(int height) {
        mFixedHeight = height;
    }

    public void setFixdWidth(int width) {
        mFixedWidth = width;
    }

    @Override
    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    @Override
    public void loadImgComplete(String url) {

    }

    /**
     * Passing false skips the animation for bitmaps shown after this call.
     */
    public void setUseAnim(boolean used) {
        this.useAnim = used;
    }




}
