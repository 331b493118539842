/*
 * Integer identifiers for named values: four directions, linear and radial, restart and reverse.
 * The class holds only constants, and its private constructor prevents instances.
 */
package com.smart.system.shimmer;

public final class R$id {
  public static final int bottom_to_top = 0x7f0900a8;

  public static final int left_to_right = 0x7f090274;

  public static final int linear = 0x7f09027b;

  public static final int radial = 0x7f09033b;

  public static final int restart = 0x7f090358;

  public static final int reverse = 0x7f09035b;

  public static final int right_to_left = 0x7f090363;

  public static final int top_to_bottom = 0x7f0904c1;

  private R$id() {
  }
}
