/*
 * displayBitmap serves a cached bitmap at once. Otherwise it shows the default image, then loads
 * through a per-view Glide target, whose result is copied, cached, and shown only if the view
 * still wants that path. Each view keeps at most one live target, because a new request clears the
 * old one. release clears every target and empties the cache.
 */
package com.smart.jijia.android.tiantianVideo.listimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.smart.jijia.android.tiantianVideo.common.debug.DebugLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the list's images (Glide underneath) into BitmapDisplayViews at their fixed size, keeping
 * recent bitmaps in a memory cache of the given share of the heap. The cache and the views get a copy of
 * Glide's bitmap: Glide takes its own back into its pool (recycled on low memory, or decoded into) once a
 * target is cleared.
 */
public class BitmapDisplayManager {

    private static final String TAG = "BitmapDisplayManager";

    private final Context mContext;
    private final String mCacheDir;
    private final boolean mDiskCache;
    private final LruCache<String, Bitmap> mMemoryCache;
    /**
     * Latest target per view, guarded by its own lock; entries are replaced per view and dropped
     * only by release.
     */
    private final Map<BitmapDisplayView, SimpleTarget<Bitmap>> mTargets = new HashMap<>();

    public BitmapDisplayManager(Context context, String cacheDir, float memoryCacheShare, boolean diskCache) {
        mContext = context.getApplicationContext();
        mCacheDir = cacheDir;
        mDiskCache = diskCache;
        // A share of the max heap in KB, at least 1024: a 256 MB heap with share 0.125 gives
        // 262144 * 0.125 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 * memoryCacheShare);
        mMemoryCache = new LruCache<String, Bitmap>(Math.max(maxKb, 1024)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts in KB so it matches the max size: a 1000x500 ARGB_8888 bitmap is
                // 2,000,000 bytes, or 1953 KB.
                return value.getByteCount() / 1024;
            }
        };
    }

    private static String key(String path, int width, int height) {
        // The size is part of the key, so one URL at two sizes is cached twice, as in "u#300x200".
        return path + "#" + width + "x" + height;
    }

    public void displayBitmap(final BitmapDisplayView view, final String path, boolean useCache, int width, int height) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            view.displayDefaultBitmap();
            return;
        }
        final String key = key(path, width, height);
        // useCache false skips only the lookup; the loaded bitmap is still put into the cache.
        Bitmap cached = useCache ? mMemoryCache.get(key) : null;
        if (cached != null) {
            view.displayCorrectBitmap(cached);
            view.loadImgComplete(path);
            return;
        }
        view.displayDefaultBitmap();
        // Non-positive sizes load at the original size, while the key still carries the given 0 or
        // negative numbers.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(width > 0 ? width : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                height > 0 ? height : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                resource = resource.copy(resource.getConfig(), false); // our own: Glide's goes back to its pool
                mMemoryCache.put(key, resource);
                // the view may have been bound to another item meanwhile
                if (path.equals(view.getImagePath())) {
                    view.displayCorrectBitmap(resource);
                    view.loadImgComplete(path);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                DebugLogUtil.d(TAG, "displayBitmap failed " + path);
                if (path.equals(view.getImagePath())) {
                    view.displayFailBitmap();
                }
            }
        };
        synchronized (mTargets) {
            // Clearing this view's previous target cancels its request, so a recycled view is not
            // painted with its old item's image.
            SimpleTarget<Bitmap> old = mTargets.put(view, target);
            if (old != null) {
                Glide.with(mContext).clear(old);
            }
        }
        Glide.with(mContext).asBitmap().load(path).into(target);
    }

    public void release() {
        synchronized (mTargets) {
            for (SimpleTarget<Bitmap> target : mTargets.values()) {
                Glide.with(mContext).clear(target);
            }
            mTargets.clear();
        }
        mMemoryCache.evictAll();
    }
}
