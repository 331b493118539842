/*
 * Image view used by the card holders as a target for the shared bitmap loader. It remembers the
 * path it should show and the path it is already showing. A loaded bitmap is applied as the
 * background, and only when the path differs from the one on screen. It then plays the load
 * animation if that is enabled. Default and failure calls fall back to a plain colour background
 * unless the current path is already displayed. The fixed width and height are what the holders
 * pass to the loader as the requested size.
 */
package com.smart.jijia.app.tiantianVideo.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.smart.jijia.app.tiantianVideo.R$anim;
import com.smart.jijia.app.tiantianVideo.R$color;
import com.smart.jijia.app.tiantianVideo.listimageloader.BitmapDisplayView;
import com.smart.system.videoplayer.widget.RoundImageView;

/**
 * 带加载动画的图像显示View
 */
@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView{

    private String TAG = "CardsItemImageView";

    @Nullable
    private String mImagePath;
    /**
     * Path of the image currently on screen; compared with mImagePath to skip redundant redraws.
     */
    private String mPlayingImagePath;

    private int mFixedWidth;
    private int mFixedHeight;

    private boolean useAnim = true;

    private Animation animation;

    /**
     * This constructor loads no animation and leaves mPlayingImagePath unset, unlike the attribute
     * constructor.
     */
    public CardsItemImageView(Context context) {
        super(context);
    }

    public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animation = AnimationUtils.loadAnimation(getContext(), R$anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }

    @Override
    public ImageView getDisplayBitmapImageView() {
        return this;
    }

    @Override
    public void loadImgComplete(String info) {
    }

    /**
     * Example: with path "a" already shown, another bitmap for "a" is ignored. After
     * setImagePath("b"), the next bitmap is drawn and "b" becomes the playing path.
     */
    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {

        if (mImagePath == null || mImagePath.equals(mPlayingImagePath)) {
            return;
        }

        // Any animation still running from an earlier bitmap is stopped before the new one starts.
        clearAnimation();

        // The bitmap goes into the background, not the image source.
        setBackground(new BitmapDrawable(bitmap));

        mPlayingImagePath = mImagePath;

        if (useAnim) {
            startAnimation(animation);
        }
    }

    @Override
    public void displayDefaultBitmap() {
        // 已显示当前图片时不再替换为默认图
        if (mImagePath != null && mImagePath.equals(mPlayingImagePath)) {
            return;
        }

        setBackground(getResources().getDrawable(R$color.smart_info_card_item_image_def_color));
    }

    @Override
    public void displayFailBitmap() {
        // 已显示当前图片时不再替换为默认图
        if (mImagePath != null && mImagePath.equals(mPlayingImagePath)) {
            return;
        }

        setBackground(getResources().getDrawable(R$color.smart_info_card_item_image_def_color));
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
    public int getFixedWidth() {
        return mFixedWidth;
    }

    public void setFixdWidth(int fixdWidth) {
        mFixedWidth = fixdWidth;
    }

    @Override
    public int getFixedHeight() {
        return mFixedHeight;
    }

    public void setFixdHeight(int fixdHeight) {
        mFixedHeight = fixdHeight;
    }

    /**
     * Turns off the fade-in played by displayCorrectBitmap; it does not stop an animation already
     * running.
     */
    public void setUseAnim(boolean b){
        useAnim = b;
    }
}
