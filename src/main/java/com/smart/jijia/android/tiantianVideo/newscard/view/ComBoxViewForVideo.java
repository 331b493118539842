/*
 * ComBoxView subclass with no added behavior; its layout type still comes from the smart_info_type
 * attribute.
 */
package com.smart.jijia.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ComBoxViewForVideo extends ComBoxView {

    public ComBoxViewForVideo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }
}
