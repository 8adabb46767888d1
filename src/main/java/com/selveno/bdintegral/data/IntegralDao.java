/*
 * Stores integral task configs in the integral_config table. Each row has the id and type as
 * columns for lookups and the whole config, awards included, serialized by Gson into json. insert
 * and deleteAll write at once on the calling thread. The query methods wrap their read in a Maybe,
 * so it runs on whatever scheduler the subscriber picks. Every read goes through query, which
 * turns each json value back into an IntegralConfig, in id order.
 */
package com.selveno.bdintegral.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdintegral.entity.IntegralCustomAward;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Maybe;
import json.GsonManager;

/**
 * Reads and writes the stored integral task configs. Each config is kept whole (with its awards)
 * as JSON under its id; the queries run when their Maybe is subscribed to.
 */
public class IntegralDao {

    private final IntegralDataBase dataBase;

    /**
     * Package-private: instances come from IntegralDataBase, which passes itself in so this class
     * can open the database.
     */
    IntegralDao(IntegralDataBase dataBase) {
        this.dataBase = dataBase;
    }

    public void insert(IntegralConfig... configs) {
        SQLiteDatabase db = dataBase.getWritableDatabase();
        for (IntegralConfig config : configs) {
            ContentValues values = new ContentValues();
            values.put("id", config.getId());
            values.put("type", config.getType());
            values.put("json", GsonManager.getInstance().getGson().toJson(config));
            // CONFLICT_REPLACE makes a config whose id is already stored overwrite that row, so
            // inserting the same configs again updates them instead of failing.
            db.insertWithOnConflict("integral_config", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void deleteAll() {
        dataBase.getWritableDatabase().delete("integral_config", null, null);
    }

    public Maybe<List<IntegralConfig>> queryAll() {
        // query never returns null, so the Maybe always emits a list, which may be empty.
        return Maybe.fromCallable(() -> query(null, null));
    }

    public Maybe<List<IntegralConfig>> queryByType(int type) {
        return Maybe.fromCallable(() -> query("type = ?", new String[]{String.valueOf(type)}));
    }

    public Maybe<List<IntegralCustomAward>> queryAwardsByConfig(long configId) {
        return Maybe.fromCallable(() -> {
            List<IntegralCustomAward> awards = new ArrayList<>();
            // id is the primary key, so this loop sees at most one config. A missing config, or
            // one whose custom list is null, yields an empty list.
            for (IntegralConfig config : query("id = ?", new String[]{String.valueOf(configId)})) {
                if (config.getCustomList() != null) {
                    awards.addAll(config.getCustomList());
                }
            }
            return awards;
        });
    }

    private List<IntegralConfig> query(String selection, String[] args) {
        List<IntegralConfig> configs = new ArrayList<>();
        // Only the json column is requested, so it is column 0. try-with-resources closes the
        // cursor even if Gson throws on a bad row.
        try (Cursor cursor = dataBase.getReadableDatabase()
                .query("integral_config", new String[]{"json"}, selection, args, null, null, "id")) {
            while (cursor.moveToNext()) {
                configs.add(GsonManager.getInstance().getGson().fromJson(cursor.getString(0), IntegralConfig.class));
            }
        }
        return configs;
    }
}
