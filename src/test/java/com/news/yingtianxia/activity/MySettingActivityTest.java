/*
 * Exercises the settings screen under Robolectric, with each test building a fresh
 * MySettingActivity through open() and reading its text views through text(). The cache and
 * local-data tests seed real files in the app's cache and files directories before opening the
 * screen. The push tests read the "upush" preferences file directly, and the font test follows the
 * started intent into FontSettingActivity and back. The update test edits the backend's version
 * code and restores it in finally, because the backend stays in use by other tests.
 */
package com.news.yingtianxia.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.news.yingtianxia.R;
import com.selveno.bdconnector.data.PreferenceStore;
import com.selveno.bdelements.activity.FontSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.Backend;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the activity through resume, so each call gives a new screen that reads the currently
     * stored state.
     */
    private MySettingActivity open() {
        return Robolectric.buildActivity(MySettingActivity.class).setup().get();
    }

    private static String text(MySettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        // 3000 + 100 = 3100 bytes, and 3100 / 1024 ≈ 3.03, shown as 3.0KB, so files in
        // subdirectories are counted and sizes use units of 1024.
        Files.write(new File(dir, "a.jpg").toPath(), new byte[3000]);
        Files.write(new File(context.getCacheDir(), "b.json").toPath(), new byte[100]);
        MySettingActivity activity = open();
        assertEquals("3.0KB", text(activity, R.id.cache_size));

        activity.findViewById(R.id.cache_clear).performClick();

        // Clearing also removes the subdirectory, leaving the cache directory itself empty.
        assertEquals(0, context.getCacheDir().listFiles().length);
        assertEquals("0.0B", text(activity, R.id.cache_size));
    }

    @Test
    public void clearingLocalDataEmptiesTheFilesDirectoryAndLeavesTheCache() throws Exception {
        // One file in each directory: only the files directory must be emptied.
        Files.write(new File(context.getFilesDir(), "draft.txt").toPath(), new byte[10]);
        Files.write(new File(context.getCacheDir(), "keep.json").toPath(), new byte[10]);
        MySettingActivity activity = open();

        activity.findViewById(R.id.clear_loc).performClick();

        assertEquals(0, context.getFilesDir().listFiles().length);
        assertTrue(new File(context.getCacheDir(), "keep.json").exists());
    }

    @Test
    public void thePushSwitchIsKept() {
        MySettingActivity activity = open();
        SwitchCompat push = activity.findViewById(R.id.msg_switch);
        // Push is on by default when nothing is stored.
        assertTrue(push.isChecked());

        push.setChecked(false);

        // The change is written at once under the key "open"; reading with default true makes a
        // missing key fail.
        assertFalse(context.getSharedPreferences("upush", 0).getBoolean("open", true));
        SwitchCompat reopened = open().findViewById(R.id.msg_switch);
        assertFalse(reopened.isChecked());
    }

    @Test
    public void turningPushOnWhileNotificationsAreOffAsksFirstAndKeepsItOff() {
        // commit, not apply, so the value is written before the activity reads it.
        context.getSharedPreferences("upush", 0).edit().putBoolean("open", false).commit();
        // Notifications are off at the system level.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MySettingActivity activity = open();
        SwitchCompat push = activity.findViewById(R.id.msg_switch);

        push.setChecked(true);

        // Turning push on shows a dialog first, and the stored flag stays false until the user
        // acts on it.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(context.getSharedPreferences("upush", 0).getBoolean("open", true));
    }

    @Test
    public void theFontSizeIsKept() {
        MySettingActivity settings = open();
        settings.findViewById(R.id.font_setting).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(FontSettingActivity.class.getName(), started.getComponent().getClassName());
        FontSettingActivity font = Robolectric.buildActivity(FontSettingActivity.class, started).setup().get();
        // Normal size is checked when no size has been stored.
        assertEquals(R.id.font_normal, ((RadioGroup) font.findViewById(R.id.size_set_container)).getCheckedRadioButtonId());

        font.findViewById(R.id.font_big).performClick();

        // Stored through PreferenceStore as the string "big"; a fresh FontSettingActivity reads it
        // back and checks the big button.
        assertEquals("big", PreferenceStore.getString(context, "textStyle", "type"));
        FontSettingActivity reopened = Robolectric.buildActivity(FontSettingActivity.class).setup().get();
        assertEquals(R.id.font_big, ((RadioGroup) reopened.findViewById(R.id.size_set_container)).getCheckedRadioButtonId());
    }

    @Test
    public void theUpdateCheckReportsANewerVersionAndNoneWhenCurrent() throws Exception {
        Backend backend = TestBackend.start();
        MySettingActivity activity = open();

        // With the backend's version code at 1, the first check ends in a toast saying no update
        // is needed.
        activity.findViewById(R.id.version).performClick();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("当前已是最新版本", toastText());

        // Raising the server's version code to 2 makes the same tap open the update dialog;
        // finally puts 1 back for later tests.
        backend.state.start.version.put("versionCode", 2);
        try {
            activity.findViewById(R.id.version).performClick();
            TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
            // indexOf not being -1 means the title contains the expected phrase, whatever version
            // text surrounds it.
            assertNotEquals(-1, title.getText().toString().indexOf("发现新版本"));
        } finally {
            backend.state.start.version.put("versionCode", 1);
        }
    }

    /**
     * Reads the latest toast's message view; a test must make a toast appear first, or this
     * throws.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }
}
