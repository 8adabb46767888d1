/*
 * Holds int ids for four style resources, applied as a theme or style rather than read as a value.
 */
package com.selveno.bdlive;

public final class R$style {
  public static int BottomSheetDialog = 2131886403;

  public static int TopRoundedCard = 2131887187;

  public static int bottomSheetStyleWrapper = 2131887697;

  public static int operation_text_msg_style = 2131887707;

  private R$style() {}
}
