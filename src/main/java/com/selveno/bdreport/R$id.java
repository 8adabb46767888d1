/*
 * Holds view ids for the report dialog, under the same names ReportView uses in its view lookups.
 */
package com.selveno.bdreport;

public final class R$id {
  private R$id() {
  }

  public static int report_close = 2131298328;

  public static int report_confirm = 2131298329;

  public static int report_types = 2131298331;

  public static int type_text = 2131298980;
}
