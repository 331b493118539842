/*
 * Integer identifiers for the shimmer attributes grouped under the SmartShimmerFrameLayout
 * styleable: auto start, base and highlight alpha and color, clipping, colored, direction,
 * dropoff, duration, fixed and ratio-based size, intensity, repeat settings, shape, start delay
 * and tilt. R$styleable's array lists these same values in this order.
 */
package com.smart.system.shimmer;

public final class R$attr {
  public static final int smart_shimmer_auto_start = 0x7f0401e1;

  public static final int smart_shimmer_base_alpha = 0x7f0401e2;

  public static final int smart_shimmer_base_color = 0x7f0401e3;

  public static final int smart_shimmer_clip_to_children = 0x7f0401e4;

  public static final int smart_shimmer_colored = 0x7f0401e5;

  public static final int smart_shimmer_direction = 0x7f0401e6;

  public static final int smart_shimmer_dropoff = 0x7f0401e7;

  public static final int smart_shimmer_duration = 0x7f0401e8;

  public static final int smart_shimmer_fixed_height = 0x7f0401e9;

  public static final int smart_shimmer_fixed_width = 0x7f0401ea;

  public static final int smart_shimmer_height_ratio = 0x7f0401eb;

  public static final int smart_shimmer_highlight_alpha = 0x7f0401ec;

  public static final int smart_shimmer_highlight_color = 0x7f0401ed;

  public static final int smart_shimmer_intensity = 0x7f0401ee;

  public static final int smart_shimmer_repeat_count = 0x7f0401ef;

  public static final int smart_shimmer_repeat_delay = 0x7f0401f0;

  public static final int smart_shimmer_repeat_mode = 0x7f0401f1;

  public static final int smart_shimmer_shape = 0x7f0401f2;

  public static final int smart_shimmer_start_delay = 0x7f0401f3;

  public static final int smart_shimmer_tilt = 0x7f0401f4;

  public static final int smart_shimmer_width_ratio = 0x7f0401f5;

  /**
   * The constructor is private and empty because the class only holds constants and is never
   * instantiated.
   */
  private R$attr() {
  }
}
