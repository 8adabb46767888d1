package com.selveno.bdarticles;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.selveno.bdarticles.activity.ArticleActivity;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdprofile.AccountTestBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import event.ReadNumEvent;
import server.ArticleHandler;
import server.State;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the article tests share besides the account helpers: the stand-in's article data put back
 * after each test, an article screen opened as a list opens it, and the reads it reports.
 */
public abstract class ArticleTestBase extends AccountTestBase {

    /** The articles read (ReadNumEvent) since the test began. */
    public static class Reads {
        public final List<String> ids = new ArrayList<>();

        @Subscribe
        public void onRead(ReadNumEvent event) {
            ids.add(event.getId());
        }
    }

    protected final Reads reads = new Reads();

    @Before
    public void listenToReads() {
        EventBus.getDefault().register(reads);
    }

    @After
    public void reseedArticles() throws Exception {
        EventBus.getDefault().unregister(reads);
        ArticleHandler.Data seed = State.seeded().article;
        ArticleHandler.Data data = backend.state.article;
        synchronized (backend.state.article) {
            data.comments.clear();
            data.comments.addAll(seed.comments);
            data.collected.clear();
            data.approved.clear();
            data.history.clear();
            data.readTimes.clear();
            data.savedPdf.clear();
        }
    }

    /** The seeded article as the app reads it. */
    protected Article article(String id) {
        for (Map<String, Object> article : backend.state.article.articles) {
            if (id.equals(article.get("clientContentId"))) {
                Gson gson = new Gson();
                return gson.fromJson(gson.toJson(article), Article.class);
            }
        }
        throw new AssertionError("no article " + id);
    }

    protected long count(String id, String name) {
        for (Map<String, Object> article : backend.state.article.articles) {
            if (id.equals(article.get("clientContentId"))) {
                return ((Number) article.get(name)).longValue();
            }
        }
        throw new AssertionError("no article " + id);
    }

    /** Opens the article screen for the article as a list does and waits until it has read it. */
    protected ArticleActivity open(String id) throws InterruptedException {
        ArticleActivity screen = launch(new Intent(context, ArticleActivity.class).putExtra("data", article(id)));
        await(() -> reads.ids.contains(id) && shadowOf((WebView) screen.webView).getLastLoadedUrl() != null);
        return screen;
    }

    protected static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
