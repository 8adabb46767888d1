/*
 * Holds the ID of the single style resource, 0x7f12064d, under the 0x7f12 prefix.
 */
package com.selveno.bdregion;

public final class R$style {
  public static int anchorTabStyle = 0x7f12064d;

  private R$style() {}
}
