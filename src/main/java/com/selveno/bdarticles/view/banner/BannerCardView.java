/*
 * Lays out recommended articles as a horizontal row of inflated cards. Each setData call rebuilds
 * the row from the given list: every card shows the title and the first cover, and a tap opens the
 * article through ShortPlayAdapter.open.
 */
package com.selveno.bdarticles.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveno.bdarticles.R;
import com.selveno.bdarticles.adapter.ShortPlayAdapter;
import com.selveno.bdbase.entity.Article;

import java.util.List;

import image.ImageLoader;

/**
 * A row of cards, one per recommended short play: cover and title. A tap plays it.
 */
public class BannerCardView extends LinearLayout {

    public BannerCardView(Context context) {
        this(context, null);
    }

    public BannerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<Article> articles) {
        // The old cards are removed first, so a second setData call replaces the row instead of
        // adding to it.
        removeAllViews();
        // A null or empty list hides the row. The loop then adds nothing for an empty list.
        setVisibility(articles == null || articles.isEmpty() ? GONE : VISIBLE);
        if (articles == null) {
            return;
        }
        for (Article article : articles) {
            // Inflating with attachToRoot false keeps the card's layout params from this parent;
            // addView then attaches it.
            View card = LayoutInflater.from(getContext()).inflate(R.layout.play_banner_card, this, false);
            ImageView cover = card.findViewById(R.id.cover);
            TextView title = card.findViewById(R.id.title);
            title.setText(article.getTitle());
            ImageLoader.load(getContext(), article.getFirstCover(), cover);
            card.setOnClickListener(v -> ShortPlayAdapter.open(getContext(), article));
            addView(card);
        }
    }
}
