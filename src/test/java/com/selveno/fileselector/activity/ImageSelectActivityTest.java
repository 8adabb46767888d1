/*
 * Checks the image picker against a ContentProvider registered under the MediaStore authority that
 * offers three pictures. setUp also grants the media-read permissions. open() starts
 * ImageSelectActivity for pictures (TYPE 1) with a given MAX_SELECT and polls until the grid shows
 * all three. The tests tap thumbnails and read each item's number badge. With MAX_SELECT -1, two
 * picks come back as URIs in the order picked. A cap of 2 refuses a third pick and renumbers after
 * a removal. A cap of 1 replaces the pick, and confirm stays disabled while nothing is picked.
 */
package com.selveno.fileselector.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selveno.fileselector.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectActivityTest {

    /** The device's media store with three pictures (ids 11, 12, 13) in two folders, no videos. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection, and MatrixCursor.addRow throws unless each
            // row has exactly as many values as there are columns. So the activity must ask for
            // three columns, which receive an id, a folder name and null.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the images URI gets rows; any other query, such as one for videos, gets an
            // empty cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                // The rows come newest id first, and the grid keeps that order: position 0 is id
                // 13, 1 is id 12 and 2 is id 11.
                cursor.addRow(new Object[]{13L, "Camera", null});
                cursor.addRow(new Object[]{12L, "Camera", null});
                cursor.addRow(new Object[]{11L, "Download", null});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Registering the provider under MediaStore.AUTHORITY sends the activity's resolver
        // queries to FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // The newer per-type media permissions and the older storage permission are granted
        // together, so the check passes whichever of them the activity asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private ImageSelectActivity open(int maxSelect) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectActivity.class);
        intent.putExtra(ImageSelectActivity.MAX_SELECT, maxSelect);
        intent.putExtra(ImageSelectActivity.TYPE, 1);
        ImageSelectActivity activity = Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.image_select_list);
        // The pictures load away from the main thread, so the loop keeps idling the main looper to
        // run the posted results, sleeps 10 ms between checks and gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10_000;
        while (list.getChildCount() < 3) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the pictures never showed");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    private static void tap(ImageSelectActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.image_select_list);
        // The tap goes to the picture view inside the row, not to the row itself.
        list.getChildAt(position).findViewById(R.id.image_select_pic).performClick();
    }

    private static String badge(ImageSelectActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.image_select_list);
        // The badge is the item's pick number, or empty when the item is not picked.
        return ((TextView) list.getChildAt(position).findViewById(R.id.image_select_num)).getText().toString();
    }

    @Test
    public void pickingTwoPicturesReturnsBothInTheOrderPicked() throws Exception {
        ImageSelectActivity activity = open(-1);
        assertEquals("所有图片", ((TextView) activity.findViewById(R.id.image_select_group)).getText().toString());

        // Position 2 (id 11) is picked first, then position 0 (id 13). So position 2 shows badge
        // "1", position 0 shows "2", and the result lists id 11 before id 13.
        tap(activity, 2);
        tap(activity, 0);
        assertEquals("2", badge(activity, 0));
        assertEquals("1", badge(activity, 2));
        activity.findViewById(R.id.image_select_confirm).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        ArrayList<Uri> uris = result.getParcelableArrayListExtra(ImageSelectActivity.IMAGE_SELECTS);
        assertEquals(List.of(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "11"),
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "13")), uris);
        // The TYPE passed in comes back in the result intent.
        assertEquals(1, result.getIntExtra(ImageSelectActivity.TYPE, 0));
    }

    @Test
    public void aCappedPickerStopsAtItsLimitAndRenumbersOnRemoval() throws Exception {
        ImageSelectActivity activity = open(2);

        // With a cap of 2, the third tap leaves position 2 without a badge. Removing position 0
        // then moves position 1 from "2" to "1", and the preview label shows a count of one.
        tap(activity, 0);
        tap(activity, 1);
        tap(activity, 2);
        assertEquals("", badge(activity, 2));

        tap(activity, 0);
        assertEquals("1", badge(activity, 1));
        assertEquals("预览（1）", ((TextView) activity.findViewById(R.id.image_select_preview)).getText().toString());
    }

    @Test
    public void singleChoiceReplacesThePickAndNothingPickedKeepsTheScreenOpen() throws Exception {
        ImageSelectActivity activity = open(1);
        View confirm = activity.findViewById(R.id.image_select_confirm);
        // With nothing picked, confirm is disabled and a click on it leaves the screen open.
        assertFalse(confirm.isEnabled());
        confirm.performClick();
        assertFalse(activity.isFinishing());

        // With a cap of 1, tapping position 1 moves the single pick there and clears the badge on
        // position 0.
        tap(activity, 0);
        tap(activity, 1);
        assertEquals("", badge(activity, 0));
        assertEquals("1", badge(activity, 1));
    }
}
