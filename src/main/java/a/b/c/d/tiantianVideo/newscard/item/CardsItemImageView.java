/*
 * Shows a remote image as a rounded background for the card list. Before setImageViews runs,
 * callers store the URL and the fixed size on the view; BitmapDisplayManager then loads the image
 * and calls back with the default, fail or correct bitmap. The view remembers which path it last
 * drew, so a repeated callback for the same path neither restarts the fade animation nor falls
 * back to the gray placeholder.
 */
package a.b.c.d.tiantianVideo.newscard.item;

import a.b.c.d.tiantianVideo.R;
import a.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.smart.system.videoplayer.widget.RoundImageView;

@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {
    /**
     * Tracks the path whose bitmap is currently drawn, as distinct from mImagePath, the path most
     * recently requested.
     */
    private String             TAG = "CardsItemImageView";
    private Animation          animation;
    private String             mPlayingImagePath;
    @Nullable
    private String             mImagePath;
    private boolean            useAnim = true;
    private int mFixedWidth;
    private int mFixedHeight;


    public CardsItemImageView(Context context) {
        super(context);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }

    public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This constructor, the one used for inflation from XML, also loads the animation and sets
        // the playing path to "".
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";

    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        // The bitmap is set as the background, not the image source. A path that is already drawn
        // is skipped, so the animation plays once per new path.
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
        // Leaves a bitmap that is already drawn in place when its path is requested again.
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            //设置默认灰色背景
            setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
        }
    }

    @Override
    public void displayFailBitmap() {
        if (mImagePath == null || !mImagePath.equals(mPlayingImagePath)) {
            //设置默认灰色背景
            setBackground(getResources().getDrawable(R.color.smart_info_card_item_image_def_color));
        }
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
    public int getFixedWidth() {
        return mFixedWidth;
    }

    /**
     * Read back by getFixedWidth when the base holder asks BitmapDisplayManager to draw this view.
     */
    public void setFixdWidth(int width) {
        this.mFixedWidth = width;
    }


    @Override
    public int getFixedHeight() {
        return mFixedHeight;
    }

    public void setFixdHeight(int height) {
        this.mFixedHeight = height;
    }

    @Override
    public void loadImgComplete(String imagePath) {

    }


    /**
     * Changing the path does not clear the bitmap already drawn; the next display callback decides
     * what to show.
     */
    public void setImagePath(String url) {
        this.mImagePath = url;
    }


    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
    }

}
