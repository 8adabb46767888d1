/*
 * Declares int identifiers for custom view attributes; each value also appears in an R$styleable
 * array, and the index constants there are how these attributes get read from a TypedArray.
 */
package com.selveno.newcircle;

public final class R$attr {
  public static int dot_normal_color = 0x7f04020c;

  public static int dot_radius = 0x7f04020d;

  public static int dot_selected_color = 0x7f04020e;

  public static int dot_selected_radius = 0x7f04020f;

  public static int dot_spacing = 0x7f040210;

  public static int etv_actionColor = 0x7f04025d;

  public static int etv_actionTextCollapsed = 0x7f04025e;

  public static int etv_actionTextExpanded = 0x7f04025f;

  public static int etv_ellipsisText = 0x7f040260;

  public static int etv_maxCollapsedLines = 0x7f040261;

  public static int heightToWidth = 0x7f040307;

  public static int widthToScreen = 0x7f0407a8;

  /**
   * The private constructor keeps the class from being instantiated, since it only carries static
   * fields.
   */
  private R$attr() {
  }
}
