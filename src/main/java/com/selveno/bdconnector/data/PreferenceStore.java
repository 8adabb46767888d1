/*
 * Reads and writes string and boolean values in private SharedPreferences files. Each call names
 * its file, so callers using different names keep separate stores.
 */
package com.selveno.bdconnector.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Values kept in the app's preferences, each file of preferences named by the caller.
 */
public class PreferenceStore {

    /**
     * MODE_PRIVATE limits the file to this app. The name picks the preferences file.
     */
    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or null when none is stored.
     */
    public static String getString(Context context, String name, String key) {
        return prefs(context, name).getString(key, null);
    }

    /**
     * All entries go into one editor with one apply, so they are written together and
     * asynchronously. A null value removes its key, as SharedPreferences.Editor.putString does
     * with null.
     */
    public static void putAll(Context context, String name, Map<String, String> values) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static boolean getBoolean(Context context, String name, String key) {
        // A key that was never set reads as false.
        return prefs(context, name).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    /**
     * Removing a key that is not present changes nothing.
     */
    public static void remove(Context context, String name, String key) {
        prefs(context, name).edit().remove(key).apply();
    }
}
