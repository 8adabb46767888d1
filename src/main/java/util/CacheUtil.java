/*
 * Walks directories recursively: sizeOf adds up bytes, and deleteContents empties them while
 * keeping the top folders. formatSize turns the byte count into short text.
 */
package util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache (the internal and external cache directories) and its local data (the files
 * directories): their size and clearing them.
 */
public class CacheUtil {

    /**
     * The size of both cache directories, e.g. "0.0B", "12.5KB", "3.2MB".
     */
    public static String getTotalCacheSize(Context context) {
        // The external cache directory is null when external storage is unavailable, and sizeOf
        // counts that as 0.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    public static void clearLocalData(Context context) {
        deleteContents(context.getFilesDir());
        deleteContents(context.getExternalFilesDir(null));
    }

    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null when a directory cannot be read, so such a directory adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Children are handled before their directory because File.delete fails on a non-empty
        // directory. Failed deletes are not reported.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB: 12800 bytes becomes
        // 12.5KB, and sizes past 1024GB stay in GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot on every device.
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
