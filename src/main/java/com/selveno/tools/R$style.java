/*
 * Integer ids for three style resources, held as static fields.
 */
package com.selveno.tools;

public final class R$style {
    public static int PermissionDialog = 2131886469;
    public static int SimpleFullScreenTheme = 2131886631;
    public static int sysDialogStyle = 2131887714;

    private R$style() {
    }
}
