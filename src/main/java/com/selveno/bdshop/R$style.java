/*
 * Holds integer style IDs for two checkbox themes and one dialog style.
 */
package com.selveno.bdshop;

public final class R$style {
    public static int CustomCheckboxTheme = 2131886412;
    public static int CustomCheckboxThemeRed = 2131886413;
    public static int MyDialogStyle = 2131886465;

    private R$style() {
    }
}
