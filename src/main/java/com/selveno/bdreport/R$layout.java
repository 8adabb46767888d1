/*
 * Holds layout ids under the names ReportView inflates for its dialog and its rows.
 */
package com.selveno.bdreport;

public final class R$layout {
  private R$layout() {
  }

  public static int report_type_item = 2131493756;

  public static int view_report = 2131493965;
}
