/*
 * Reads and clears the article stored as JSON under one key of the private "qt_track" preferences.
 * getArticle returns null when nothing is stored, and clear removes only that key, asynchronously
 * through apply.
 */
package com.selveno.bdbase.qttrack;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The article being shared, kept until its share result has been reported.
 */
public class ArticleParamSaver {
    public static final String PREFS = "qt_track";
    public static final String KEY_ARTICLE = "share_article";

    public static ArticleInfo getArticle(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ARTICLE, null);
        // Gson turns the stored JSON back into an ArticleInfo.
        return json == null ? null : new Gson().fromJson(json, ArticleInfo.class);
    }

    public static void clear(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_ARTICLE).apply();
    }
}
