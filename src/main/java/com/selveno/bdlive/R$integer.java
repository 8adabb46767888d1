/*
 * Holds int ids for two integer resources, each read as a value by Resources.getInteger.
 */
package com.selveno.bdlive;

public final class R$integer {
  public static int commonMargin = 2131361805;

  public static int programScrollMargin = 2131361893;

  private R$integer() {}
}
