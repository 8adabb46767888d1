/*
 * Checks two things set up at app start, each on a freshly built activity. Tracking is switched
 * off first; closing the agreement dialog that FontSettingActivity shows must turn it back on. The
 * sign-in screen must show its WeChat button.
 */
package com.news.yingtianxia;

import android.view.View;

import com.selveno.bdbase.qttrack.QtTrackManager;
import com.selveno.bdbase.view.AgreementDialog;
import com.selveno.bdelements.activity.FontSettingActivity;
import com.selveno.bdprofile.activity.LoginPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * What the app's start sets up and agreeing starts: tracking once the user agrees, and the WeChat
 * sign-in offered from the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationStartTest {

    @Test
    public void agreeingStartsTracking() {
        // Starts disabled, so the assertion shows that the agreement turned tracking on, not an
        // earlier test.
        QtTrackManager.getInstance().enabled = false;
        FontSettingActivity screen = Robolectric.buildActivity(FontSettingActivity.class).setup().get();
        screen.showAgreement();
        ((AgreementDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.close).performClick();
        assertFalse(QtTrackManager.getInstance().isDisabled());
    }

    @Test
    public void weChatSignInIsOffered() {
        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.wxLoginBtn.getVisibility());
    }
}
