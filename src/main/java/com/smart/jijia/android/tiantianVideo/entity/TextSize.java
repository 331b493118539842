/*
 * Mutable text size made of a TypedValue complex unit and a nullable size; the only constructor
 * and set both assign the two fields together, and set returns the instance for chaining.
 */
package com.smart.jijia.android.tiantianVideo.entity;

import android.support.annotation.Nullable;
import android.util.TypedValue;

public class TextSize {
    public int unit = TypedValue.COMPLEX_UNIT_SP;   // 单位
    public @Nullable
    Float size;    // 尺寸

    public TextSize(int unit, Float size) {
        this.unit = unit;
        this.size = size;
    }

    public TextSize set(int unit, @Nullable Float size) {
        this.unit = unit;
        this.size = size;
        return this;
    }

}
