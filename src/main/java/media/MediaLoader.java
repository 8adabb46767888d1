/*
 * loadFolders hands the work to one shared single-thread executor, so loads run one at a time in
 * call order. load queries images, videos or both into one list, then groups the files into an
 * all-files folder and per-bucket folders. query reads the id, bucket name and duration from one
 * media store table, sorted by date added, newest first. With both types, all images come before
 * all videos, each group newest first.
 */
package media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.selveno.fileselector.entity.Folder;
import com.selveno.fileselector.entity.LocalFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the device's pictures (type 1), videos (type 2) or both (any other type) from the media
 * store on a background thread, newest first, and hands back the folders: first one holding
 * everything, then one per directory. The callback runs on that background thread.
 */
public class MediaLoader {
    /**
     * The executor is static and has a single thread, so a slow query delays every load queued
     * behind it.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface Callback {
        void onLoaded(ArrayList<Folder> folders);
    }

    public static void loadFolders(Context context, int type, Callback callback) {
        // Only the application context enters the task, so a queued load holds no reference to the
        // caller's context.
        Context appContext = context.getApplicationContext();
        // The callback runs on the executor thread, and any UI work there must be posted to the
        // main thread.
        executor.execute(() -> callback.onLoaded(load(appContext, type)));
    }

    public static ArrayList<Folder> load(Context context, int type) {
        ArrayList<LocalFile> files = new ArrayList<>();
        // TYPE_VIDEO skips images and TYPE_IMAGE skips videos; any other value reads both, images
        // first.
        if (type != LocalFile.TYPE_VIDEO) {
            query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, LocalFile.TYPE_IMAGE, files);
        }
        if (type != LocalFile.TYPE_IMAGE) {
            query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, LocalFile.TYPE_VIDEO, files);
        }
        // The all-files folder's name follows the type, and any type other than the two gets the
        // mixed name.
        Folder all = new Folder(type == LocalFile.TYPE_IMAGE ? "所有图片" : type == LocalFile.TYPE_VIDEO ? "所有视频" : "图片和视频");
        // A LinkedHashMap keeps folders in the order their first file appears. For example, files
        // in buckets A, B, A give the folders all(3), A(2), B(1).
        Map<String, Folder> byName = new LinkedHashMap<>();
        for (LocalFile file : files) {
            all.getImages().add(file);
            // Files with no bucket name are gathered under one fallback folder name.
            String name = file.getFolder() == null ? "其他" : file.getFolder();
            Folder folder = byName.get(name);
            if (folder == null) {
                folder = new Folder(name);
                byName.put(name, folder);
            }
            folder.getImages().add(file);
        }
        ArrayList<Folder> folders = new ArrayList<>();
        // With no files the result is an empty list, not a lone empty all-files folder.
        if (!files.isEmpty()) {
            folders.add(all);
            folders.addAll(byName.values());
        }
        return folders;
    }

    public static void query(Context context, Uri table, int type, ArrayList<LocalFile> files) {
        // Columns are read by position: 0 is the id, 1 the bucket name and 2 the duration.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DURATION};
        try (Cursor cursor = context.getContentResolver().query(table, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor adds no files; try-with-resources skips closing a null resource.
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // Each file's Uri is the table Uri with the row id appended, and a null duration
                // becomes 0.
                files.add(new LocalFile(ContentUris.withAppendedId(table, id), type, cursor.getString(1),
                        cursor.isNull(2) ? 0 : cursor.getLong(2)));
            }
        }
    }
}
