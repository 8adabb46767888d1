/*
 * Works on videos through MediaMetadataRetriever. One helper saves a frame as a JPEG in the app's
 * external files directory. Another decides from the width, height and rotation metadata whether
 * the video displays wider than tall. Each call builds its own retriever and releases it in
 * finally; parseIntSafe turns missing or malformed metadata into 0.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

public abstract class VideoFrameUtil {
    public static File extractFrame(Context context, Uri videoUri) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        File imageFile = null;
        try {
            mediaMetadataRetriever.setDataSource(context, videoUri);
            // With no time argument, the retriever picks a representative frame.
            Bitmap frameBitmap = mediaMetadataRetriever.getFrameAtTime();
            String folderPath = context.getExternalFilesDir(null) + File.separator;
            // The file name is the current time in milliseconds, so two calls in the same
            // millisecond would target the same file.
            imageFile = new File(folderPath + System.currentTimeMillis() + ".jpeg");
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            try {
                // Quality 100 is the highest JPEG setting. The bitmap is recycled once written,
                // since nothing else uses it.
                frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            if (!frameBitmap.isRecycled()) {
                frameBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns null only when a failure comes before the File object is built; a later failure
        // still returns that File.
        return imageFile;
    }

    public static boolean isLandscapeVideo(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            int width = parseIntSafe(widthStr);
            int height = parseIntSafe(heightStr);
            int rotation = parseIntSafe(rotationStr);

            // Example: 1920x1080 with rotation 90 becomes 1080x1920 and counts as portrait.
            if (rotation == 90 || rotation == 270) {
                int swap = width;
                width = height;
                height = swap;
            }

            // A missing or unparseable dimension parses as 0 and ends here as not landscape.
            if (width <= 0 || height <= 0) {
                return false;
            }
            return width > height;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Null or non-numeric text such as 'abc' gives 0; '1920' gives 1920.
     */
    public static int parseIntSafe(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }
}
