/*
 * Ids of two XML resources; Resources.getXml opens each one as an XML parser.
 */
package com.news.yingtianxia;

public final class R$xml {
  public static int network_config = 2132017157;

  public static int provider_paths = 2132017159;

  private R$xml() {}
}
