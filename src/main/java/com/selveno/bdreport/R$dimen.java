/*
 * Holds one dimension resource id; the private constructor prevents instances.
 */
package com.selveno.bdreport;

public final class R$dimen {
  private R$dimen() {
  }

  public static int dp57 = 2131165533;
}
