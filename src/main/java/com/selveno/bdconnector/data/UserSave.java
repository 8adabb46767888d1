package com.selveno.bdconnector.data;

import android.content.Context;

import com.google.gson.Gson;
import com.selveno.bdconnector.entity.User;

/**
 * The signed-in user, kept as JSON in the app's preferences.
 */
public class UserSave {

    private static final String PREFS = "user";

    public static void saveUser(Context context, User user) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("user", new Gson().toJson(user))
                .apply();
    }

    /**
     * The saved user, or null when nobody is signed in.
     */
    public static User getUser(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("user", null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public static void clear(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
