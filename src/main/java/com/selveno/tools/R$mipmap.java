/*
 * Integer ids for two mipmap image resources, held as static fields.
 */
package com.selveno.tools;

public final class R$mipmap {
    public static int close_white = 2131624101;
    public static int nav_btn_back_hei = 2131624386;

    private R$mipmap() {
    }
}
