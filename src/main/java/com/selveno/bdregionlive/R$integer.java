/*
 * Holds two mutable static int values that are read by field name, and the class has no methods.
 */
package com.selveno.bdregionlive;

public final class R$integer {
  public static  int hotLiveDivider = 2131361814;
  public static int preliveLiveDividerBottom = 2131361892;

    private R$integer() {
    }
}
