/*
 * The manager compares getImagePath with the path a load was for, so a view that set a new path in
 * between ignores the late result.
 */
package com.smart.jijia.android.tiantianVideo.listimageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** A view BitmapDisplayManager loads an image into. */
public interface BitmapDisplayView {

    String getImagePath();

    void setImagePath(String imgPath);

    int getFixedWidth();

    int getFixedHeight();

    ImageView getDisplayBitmapImageView();

    void displayDefaultBitmap();

    void displayCorrectBitmap(Bitmap bitmap);

    void displayFailBitmap();

    void loadImgComplete(String url);
}
