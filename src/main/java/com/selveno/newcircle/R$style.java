/*
 * Holds style and theme resource identifiers, passed where an API takes a style or theme id, such
 * as setTheme or a dialog's theme argument.
 */
package com.selveno.newcircle;

public final class R$style {
  public static int BottomSheetDialog = 0x7f120143;

  public static int FullScreenTheme = 0x7f120157;

  public static int TopRoundedCard = 0x7f120453;

  public static int bottomSheetStyleWrapper = 0x7f120651;

  public static int operation_text_msg_style = 0x7f12065b;

  private R$style() {
  }
}
