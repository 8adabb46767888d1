/*
 * Holds four integer dimension resource identifiers; the private constructor blocks instantiation.
 */
package com.selveno.bdbottomtab;

public final class R$dimen {
  public static int dp27 = 2131165462;

  public static int dp35 = 2131165493;

  public static int dp51 = 2131165523;

  public static int dp57 = 2131165533;

  private R$dimen() {}
}
