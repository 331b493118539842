/*
 * Extends ComBoxViewForVideo without changes, so it behaves like any ComBoxView and takes its type
 * from the same attribute.
 */
package com.quatalio.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * description: 视频卡片使用的combox（video2）
 */
public class ComBoxViewForVideo2 extends ComBoxViewForVideo {
    public ComBoxViewForVideo2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
