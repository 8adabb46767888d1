/*
 * Opens integral.db through one shared SQLiteOpenHelper and owns the two DAOs for its tables, each
 * of which gets this helper to open the database. getInstance keeps only the application context,
 * so the shared instance holds no activity. onCreate makes both tables the first time the file is
 * created.
 */
package com.selveno.bdintegral.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The device's store of integral task configs, as the task screen last loaded them, and of the
 * user's daily watch times.
 */
public class IntegralDataBase extends SQLiteOpenHelper {

    private static IntegralDataBase instance;

    private final IntegralDao integralDao;

    private final VideoViewTimeDao videoViewTimeDao;

    private IntegralDataBase(Context context) {
        super(context, "integral.db", null, 1);
        integralDao = new IntegralDao(this);
        videoViewTimeDao = new VideoViewTimeDao(this);
    }

    /**
     * synchronized so that two threads calling it first at the same moment cannot build two
     * helpers for the same file.
     */
    public static synchronized IntegralDataBase getInstance(Context context) {
        if (instance == null) {
            instance = new IntegralDataBase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE integral_config (id INTEGER PRIMARY KEY, type INTEGER, json TEXT)");
        db.execSQL("CREATE TABLE video_view_time (id TEXT PRIMARY KEY, date TEXT, userId TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public IntegralDao integralDao() {
        return integralDao;
    }

    public VideoViewTimeDao videoViewTimeDao() {
        return videoViewTimeDao;
    }
}
