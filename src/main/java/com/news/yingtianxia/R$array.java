/*
 * Holds the integer ids of four array resources, which Resources.obtainTypedArray or getIntArray
 * turns into their items.
 */
package com.news.yingtianxia;

public final class R$array {
  public static int s640_1136_pics = 2130903042;

  public static int s640_960_pics = 2130903043;

  public static int s750_1624_pics = 2130903044;

  public static int s828_1792_pics = 2130903045;

  private R$array() {}
}
