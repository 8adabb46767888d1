/*
 * Pairs attribute-id arrays with each attribute's index inside them, for reading TypedArray
 * values.
 */
package com.selveno.bdlive;

public final class R$styleable {
  /**
   * Has no initializer, so it is 0: the position of 2130969609 (R$attr.lvt_text) in LiveViewTitle.
   */
  public static int LiveViewTitle_lvt_text;

  public static int[] LiveViewTitle = new int[] {
    2130969609
  };

  /**
   * Also 0 by default, matching 2130969351 (R$attr.heightToWidth) at index 0.
   */
  public static int ScaleRelativeLayout_heightToWidth;

  public static int ScaleRelativeLayout_widthToScreen = 1;

  public static int[] ScaleRelativeLayout = new int[] {
    2130969351,
    2130970536
  };

  private R$styleable() {}
}
