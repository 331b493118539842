/*
 * Rounded image view that acts as a BitmapDisplayView for the list loader. It stores the path and
 * fixed size the loader reads, and it draws loaded bitmaps as its background. The path it last
 * drew is kept in mPlayingImagePath, so a repeated load of the same path does not redraw or
 * re-animate. Default and failure placeholders also do not cover an image already drawn for the
 * current path. The fade-in animation can be turned off with setUseAnim.
 */
package com.quatalio.android.tiantianVideo.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quatalio.android.tiantianVideo.R;
import com.quatalio.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.system.videoplayer.widget.RoundImageView;

/**
 * 处理了背景图片加载的各种情况
 */
@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {
    private String TAG = "CardsItemImageView";
    private int mFixedWidth;
    private int mFixedHeight;
    @Nullable
    private String mImagePath;
    private String mPlayingImagePath;
    private Animation animation;
    private boolean useAnim = true;

    public CardsItemImageView(Context context) {
        super(context);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
    }

    public CardsItemImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }

    public void setFixdWidth(int width) {
        mFixedWidth = width;
    }

    public void setFixdHeight(int height) {
        mFixedHeight = height;
    }

    @Override
    public int getFixedWidth() {
        return mFixedWidth;
    }

    @Override
    public int getFixedHeight() {
        return mFixedHeight;
    }

    @Override
    public ImageView getDisplayBitmapImageView() {
        return this;
    }

    @Override
    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public void setImagePath(String imagePath) {
        mImagePath = imagePath;
    }

    @Override
    public void displayCorrectBitmap(Bitmap defbitmap) {

        // Does nothing when there is no path or this path is already drawn. For example, if "a" is
        // drawn, a second callback for "a" is ignored; after the path changes to "b", the bitmap
        // is drawn and "b" is recorded.
        if (mImagePath == null || mImagePath.equals(mPlayingImagePath)) {
            return;
        }
        // Stops any running fade so the animation restarts for the new image.
        clearAnimation();
        setBackground(new BitmapDrawable(defbitmap));
        mPlayingImagePath = mImagePath;
        if (useAnim) {
            startAnimation(animation);
        }
    }

    @Override
    public void displayDefaultBitmap() {
        // Keeps the drawn image when it belongs to the current path; otherwise, including when the
        // path is null, shows the solid placeholder color.
        if (mImagePath != null && mImagePath.equals(mPlayingImagePath)) {
            return;
        }
        setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
    }

    @Override
    public void displayFailBitmap() {
        // Same rule as the default placeholder: a failed load does not replace an image already
        // drawn for the current path.
        if (mImagePath != null && mImagePath.equals(mPlayingImagePath)) {
            return;
        }
        setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
    }

    @Override
    public void loadImgComplete(String url) {
    }

    /**
     * Takes effect from the next displayCorrectBitmap call onward.
     */
    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
    }
}
