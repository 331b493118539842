/*
 * Image view for card pictures that implements the bitmap display callbacks. The manager sets a
 * path and a fixed size, and loaded, default or failure images are then drawn as the view
 * background. The view remembers the last path it drew, so rebinding the same path neither shows
 * the placeholder again nor replays the fade-in animation.
 */
package c.b.c.d.tiantianVideo.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import smartinfo.sdk.core.feed.tiantianVideo.R;
import smartinfo.sdk.core.feed.tiantianVideo.listimageloader.BitmapDisplayView;

import com.smart.system.videoplayer.widget.RoundImageView;

@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {
    private String TAG = "CardsItemImageView";

    private int mFixedWidth;
    private int mFixedHeight;
    @Nullable
    private String mImagePath;
    private boolean useAnim = true;
    private Animation animation;
    /**
     * Path whose bitmap is currently drawn; all three display methods compare it with mImagePath.
     */
    private String mPlayingImagePath;

    public CardsItemImageView(Context context) {
        super(context);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
    }

    /**
     * Both constructors load the animation; only this one sets mPlayingImagePath.
     */
    public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        // A null path, or one equal to the path already drawn, ignores the bitmap. Example: once
        // "a.jpg" is drawn, a second load of "a.jpg" does nothing, while switching to "b.jpg"
        // draws it and restarts the animation.
        if (mImagePath != null && !mImagePath.equals(mPlayingImagePath)) {
            clearAnimation();
            setBackground(new BitmapDrawable(bitmap));
            mPlayingImagePath = mImagePath;
            if (useAnim) {
                startAnimation(animation);
            }
        }
    }

    @Override
    public void displayDefaultBitmap() {
        // The placeholder color is drawn unless the current path's bitmap is already shown; a null
        // path always gets the placeholder.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
        }
    }

    @Override
    public void displayFailBitmap() {
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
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

    @Override
    public void loadImgComplete(String imgPath) {

    }

    /**
     * Fixed sizes stay 0 until set; setImageViews passes them to the display manager as the target
     * size.
     */
    public void setFixdHeight(int fixdHeight) {
        this.mFixedHeight = fixdHeight;
    }

    public void setFixdWidth(int fixdWidth) {
        this.mFixedWidth = fixdWidth;
    }

    @Override
    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
    }
}
