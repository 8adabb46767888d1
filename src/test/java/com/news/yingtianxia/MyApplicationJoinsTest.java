/*
 * Checks navigation between screens through ArticleTestBase's helpers (open, launch, article,
 * await, signIn, awaitToast) and its context and backend. Each test performs one user action on a
 * real activity and then reads what Robolectric recorded: the next started intent, or, for the
 * comment case, the intent and request code of a start for result. Router's static methods are
 * called directly where the action has no screen of its own. The token test drives PageLoader with
 * a callback that records which of its three methods ran.
 */
package com.news.yingtianxia;

import android.content.Intent;
import android.view.View;

import com.news.yingtianxia.activity.PageActivity;
import com.selveno.bdarticles.ArticleTestBase;
import com.selveno.bdarticles.activity.ArticleActivity;
import com.selveno.bdarticles.activity.AudioActivity;
import com.selveno.bdarticles.activity.ShortVideoPlayerActivity;
import com.selveno.bdarticles.service.ArticleSessionPlayerService;
import com.selveno.bdarticles.fragment.ArticleFragment;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdbase.entity.PageSimple;
import com.selveno.bdelements.activity.FontSettingActivity;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdelements.activity.SearchActivity;
import com.selveno.bdprofile.activity.LoginPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.events.Router;
import app.state.AppConfig;
import page.PageLoader;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Taps whose screen MyApplication's callbacks open: a guest's comment asks for a sign-in for a
 * result, reading aloud (and what plays, as the lists ask), a list's audio, the players' search, a
 * page by its id; the players' kept position; and a refused token refresh lets the request end.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationJoinsTest extends ArticleTestBase {

    /**
     * Class name of the intent's explicit component; an intent without a component throws here.
     */
    private static String opened(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aGuestsCommentOpensTheLoginForTheScreensResult() throws Exception {
        // Article 1002 is opened without signing in, so tapping the comment box needs a sign-in
        // first.
        ArticleActivity article = open("1002");
        article.remarkText.performClick();
        ShadowActivity.IntentForResult login = shadowOf(article).getNextStartedActivityForResult();
        assertEquals(LoginPwdActivity.class.getName(), opened(login.intent));
        assertEquals(65536, login.requestCode);
    }

    @Test
    public void readingAloudPlaysTheArticleAndTheListsKnowWhatPlays() throws Exception {
        // Created directly and destroyed in finally, so the player service exists while the audio
        // screen plays and does not outlive the test.
        ServiceController<ArticleSessionPlayerService> service = Robolectric.buildService(ArticleSessionPlayerService.class).create();
        try {
            ArticleActivity article = open("1001");
            assertEquals(View.VISIBLE, article.voiceBtn.getVisibility());
            article.voiceBtn.performClick();
            Intent audio = shadowOf(article).getNextStartedActivity();
            assertEquals(AudioActivity.class.getName(), opened(audio));
            // launch builds the recorded intent into a live activity, so playback actually starts.
            AudioActivity screen = launch(audio);
            // controller is set asynchronously, so the test waits until it exists and reports
            // playing.
            await(() -> screen.controller != null && screen.controller.isPlaying());
            // Router reports the article now playing, which is how the lists learn what plays.
            assertEquals("1001", Router.getPlayingAudio(context).getId());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void aListsAudioReadsTheListFromTheTappedArticle() {
        List<Article> articles = List.of(article("1001"), article("1002"));
        FontSettingActivity list = launch(FontSettingActivity.class);
        // The raw cast lets a List<Article> pass where the method's parameter type differs; index
        // 1 is the tapped article.
        Router.openAccountListPage(list, (List) articles, 1);
        Intent audio = shadowOf(list).getNextStartedActivity();
        assertEquals(AudioActivity.class.getName(), opened(audio));
        // The default 0 differs from the expected 1, so a missing extra fails.
        assertEquals(1, audio.getIntExtra("position", 0));
        // Both articles are passed on, not only the tapped one.
        assertEquals(2, audio.getParcelableArrayListExtra("list").size());
    }

    @Test
    public void thePlayersGoBackOnceToWhereAVideoWasLeft() {
        // Records 4200 for the link; after openTrackPage the tracked value reads 0, so the
        // position is used only once.
        Router.openTrackedLink(context, "https://media.example/short/2.mp4", 4200);
        assertEquals(4200, Router.getTrackedValue(context));
        Router.openTrackPage(context);
        assertEquals(0, Router.getTrackedValue(context));
    }

    @Test
    public void aPlayersSearchOpensTheSearchScreen() {
        ShortVideoPlayerActivity player = launch(ShortVideoPlayerActivity.class);
        player.searchButton.performClick();
        assertEquals(SearchActivity.class.getName(), opened(shadowOf(player).getNextStartedActivity()));
    }

    @Test
    public void aPageLinkShowsThePageOfItsType() throws Exception {
        // The page link starts PageActivity from the application context, so the intent is read
        // from the application's shadow, not from an activity's.
        Router.openUrl("bdy://page?id=57", context);
        PageActivity page = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The page's fragment is added once its data loads; page 57 is expected to show an
        // ArticleFragment.
        await(() -> page.getSupportFragmentManager().findFragmentById(R.id.page_view) instanceof ArticleFragment);
        assertEquals("新闻", page.titleView.getText().toString());
    }

    @Test
    public void aRefusedTokenRefreshSignsOutAndTheRequestEnds() throws Exception {
        signIn("1001");
        // Finds the backend session for the saved token and expires both its access and refresh
        // times, so the refresh the loader triggers is refused.
        State.Session session = backend.state.session(ConnectorData.getAccessToken(context));
        session.accessUntil = 0;
        session.refreshUntil = 0;
        List<String> calls = new ArrayList<>();
        // The callback only records which of its methods ran, in order.
        new PageLoader(context, null, new PageLoader.Callback() {
            @Override
            public void onSimpleLoaded(PageSimple pageSimple) {
                calls.add("loaded");
            }

            @Override
            public void error(int code, String message) {
                calls.add("error");
            }

            @Override
            public void finish() {
                calls.add("finish");
            }
        }).loadPage(57);
        // finish must still be called after the request fails; the toast and the logged-out state
        // are checked afterwards.
        await(() -> calls.contains("finish"));
        awaitToast("登陆过期，请重新登录");
        assertFalse(AppConfig.getInstance(context).isLogin());
    }
}
