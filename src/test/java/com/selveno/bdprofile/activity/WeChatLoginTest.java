package com.selveno.bdprofile.activity;

import android.app.Activity;
import android.content.Intent;

import com.news.yingtianxia.wxapi.WXEntryActivity;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdprofile.AccountTestBase;
import com.selveno.bdprofile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.state.AppConfig;
import json.CipherUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest extends AccountTestBase {

    /** WeChat answers a sign-in by opening the entry screen with its code. */
    private WXEntryActivity weChatAnswers(String code) {
        Intent answer = new Intent(context, WXEntryActivity.class);
        answer.putExtra("_wxapi_command_type", 1);
        answer.putExtra("_wxapi_sendauth_resp_token", code);
        return launch(answer);
    }

    @Test
    public void aNewWeChatUserBindsAPhoneAndIsSignedInByWeChatFromThenOn() throws Exception {
        WXEntryActivity entry = weChatAnswers("wx-user-1");
        awaitToast("请绑定手机号！");
        assertTrue(entry.isFinishing());
        Activity bind = next(entry);
        assertTrue(bind instanceof UserPhoneBindActivity);

        type(bind, R.id.phone, "13500000005");
        click(bind, R.id.msg_btn);
        type(bind, R.id.pwd, smsCode("13500000005"));
        await(() -> !bind.findViewById(R.id.msg_btn).isClickable());
        click(bind, R.id.sub_btn);

        await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertTrue(AppConfig.getInstance(context).isLogin());
        assertEquals("13500000005", CipherUtils.decrypt(UserSave.getUser(context).getPhone()));

        UserSave.clear(context);
        AppConfig.getInstance(context).setLogin(false);
        WXEntryActivity again = weChatAnswers("wx-user-1");
        await(again::isFinishing);
        assertTrue(AppConfig.getInstance(context).isLogin());
        assertEquals("13500000005", CipherUtils.decrypt(UserSave.getUser(context).getPhone()));
    }

    @Test
    public void aDeniedWeChatSignInEndsWithItsReason() {
        Intent answer = new Intent(context, WXEntryActivity.class);
        answer.putExtra("_wxapi_command_type", 1);
        answer.putExtra("_wxapi_baseresp_errcode", -4);
        WXEntryActivity entry = launch(answer);

        assertEquals("请授权或使用其他登录方式", toast());
        assertTrue(entry.isFinishing());
    }
}
