/*
 * A ComBoxView that adds nothing; its content type comes from the same styled attribute as the
 * base class.
 */
package com.quatalio.android.tiantianVideo.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class ComBoxTop extends ComBoxView {

    public ComBoxTop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
