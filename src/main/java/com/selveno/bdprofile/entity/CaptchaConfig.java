package com.selveno.bdprofile.entity;

/**
 * Whether the backend asks for a captcha before an SMS code or a sign-in: any captchaEnabled
 * other than 1 shows it.
 */
public class CaptchaConfig {
    private int captchaEnabled;

    public int getCaptchaEnabled() {
        return captchaEnabled;
    }
}
