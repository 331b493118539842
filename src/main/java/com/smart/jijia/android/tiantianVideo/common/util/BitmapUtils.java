/*
 * Decodes image files into bitmaps without density scaling.
 */
package com.smart.jijia.android.tiantianVideo.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Bitmap decoding. */
public class BitmapUtils {

    /** The file's bitmap at its own size, or null. */
    public static Bitmap decodeFileOriginal(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Throwable e) {
            // Throwable is caught so that an OutOfMemoryError on a large image also yields null
            // instead of crashing.
            return null;
        }
    }
}
