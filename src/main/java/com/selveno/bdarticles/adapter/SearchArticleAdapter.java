package com.selveno.bdarticles.adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The results of an article search, as the article lists show them.
 */
public class SearchArticleAdapter extends ArticleLoadingAdapter {

    public SearchArticleAdapter(Activity activity) {
        super(new ArrayList(), activity);
    }
}
