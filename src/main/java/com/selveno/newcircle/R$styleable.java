/*
 * Gives each custom view the attribute array to pass to obtainStyledAttributes and the index of
 * each attribute within it. Every array entry equals the R$attr value with the same suffix, in
 * index order. For example, DotIndicator_dot_radius is 1, and DotIndicator[1] is 0x7f04020d, which
 * is R$attr.dot_radius.
 */
package com.selveno.newcircle;

public final class R$styleable {
  public static int DotIndicator_dot_normal_color = 0;

  public static int DotIndicator_dot_radius = 1;

  public static int DotIndicator_dot_selected_color = 2;

  public static int DotIndicator_dot_selected_radius = 3;

  public static int DotIndicator_dot_spacing = 4;

  public static int ExpandableTextView_etv_actionColor = 0;

  public static int ExpandableTextView_etv_actionTextCollapsed = 1;

  public static int ExpandableTextView_etv_actionTextExpanded = 2;

  public static int ExpandableTextView_etv_ellipsisText = 3;

  public static int ExpandableTextView_etv_maxCollapsedLines = 4;

  /**
   * ScaleRelativeLayout_widthToScreen is 1 and ScaleRelativeLayout[1] is 0x7f0407a8, which is
   * R$attr.widthToScreen. If an array were reordered without updating its index constants,
   * TypedArray reads would return the wrong attribute.
   */
  public static int ScaleRelativeLayout_heightToWidth = 0;

  public static int ScaleRelativeLayout_widthToScreen = 1;

  public static int[] DotIndicator = new int[] {
    0x7f04020c, 0x7f04020d, 0x7f04020e, 0x7f04020f,
    0x7f040210 };

  public static int[] ExpandableTextView = new int[] {
    0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260,
    0x7f040261 };

  public static int[] ScaleRelativeLayout = new int[] {
    0x7f040307, 0x7f0407a8 };

  /**
   * The private constructor keeps the class from being instantiated, since it only carries static
   * fields.
   */
  private R$styleable() {
  }
}
