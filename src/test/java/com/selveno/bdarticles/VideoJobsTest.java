/*
 * Runs the video screens against TestBackend, which setUp starts before every test. Most tests
 * host a page fragment in VideoHost and wait with TestBackend.await until its adapter exists and
 * its loading flag is false. They then click a row and build the activity from the Intent the host
 * recorded, because Robolectric records the start without launching anything. Other tests build
 * the player activities directly from articles that Gson parses out of inline JSON. Playback is
 * checked through PlayerManager instances looked up by each screen's tag. Sign-in is made by
 * saving tokens from a backend login and is undone in signOut after each test.
 */
package com.selveno.bdarticles;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selveno.bdarticles.activity.ShortPlayPlayerActivity;
import com.selveno.bdarticles.activity.ShortVideoPlayerActivity;
import com.selveno.bdarticles.adapter.ShortVideoPlayerAdapter2;
import com.selveno.bdarticles.entity.Media;
import com.selveno.bdarticles.fragment.ShortPlayFragment;
import com.selveno.bdarticles.fragment.ShortVideoFragment;
import com.selveno.bdarticles.fragment.VerticalTabFragment;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdplayer.activity.DialogFullPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.state.AppConfig;
import pages.PageFragmentFactory;
import player.PlayerManager;
import server.State;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video screens against the backend stand-in: the short video list and its player, a short
 * play, a media's subscription and the full-screen player.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @Before
    public void setUp() throws Exception {
        // start() also returns the backend, whose state later tests use to log a user in.
        TestBackend.start();
    }

    /** The process-wide sign-in state is left as a new install has it, for the tests after these. */
    @After
    public void signOut() {
        // Both parts are reset: the saved tokens, and the AppConfig singleton, whose login flag
        // the subscription test sets.
        ConnectorData.clear(RuntimeEnvironment.getApplication());
        AppConfig.instance = null;
    }

    /**
     * Reads the URL of the video view that the PlayerManager registered under name currently
     * holds. Each player screen passes its own tag, and the full-screen player passes its class
     * name.
     */
    private static String playing(String name) {
        return PlayerManager.getInstance(name).getCurrentVideoView().getUrl();
    }

    /**
     * Collects the titles in list order so a slice of loaded items can be compared with a single
     * assertEquals.
     */
    private static List<String> titles(List<Article> articles) {
        List<String> titles = new ArrayList<>();
        for (Article article : articles) {
            titles.add(article.getTitle());
        }
        return titles;
    }

    @Test
    public void theShortVideoListOpensAPlayerThatPlaysOnAndLoadsMoreAtTheEnd() throws Exception {
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("channelid", 5);
        ShortVideoFragment list = host.show(ShortVideoFragment.newInstance(args));
        // All three conditions are needed: the adapter is created asynchronously, the count must
        // reach seven, and loading must be false so no request is still outstanding.
        TestBackend.await(() -> list.adapter != null && list.adapter.getDataCount() == 7 && !list.loading);
        assertEquals(List.of("短视频1", "短视频2", "短视频3"), titles(list.adapter.getData()).subList(0, 3));

        // Clicks the second row (index 1). The started Intent is only recorded, so the next line
        // takes it and builds the player from it.
        list.videoList.getChildAt(1).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        ShortVideoPlayerActivity player = Robolectric.buildActivity(ShortVideoPlayerActivity.class, open).setup().get();
        TestBackend.await(() -> PlayerManager.getInstance(player.playerTag).isPlaying());
        // The player opens on the clicked item, so the second video's URL is the one playing.
        assertEquals("https://media.example/short/2.mp4", playing(player.playerTag));

        // Moving the pager to index 2 switches playback to the third video.
        player.viewPager.setCurrentItem(2);
        // This also waits until the player's own list holds seven items with no load in flight, so
        // item 6 can be checked.
        TestBackend.await(() -> PlayerManager.getInstance(player.playerTag).isPlaying() && player.adapter.getItemCount() == 7 && !player.loading);
        assertEquals("https://media.example/short/3.mp4", playing(player.playerTag));
        assertEquals("短视频7", player.adapter.getItem(6).getTitle());
    }

    @Test
    public void newerVideosPutBeforeTheShownOneLeaveItPlaying() throws Exception {
        // Only two videos are passed in: sv3 with an order time and a URL, and sv4 with an order
        // time but no title or URL.
        ShortVideoPlayerActivity player = openChannel5("[{\"clientContentId\": \"sv3\", \"title\": \"短视频3\", \"isoriginal\": 1, \"ordertime\": 1735699820000, \"url\": \"https://media.example/short/3.mp4\"},"
                + " {\"clientContentId\": \"sv4\", \"isoriginal\": 1, \"ordertime\": 1735699760000}]");
        // Four items means two more were loaded.
        TestBackend.await(() -> player.adapter.getItemCount() == 4 && !player.loading);

        // The pager and the playing item both still being sv3 shows that the loaded items did not
        // shift what is on screen.
        assertEquals("短视频3", player.adapter.getItem(player.viewPager.getCurrentItem()).getTitle());
        assertEquals("短视频3", player.adapter.getPlayingItem().getTitle());
    }

    /** Opens the player of short-video channel 5 on the videos given as JSON. */
    private static ShortVideoPlayerActivity openChannel5(String json) {
        // Gson fills Article from the JSON keys. The array goes in as the parcelable "data" list,
        // and 5 is passed as channelid.
        Article[] videos = new Gson().fromJson(json, Article[].class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShortVideoPlayerActivity.class)
                .putParcelableArrayListExtra("data", new ArrayList<>(List.of(videos))).putExtra("channelid", 5);
        return Robolectric.buildActivity(ShortVideoPlayerActivity.class, open).setup().get();
    }

    @Test
    public void aListWhoseLastVideoHasNoOrderTimeOpensAndPagesFromTheLastOneThatHas() throws Exception {
        ShortVideoPlayerActivity player = openChannel5("[{\"clientContentId\": \"sv3\", \"title\": \"短视频3\", \"isoriginal\": 1, \"ordertime\": 1735699820000, \"url\": \"https://media.example/short/3.mp4\"},"
                + " {\"clientContentId\": \"sv4\", \"title\": \"短视频4\", \"isoriginal\": 1, \"url\": \"https://media.example/short/4.mp4\"}]");
        // More than two items means the player still paged on, even though the last video has no
        // order time.
        TestBackend.await(() -> player.adapter.getItemCount() > 2 && !player.loading);

        // sv4 lacks ordertime, so lastOrderTime holds sv3's value, 1735699820000, the last video
        // that has one.
        assertEquals(1735699820000L, player.lastOrderTime);
        assertEquals("短视频3", player.adapter.getPlayingItem().getTitle());
    }

    @Test
    public void thePlayerListsTheVideosCoCreators() throws Exception {
        // One video and no channelid. The creators list comes from a request about this video, and
        // the backend returns two creators.
        Article video = new Gson().fromJson("{\"clientContentId\": \"sv1\", \"isoriginal\": 1, \"url\": \"https://media.example/short/1.mp4\"}", Article.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShortVideoPlayerActivity.class)
                .putParcelableArrayListExtra("data", new ArrayList<>(List.of(video)));
        ShortVideoPlayerActivity player = Robolectric.buildActivity(ShortVideoPlayerActivity.class, open).setup().get();
        RecyclerView reporters = player.findViewById(R.id.create_userlist);
        // Rows appear once that request returns, so the await is on the RecyclerView's child
        // count.
        TestBackend.await(() -> reporters.getChildCount() == 2);
        assertEquals("记者甲", ((TextView) reporters.getChildAt(0).findViewById(R.id.create_username)).getText().toString());
    }

    @Test
    public void selectingAVideoLeavesTheHolderSinceBoundToAnotherOneAlone() {
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        Article[] videos = new Gson().fromJson("[{\"clientContentId\": \"sv1\", \"isoriginal\": 1, \"url\": \"https://media.example/short/1.mp4\"},"
                + " {\"clientContentId\": \"sv2\", \"isoriginal\": 1, \"url\": \"https://media.example/short/2.mp4\"}]", Article[].class);
        // The adapter is driven without a RecyclerView. One holder is bound to item 0 and then
        // rebound to item 1, as recycling would do.
        ShortVideoPlayerAdapter2 adapter = new ShortVideoPlayerAdapter2(new ArrayList<>(List.of(videos)), "moved", host, false);
        ShortVideoPlayerAdapter2.ViewHolder holder = adapter.onCreateViewHolder(host.content, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);

        // Selecting item 0 leaves alone the holder now bound to item 1, so its player still has no
        // URL.
        adapter.selectPosition(0);
        assertNull(holder.player.getUrl());
    }

    @Test
    public void theShortVideoListAsksForTheNextPageAfterAFullOne() throws Exception {
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("channelid", 5);
        ShortVideoFragment list = ShortVideoFragment.newInstance(args);
        // Set before the fragment is shown so that it applies from the first request. With it, the
        // first load settles at six items instead of seven.
        list.pageSize = 1;
        host.show(list);
        TestBackend.await(() -> list.adapter != null && list.adapter.getDataCount() == 6 && !list.loading);

        // Called directly instead of by scrolling. A seventh item titled 短视频7 arriving shows that
        // the next page was requested.
        list.onLoadMore();

        TestBackend.await(() -> list.adapter.getDataCount() == 7 && !list.loading);
        assertEquals("短视频7", list.adapter.getData().get(6).getTitle());
    }

    @Test
    public void aLikeNeedsSignInAndThenCountsOnTheStandIn() throws Exception {
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("channelid", 5);
        ShortVideoFragment list = host.show(ShortVideoFragment.newInstance(args));
        TestBackend.await(() -> list.adapter != null && list.adapter.getDataCount() == 7 && !list.loading);
        // Kept as a reference: the like updates this same object, and the reload later replaces it
        // with a new one.
        Article first = list.adapter.getData().get(0);

        // Signed out: the login screen opens and nothing is sent.
        ConnectorData.clear(RuntimeEnvironment.getApplication());
        // Signed out, the click starts another activity, and the approve count stays at its loaded
        // value of 10.
        list.videoList.getChildAt(0).findViewById(R.id.like_icon).performClick();
        assertTrue(shadowOf(host).getNextStartedActivity() != null);
        assertEquals(Long.valueOf(10), first.getApproveNum());

        // login returns a session whose tokens are saved where the app reads them, which signs in
        // the next click.
        State.Session session = TestBackend.start().state.login("1002");
        ConnectorData.saveToken(session.accessToken, session.refreshToken, RuntimeEnvironment.getApplication());
        list.videoList.getChildAt(0).findViewById(R.id.like_icon).performClick();
        // The like request is asynchronous, so the test waits on isApproved. The count then goes
        // up by one, from 10 to 11.
        TestBackend.await(first::isApproved);
        assertEquals(Long.valueOf(11), first.getApproveNum());

        // The stand-in counts it: the list loaded again shows it.
        list.loadPageData();
        // Identity check: a different object at index 0 means the list was reloaded, so the 11
        // comes from the backend and not from the local update.
        TestBackend.await(() -> list.adapter.getData().get(0) != first && !list.loading);
        assertEquals(Long.valueOf(11), list.adapter.getData().get(0).getApproveNum());
    }

    @Test
    public void aShortPlayOpensAtTheGivenEpisodeAndGoesOnToTheNext() throws Exception {
        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        Bundle args = new Bundle();
        // The page config is JSON with channel group 1 and commend id sp7-1, passed under the
        // factory's key.
        args.putString(PageFragmentFactory.KEY_PAGE_CONFIG, "{\"channel_group\":1,\"commend_ids\":\"sp7-1\"}");
        ShortPlayFragment plays = host.show(ShortPlayFragment.newInstance(args));
        TestBackend.await(() -> plays.adapter.getItemCount() == 2 && !plays.loading);
        assertEquals("归乡记 第1集", plays.adapter.items.get(0).getTitle());

        // Clicking the first row records an Intent, and the player built from it plays episode
        // 6-1.
        plays.playList.getChildAt(0).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        ShortPlayPlayerActivity player = Robolectric.buildActivity(ShortPlayPlayerActivity.class, open).setup().get();
        // The player's list grows to three episodes while the first one plays.
        TestBackend.await(() -> PlayerManager.getInstance(player.tag).isPlaying() && player.adapter.getItemCount() == 3);
        assertEquals("https://media.example/play/6-1.mp4", playing(player.tag));

        // The episode ends: the next one plays.
        PlayerManager.getInstance(player.tag).getMediaPlayer().onPlaybackStateChanged(androidx.media3.common.Player.STATE_ENDED);
        // After the end, the pager moves to index 1 and episode 6-2 plays.
        TestBackend.await(() -> player.viewPager.getCurrentItem() == 1 && PlayerManager.getInstance(player.tag).isPlaying());
        assertEquals("https://media.example/play/6-2.mp4", playing(player.tag));
    }

    @Test
    public void aShortPlayWhoseFirstEpisodeHasNoOrderTimeOpensAndLoadsTheNext() throws Exception {
        // sp6-1 has no ordertime. The screen opens at position 1 on sp6-2, which has one.
        Article[] episodes = new Gson().fromJson("[{\"clientContentId\": \"sp6-1\", \"divcol\": \"video\", \"title\": \"归乡记 第1集\", \"isoriginal\": 1, \"url\": \"https://media.example/play/6-1.mp4\"},"
                + " {\"clientContentId\": \"sp6-2\", \"divcol\": \"video\", \"title\": \"归乡记 第2集\", \"isoriginal\": 1, \"ordertime\": 1735181598000, \"url\": \"https://media.example/play/6-2.mp4\"}]", Article[].class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShortPlayPlayerActivity.class)
                .putParcelableArrayListExtra("data", new ArrayList<>(List.of(episodes))).putExtra("channelid", 6).putExtra("position", 1);
        ShortPlayPlayerActivity player = Robolectric.buildActivity(ShortPlayPlayerActivity.class, open).setup().get();
        // Three items means one more episode loaded after sp6-2, and the next assertion checks it
        // is the third.
        TestBackend.await(() -> player.adapter.getItemCount() == 3 && !player.loading);

        assertEquals("归乡记 第3集", player.adapter.getItem(2).getTitle());
    }

    @Test
    public void subscribingToAMediaChangesItOnTheStandIn() throws Exception {
        // Signing in takes three steps here: a backend session, its tokens saved for requests, and
        // the AppConfig login flag, which signOut resets.
        State.Session session = TestBackend.start().state.login("1001");
        ConnectorData.saveToken(session.accessToken, session.refreshToken, RuntimeEnvironment.getApplication());
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).setLogin(true);

        VideoHost host = Robolectric.buildActivity(VideoHost.class).setup().get();
        Bundle args = new Bundle();
        args.putString("groupid", "grp1");
        VerticalTabFragment page = new VerticalTabFragment();
        page.setArguments(args);
        host.show(page);
        TestBackend.await(() -> page.adapter.getCount() == 1);
        Media media = (Media) page.adapter.getItem(0);
        // The single media of group grp1 starts unsubscribed (0), and the button label matches
        // that state.
        assertEquals(0, media.getSubscribe());

        // getView with no convertView builds a fresh row whose subscribe button acts on item 0.
        Button subscribe = page.adapter.getView(0, null, page.mediaList).findViewById(R.id.subscribe);
        assertEquals("订阅", subscribe.getText().toString());
        subscribe.performClick();
        // The subscribe value turns 1 locally after the request.
        TestBackend.await(() -> ((Media) page.adapter.getItem(0)).getSubscribe() == 1);

        // The stand-in now lists it as subscribed.
        page.loadMedia();
        TestBackend.await(() -> page.adapter.getItem(0) != media);
        assertEquals(1, ((Media) page.adapter.getItem(0)).getSubscribe());
    }

    @Test
    public void theFullScreenPlayerLoopsTheGivenUri() throws Exception {
        // Registers a 1000 ms duration with the shadow retriever for the path behind the file URI
        // given to the player.
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/digital.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DialogFullPlayerActivity.class)
                .putExtra("uri", Uri.parse("file:///sdcard/digital.mp4"));
        Robolectric.buildActivity(DialogFullPlayerActivity.class, open).setup();
        // The activity's player is looked up under its class name.
        PlayerManager player = PlayerManager.getInstance("DialogFullPlayerActivity");
        TestBackend.await(player::isPlaying);
        assertEquals("file:///sdcard/digital.mp4", playing("DialogFullPlayerActivity"));

        // Past its one second it starts again instead of ending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPositionWhenPlaying() < 1000);
    }
}
