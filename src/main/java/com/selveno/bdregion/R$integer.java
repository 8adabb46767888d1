/*
 * Maps integer resource names to IDs with the 0x7f0a prefix. The four member entries sit at
 * consecutive indexes 0x43 to 0x46.
 */
package com.selveno.bdregion;

public final class R$integer {
  public static int memberArrowMargin = 0x7f0a0043;

  public static int memberArrowSize = 0x7f0a0044;

  public static int memberMargin = 0x7f0a0045;

  public static int memberSize = 0x7f0a0046;

  private R$integer() {}
}
