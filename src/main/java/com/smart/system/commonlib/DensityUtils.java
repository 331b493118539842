package com.smart.system.commonlib;

/** Another name for the helpers in {@link ViewUtils}. */
public class DensityUtils extends ViewUtils {
}
