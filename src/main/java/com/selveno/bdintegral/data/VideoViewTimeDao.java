/*
 * Keeps one watch-time row for each id in video_view_time and answers sums over those rows. insert
 * replaces a row that has the same id, so writing a row again overwrites it instead of adding
 * another. Every read goes through queryInt, which returns the first column of the first row as an
 * Integer, or null when there is no row or the value is SQL NULL.
 */
package com.selveno.bdintegral.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selveno.bdintegral.entity.VideoViewTime;

/**
 * Reads and writes the stored watch times: one row a user a day (id userId_date, date
 * yyyy-MM-dd, so dates compare as text).
 */
public class VideoViewTimeDao {

    private final IntegralDataBase dataBase;

    VideoViewTimeDao(IntegralDataBase dataBase) {
        this.dataBase = dataBase;
    }

    public void insert(VideoViewTime... times) {
        SQLiteDatabase db = dataBase.getWritableDatabase();
        for (VideoViewTime time : times) {
            ContentValues values = new ContentValues();
            values.put("id", time.getId());
            values.put("date", time.getDate());
            // userId is stored as text, which matches the TEXT column and the string arguments
            // that the sums bind.
            values.put("userId", String.valueOf(time.getUserId()));
            values.put("time", time.getTime());
            db.insertWithOnConflict("video_view_time", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * The rows older than date go.
     */
    public void deleteByDate(String date) {
        // The text comparison orders rows correctly only because the date format has year, month
        // and day in fixed widths from largest to smallest.
        dataBase.getWritableDatabase().delete("video_view_time", "date < ?", new String[]{date});
    }

    public Integer getTimeById(String id) {
        // String.valueOf turns a null id into the text "null", so that is the id looked up.
        return queryInt("SELECT time FROM video_view_time WHERE id = ?", String.valueOf(id));
    }

    public Integer getTotalTime(String userId) {
        // SUM over no matching rows is SQL NULL, so a user with no rows gets null here, not 0.
        return queryInt("SELECT SUM(time) FROM video_view_time WHERE userId = ?", String.valueOf(userId));
    }

    /**
     * The seconds watched from date on.
     */
    public Integer getTimeByDate(String userId, String date) {
        return queryInt("SELECT SUM(time) FROM video_view_time WHERE userId = ? AND date >= ?", String.valueOf(userId), date);
    }

    private Integer queryInt(String sql, String... args) {
        try (Cursor cursor = dataBase.getReadableDatabase().rawQuery(sql, args)) {
            // The isNull check keeps an empty SUM as null instead of letting getInt turn it into a
            // number.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getInt(0);
            }
            return null;
        }
    }
}
