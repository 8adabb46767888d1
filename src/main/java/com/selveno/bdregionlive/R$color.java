/*
 * Holds four public, static, non-final int values that callers read by field name, and the class
 * cannot be instantiated.
 */
package com.selveno.bdregionlive;

public final class R$color {
  public static int title_selector = 2131100785;

  public static int live_ground2 = 2131099849;

  public static int live_status_text = 2131099851;

  public static int change_selector = 2131099710;
    private R$color() {
    }
}
