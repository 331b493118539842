/*
 * Rounded image view that implements the loader's display callbacks. Callers set an image path and
 * a fixed size, and the loader then calls the default, correct or fail display methods.
 * mPlayingImagePath records the path whose bitmap is currently shown, which lets repeat results
 * and placeholders for that same path be skipped. Bitmaps and placeholders are set as the
 * background, and a newly applied bitmap plays the loaded animation unless setUseAnim(false) was
 * called.
 */
package com.smart.jijia.android.tiantianVideo.newscard.item;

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

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.system.videoplayer.widget.RoundImageView;

/**
 * @desc 根据基类实现ImageView
 */
@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {

    private String TAG = "CardsItemImageView" ;
    private Animation animation;
    @Nullable
    private String mImagePath;

    /**
     * Path whose bitmap was last applied by displayCorrectBitmap; it is compared against
     * mImagePath in all three display callbacks.
     */
    private String mPlayingImagePath;

    private int mFixedWidth;

    private int mFixedHeight;
    private boolean useAnim = true;

    public CardsItemImageView(Context context) {
        super(context);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
    }

    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
    }

    public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }

    @Override
    public void displayCorrectBitmap(Bitmap correctBitmap) {
        //设置异步刷新图片，可能已经滑出listview的可视区域，或者连续滑动出现了下个
        //icon的加载。 如果不匹配的话，则不刷新
        if (mImagePath != null && !mImagePath.equals(mPlayingImagePath)) {
            clearAnimation();
            BitmapDrawable drawable = new BitmapDrawable(correctBitmap);
            setBackground(drawable);

            mPlayingImagePath = mImagePath;
            if (useAnim) {
                startAnimation(animation); //开启动画
            }
        }
    }

    @Override
    public void displayDefaultBitmap() {
        //设置异步刷新图片，可能已经滑出listview的可视区域，或者连续滑动出现了下个
        //icon的加载。 如果不匹配的话，则不刷新
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            Drawable drawable = getResources().getDrawable(R.color.smart_info_card_item_image_def_color);
            setBackground(drawable);
        }
    }

    @Override
    public void displayFailBitmap() {
        // Failure uses the same placeholder color and the same shown-path check as the default.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            Drawable drawable = getResources()
                    .getDrawable(R.color.smart_info_card_item_image_def_color);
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

    @Nullable
    @Override
    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public void loadImgComplete(String url) {

    }

    /**
     * Read back by the loader through getFixedHeight as the target height; the holder sets it to
     * the avatar size.
     */
    public void setFixdHeight(int height) {
        mFixedHeight = height;
    }

    public void setFixdWidth(int width) {
        mFixedWidth = width;
    }

    @Override
    public void setImagePath(String imgPath) {
        mImagePath = imgPath;
    }
}
