// Stand-in for youth banner 1.x (com.youth.banner, not served; 2.x is AndroidX and has another API):
// loads one slide's image into the ImageView the banner made for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Declares only displayImage, unlike youth banner 1.x, whose ImageLoader implements
 * ImageLoaderInterface and adds createImageView returning a plain ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
