/*
 * Rounded image view that the list image loader drives through BitmapDisplayView. Callers set a
 * path and a fixed size, and the loader later calls displayDefaultBitmap, displayCorrectBitmap or
 * displayFailBitmap. mPlayingImagePath records which path is already on screen, so repeated calls
 * for that path neither replace nor re-animate the picture.
 */
package b.b.c.d.tiantianVideo.newscard.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import b.b.c.d.tiantianVideo.R;
import b.b.c.d.tiantianVideo.listimageloader.BitmapDisplayView;

import com.smart.system.videoplayer.widget.RoundImageView;

@SuppressLint("AppCompatCustomView")
public class CardsItemImageView extends RoundImageView implements BitmapDisplayView {
	private String TAG = "CardsItemImageView";
	private @Nullable String mImagePath;
    private int mFixedWidth;

    private int mFixedHeight;
    /**
     * Path whose bitmap is currently set as the background; it is compared with mImagePath before
     * every change.
     */
    private String mPlayingImagePath;
    private Animation animation;
    private boolean useAnim = true;

    public CardsItemImageView(Context context) {
        super(context);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
    }

    /**
     * Only this constructor sets mPlayingImagePath to an empty string.
     */
    public CardsItemImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.smart_info_card_item_imageview_loadimage);
        mPlayingImagePath = "";
    }

    @Override
    public void displayCorrectBitmap(Bitmap bitmap) {
        // Ignores a bitmap for a path already shown, such as a second load of the same URL, so the
        // animation does not replay. The bitmap is set as the background, not as the image source.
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
        // The placeholder color replaces the picture only when the current path is not the one
        // already shown, so a reused view keeps its picture while the same path reloads.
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
	public @Nullable
    String getImagePath() {
		return mImagePath;
	}

	@Override
	public void loadImgComplete(String path) {

	}

    public void setFixdHeight(int height) {
    	mFixedHeight = height;
    }

    public void setFixdWidth(int width) {
    	mFixedWidth = width;
    }

    @Override
	public void setImagePath(String mImagePath) {
		this.mImagePath = mImagePath;
	}

    /**
     * When false, new bitmaps appear without the load animation.
     */
    public void setUseAnim(boolean useAnim) {
        this.useAnim = useAnim;
    }
}
