/*
 * Static helpers that read a media item's byte size and whether it displays wider than tall. For
 * file URIs the size comes from the file itself; for other URIs it comes from the content
 * resolver's size column, and isOversized builds on that size. The landscape checks read only the
 * image bounds. They swap width and height when the EXIF orientation is a 90 or 270 degree
 * rotation.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.InputStream;

public abstract class MediaFileUtil {

    // Larger than 300 MB
    public static boolean isOversized(Context context, Uri uri) {
        return getUriLength(context, uri) > 300 * 1024 * 1024;
    }

    public static boolean isLandscapeImage(File file) {
        if (file != null && file.exists()) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels. A
                // failed decode leaves them at -1, which the positive-size check below turns into
                // false.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                int imageWidth = options.outWidth;
                int imageHeight = options.outHeight;
                if (imageWidth > 0 && imageHeight > 0) {
                    ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Example: a 4000x3000 image tagged ROTATE_90 shows as 3000x4000, so it is not
                    // landscape. Square images also return false.
                    boolean rotated90Or270 = orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270;
                    int displayWidth = rotated90Or270 ? imageHeight : imageWidth;
                    int displayHeight = rotated90Or270 ? imageWidth : imageHeight;
                    if (displayWidth == displayHeight) {
                        return false;
                    } else {
                        return displayWidth > displayHeight;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static long getUriLength(Context context, Uri uri) {
        // A null URI, a missing file and an unreadable size all yield 0, so callers cannot tell an
        // empty item from an unknown one.
        if (null == uri) {
            return 0;
        }
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            File file = new File(uri.getPath());
            if (file.exists()) {
                return file.length();
            } else {
                return 0;
            }
        }

        Cursor cursor = null;
        try {
            // Only the first row is read, and the size column may be absent or null. The finally
            // block closes the cursor on every path, including the early return.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (idx >= 0 && !cursor.isNull(idx)) {
                    return cursor.getLong(idx);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    public static boolean isLandscapeUri(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The decode consumes this stream, so a second stream is opened below for the EXIF
            // read.
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            InputStream exifIn = context.getContentResolver().openInputStream(uri);
            int orientation;
            try {
                ExifInterface exifInterface = new ExifInterface(exifIn);
                orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } finally {
                if (exifIn != null) {
                    exifIn.close();
                }
            }
            // There is no positive-size check here. A failed decode leaves both sides at -1, and
            // the equality test maps that to false.
            boolean rotated90Or270 = orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270;
            int displayWidth = rotated90Or270 ? imageHeight : imageWidth;
            int displayHeight = rotated90Or270 ? imageWidth : imageHeight;
            if (displayWidth == displayHeight) {
                return false;
            } else {
                return displayWidth > displayHeight;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
