/*
 * Holds the int id of one string resource, read as text by getString.
 */
package com.selveno.bdlive;

public final class R$string {
  public static int origin_text = 2131820816;

  private R$string() {}
}
