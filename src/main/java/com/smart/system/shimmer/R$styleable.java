/*
 * Groups the shimmer attribute identifiers so a SmartShimmerFrameLayout's attributes can be read
 * together. The array holds the 21 values of R$attr in the same order. Each index constant gives
 * one attribute's position in that array, from auto_start at 0 to width_ratio at 20.
 */
package com.smart.system.shimmer;

public final class R$styleable {
  /**
   * Order matters: each entry must sit at the index its constant names. For example, base_color at
   * index 2 is the third value, equal to R$attr.smart_shimmer_base_color. Reordering the array
   * without changing the constants would read the wrong attribute.
   */
  public static final int[] SmartShimmerFrameLayout = {
    0x7f0401e1, 0x7f0401e2, 0x7f0401e3, 0x7f0401e4,
    0x7f0401e5, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8,
    0x7f0401e9, 0x7f0401ea, 0x7f0401eb, 0x7f0401ec,
    0x7f0401ed, 0x7f0401ee, 0x7f0401ef, 0x7f0401f0,
    0x7f0401f1, 0x7f0401f2, 0x7f0401f3, 0x7f0401f4,
    0x7f0401f5
  };

  public static final int SmartShimmerFrameLayout_smart_shimmer_auto_start = 0;

  public static final int SmartShimmerFrameLayout_smart_shimmer_base_alpha = 1;

  public static final int SmartShimmerFrameLayout_smart_shimmer_base_color = 2;

  public static final int SmartShimmerFrameLayout_smart_shimmer_clip_to_children = 3;

  public static final int SmartShimmerFrameLayout_smart_shimmer_colored = 4;

  public static final int SmartShimmerFrameLayout_smart_shimmer_direction = 5;

  public static final int SmartShimmerFrameLayout_smart_shimmer_dropoff = 6;

  public static final int SmartShimmerFrameLayout_smart_shimmer_duration = 7;

  public static final int SmartShimmerFrameLayout_smart_shimmer_fixed_height = 8;

  public static final int SmartShimmerFrameLayout_smart_shimmer_fixed_width = 9;

  public static final int SmartShimmerFrameLayout_smart_shimmer_height_ratio = 10;

  public static final int SmartShimmerFrameLayout_smart_shimmer_highlight_alpha = 11;

  public static final int SmartShimmerFrameLayout_smart_shimmer_highlight_color = 12;

  public static final int SmartShimmerFrameLayout_smart_shimmer_intensity = 13;

  public static final int SmartShimmerFrameLayout_smart_shimmer_repeat_count = 14;

  public static final int SmartShimmerFrameLayout_smart_shimmer_repeat_delay = 15;

  public static final int SmartShimmerFrameLayout_smart_shimmer_repeat_mode = 16;

  public static final int SmartShimmerFrameLayout_smart_shimmer_shape = 17;

  public static final int SmartShimmerFrameLayout_smart_shimmer_start_delay = 18;

  public static final int SmartShimmerFrameLayout_smart_shimmer_tilt = 19;

  public static final int SmartShimmerFrameLayout_smart_shimmer_width_ratio = 20;

  private R$styleable() {
  }
}
