/*
 * Checks the profile screens against both the backend record and the user saved on the device. The
 * screens covered are the account screen's masked phone, name editing, avatar picking, a refused
 * name and binding a new phone. Each test signs in user 1001 first. The backend copy is compared
 * through user("1001") and the device copy through UserSave, so a change has to reach both places
 * to pass.
 */
package com.selveno.bdprofile.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdprofile.AccountTestBase;
import com.selveno.bdprofile.R;
import com.selveno.fileselector.activity.ImageSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import host.DeviceMediaStore;

import json.CipherUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AccountTestBase {

    @Test
    public void theAccountScreenShowsTheNameAndTheMaskedPhone() {
        signIn("1001");
        AccountAndSaveActivity screen = launch(AccountAndSaveActivity.class);

        assertEquals("测试用户", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        // The phone shows its first three digits, four stars and its last four, so 13800000001
        // reads 138****0001.
        assertEquals("138****0001", ((TextView) screen.findViewById(R.id.phone_text)).getText().toString());
    }

    @Test
    public void aNewNameIsSavedOnTheStandInAndOnTheDevice() throws Exception {
        signIn("1001");
        Intent intent = new Intent(context, UserInfoEditActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("value", "测试用户");
        UserInfoEditActivity screen = launch(intent);
        // With the extras above and nothing typed yet, the submit button must start disabled.
        assertFalse(screen.findViewById(R.id.sub_btn).isEnabled());

        type(screen, R.id.edit_text, "新的名字");
        // The counter shows typed length over the limit: the four characters of the new name give
        // 4/10.
        assertEquals("4/10", ((TextView) screen.findViewById(R.id.text_count)).getText().toString());
        click(screen, R.id.sub_btn);

        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("新的名字", user("1001").name);
        assertEquals("新的名字", UserSave.getUser(context).getName());
    }

    @Test
    public void aPickedPictureBecomesTheAvatarOnTheStandIn() throws Exception {
        signIn("1001");
        UserProfileActivity screen = launch(UserProfileActivity.class);
        click(screen, R.id.headpic);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());

        // A real 40 by 40 JPEG is written to the cache so the upload has actual bytes to send.
        File file = new File(context.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The media store provider is registered under MediaStore's authority so the Uri returned
        // by DeviceMediaStore.put resolves when the screen reads the picked file.
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        ArrayList<Uri> picked = new ArrayList<>(List.of(DeviceMediaStore.put(file)));
        // The picker's answer is fed back as if ImageSelectActivity returned the picked Uris under
        // its IMAGE_SELECTS key.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImageSelectActivity.IMAGE_SELECTS, picked));

        // The saved photo containing the file-get path shows the upload finished and its URL was
        // saved. The next line then requires the backend user to hold that same URL.
        await(() -> UserSave.getUser(context).getPhoto().contains("upload/api/file/get"));
        assertEquals(UserSave.getUser(context).getPhoto(), user("1001").photo);
    }

    @Test
    public void aNameWithSpecialCharactersIsStopped() {
        signIn("1001");
        UserInfoEditActivity screen = launch(UserInfoEditActivity.class);
        type(screen, R.id.edit_text, "名字<>");
        click(screen, R.id.sub_btn);

        assertEquals("请不要使用特殊字符", toast());
        // The backend still holds the old name, so the refused name never reached it.
        assertEquals("测试用户", user("1001").name);
    }

    @Test
    public void aNewPhoneIsBoundWithItsCode() throws Exception {
        signIn("1001");
        UserPhoneEditActivity screen = launch(UserPhoneEditActivity.class);
        type(screen, R.id.phone, "13800000001");
        click(screen, R.id.msg_btn);
        // 13800000001 is already this user's phone, so asking for a code for it is refused with a
        // toast.
        assertEquals("手机号码没有变化", toast());

        type(screen, R.id.phone, "13600000006");
        click(screen, R.id.msg_btn);
        // On this screen the verification code goes in the field with id pwd.
        type(screen, R.id.pwd, smsCode("13600000006"));
        await(() -> !screen.findViewById(R.id.msg_btn).isClickable());
        click(screen, R.id.sub_btn);

        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("13600000006", user("1001").phone);
        // The saved phone is kept encrypted, so it is decrypted with CipherUtils before it is
        // compared.
        assertEquals("13600000006", CipherUtils.decrypt(UserSave.getUser(context).getPhone()));
    }
}
