/*
 * Drives the home tab of MainActivity under Robolectric against TestBackend. It checks the channel
 * tabs, the article rows and their layouts, paging and pull-to-refresh, search, the channel
 * editor, and the festival, subscription and element pages, and it checks the retry view after a
 * network failure. Each test builds a fresh activity and then waits with TestBackend.await before
 * asserting, because the backend answers asynchronously. The helpers loaded, scrollToEnd, pullDown
 * and addChannel reproduce what a user's taps and drags would do. Every expected count and title
 * is what the backend serves, so the assertions hold only for that data.
 */
package com.news.yingtianxia.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.news.yingtianxia.MainActivity;
import com.news.yingtianxia.R;
import com.selveno.bdarticles.activity.ChannelActivity;
import com.selveno.bdarticles.adapter.ArticleLoadingAdapter;
import com.selveno.bdarticles.adapter.ChannelLoadingAdapter;
import com.selveno.bdarticles.fragment.ArticleFragment;
import com.selveno.bdarticles.fragment.ArticleSearchFragment;
import com.selveno.bdarticles.fragment.DTIYNoChanneFragment;
import com.selveno.bdarticles.fragment.FestivalFragment;
import com.selveno.bdarticles.fragment.MyChannelFragment;
import com.selveno.bdarticles.holders.ArticleAudioViewHolder;
import com.selveno.bdarticles.holders.ArticleViewHolder;
import com.selveno.bdarticles.holders.ArticleViewHolderNoPic;
import com.selveno.bdarticles.holders.ArticleViewHolderThree;
import com.selveno.bdbase.entity.Article;
import com.selveno.bdelements.activity.ChannelEditActivity;
import com.selveno.bdelements.activity.LinkFullActivity;
import com.selveno.bdelements.activity.SearchActivity;
import com.selveno.bdelements.view.BannerUtil;
import com.selveno.bdelements.view.IconMenuCardView;
import com.selveno.bdelements.view.picgroup.PicGroup22;
import com.selveno.bdviews.function.NetErrView;
import com.selveno.bdviews.list.LoadingRecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiClientConfig;
import article.ListCache;
import app.network.RetrofitFactory;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab of the main screen against the backend stand-in: channel tabs, article lists,
 * refresh and paging, search, channel management, element views and the network error view.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Starts TestBackend once before the first test of the class; setUp starts it again before
     * every test as well.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        // The returned backend is not kept here, unlike the my-page tests, which read its state.
        TestBackend.start();
    }

    /**
     * Builds MainActivity through create, start and resume with setup() and takes its
     * mainPageFragment as the home tab. It then blocks until the fragments list is non-null and
     * non-empty, so callers can index the tabs at once.
     */
    private static MainPageFragment openHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPageFragment home = (MainPageFragment) main.mainPageFragment;
        TestBackend.await(() -> home.fragments != null && !home.fragments.isEmpty());
        return home;
    }

    /**
     * Walks only as far as the number of fragments, so the result has one title per page and any
     * extra entries in the titles array are left out.
     */
    private static List<String> titles(MainPageFragment home) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.fragments.size(); i++) {
            titles.add(home.titles[i]);
        }
        return titles;
    }

    /**
     * Maps the adapter's data to titles in adapter order, so index i in the result is row i of the
     * list.
     */
    private static List<String> articleTitles(ArticleLoadingAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (Article article : adapter.getData()) {
            titles.add(article.getTitle());
        }
        return titles;
    }

    /**
     * Selects the tab and casts its page to ArticleFragment, so tab must hold an article list;
     * other page types throw ClassCastException. It waits for an adapter with exactly count rows
     * and no load in flight, so a test never reads a list that is still filling.
     */
    private static ArticleFragment loaded(MainPageFragment home, int tab, int count) throws Exception {
        home.viewPager.setCurrentItem(tab);
        ArticleFragment fragment = (ArticleFragment) home.fragments.get(tab);
        TestBackend.await(() -> fragment.adapter != null && fragment.adapter.getDataCount() == count && !fragment.loading);
        return fragment;
    }

    /** Scrolls the list to its end, as a finger would, and waits for what that loads. */
    private static void scrollToEnd(RecyclerView list) throws Exception {
        // Robolectric views have no size until they are measured and laid out, and a RecyclerView
        // of zero size shows no rows and cannot scroll, so the list gets a 480 by 800 frame first.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // A million pixels is past the end of any list here; RecyclerView stops at its last row,
        // which is the position the tests expect to start the next page.
        list.scrollBy(0, 1_000_000);
    }

    /**
     * Sends one gesture: all three events share the downTime now, at x 100, going from y 10 down
     * to y 700 over 100 ms. A drag of 690 pixels downward is what the refresh layouts take as a
     * pull to refresh.
     */
    private static void pullDown(ViewGroup layout) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    @Test
    public void feedShowsTheChannelsAndTheArticlesOfTheFirst() throws Exception {
        MainPageFragment home = openHome();
        // The five channels the backend gives a new user, in tab order.
        assertEquals(List.of("推荐", "本地", "专题", "服务", "订阅"), titles(home));

        // The first page of the first channel holds 10 articles.
        ArticleFragment first = loaded(home, 0, 10);
        List<String> shown = articleTitles(first.adapter);
        assertEquals("城市地铁新线路今日开通", shown.get(0));
        assertEquals("高校毕业生就业服务月开幕", shown.get(6));
        // Each row's layout follows its article's type and style.
        ArticleLoadingAdapter rows = first.adapter;
        assertEquals(ArticleViewHolderNoPic.LAYOUT, rows.getDataViewType(0));
        assertEquals(ArticleViewHolder.LAYOUT_SMALL_PIC, rows.getDataViewType(1));
        assertEquals(ArticleViewHolder.LAYOUT_WIDE_PIC, rows.getDataViewType(2));
        assertEquals(ArticleViewHolderThree.LAYOUT, rows.getDataViewType(3));
        assertEquals(ArticleViewHolder.LAYOUT_LARGE_PIC, rows.getDataViewType(4));
        assertEquals(ArticleViewHolder.LAYOUT_LARGE_PIC, rows.getDataViewType(5));
        assertEquals(ArticleAudioViewHolder.LAYOUT, rows.getDataViewType(6));
        // Checks the bound view as well as the data: the first laid-out child's title TextView
        // shows the first article's title.
        TextView title = first.recyclerView.getChildAt(0).findViewById(com.selveno.bdarticles.R.id.title);
        assertEquals("城市地铁新线路今日开通", title.getText().toString());
    }

    @Test
    public void aTapOnAnAudioArticleHandsItsListOnForPlaying() throws Exception {
        MainPageFragment home = openHome();
        ArticleFragment first = loaded(home, 0, 10);
        // Child 6 is the audio row whose layout is checked in the previous test. Its click stores
        // the adapter's whole list in ListCache under the key asserted here, and the stored list
        // is compared by equals.
        first.recyclerView.getChildAt(6).performClick();
        assertEquals(first.adapter.getData(), ListCache.getInstance().getList("c1-7"));
    }

    @Test
    public void switchingTheChannelTabLoadsThatChannel() throws Exception {
        MainPageFragment home = openHome();
        // The second tab's channel serves four articles.
        ArticleFragment local = loaded(home, 1, 4);
        assertEquals(List.of("本地美食节开幕", "老街区焕发新活力", "本地企业招聘会举行", "本地民俗活动精彩纷呈"),
                articleTitles(local.adapter));
        // selectedTab follows the pager's current item.
        assertEquals(1, home.selectedTab);
    }

    @Test
    public void pullToRefreshReloadsAndLoadMoreAppendsUntilTheLastPage() throws Exception {
        MainPageFragment home = openHome();
        ArticleFragment first = loaded(home, 0, 10);

        // The first scroll to the end loads page two, taking the list from 10 to 20 rows.
        scrollToEnd(first.recyclerView);
        TestBackend.await(() -> first.adapter.getDataCount() == 20 && !first.loading);
        // The second scroll loads a last, partial page of 3 rows, 23 in all, and the list's state
        // becomes STATE_NO_MORE.
        scrollToEnd(first.recyclerView);
        TestBackend.await(() -> first.adapter.getDataCount() == 23 && !first.loading);
        assertEquals("年度十大新闻评选", articleTitles(first.adapter).get(22));
        assertEquals(LoadingRecyclerView.STATE_NO_MORE, first.recyclerView.loadState);

        // The last page stops paging: another scroll to the end asks for nothing.
        scrollToEnd(first.recyclerView);
        assertFalse(first.loading);
        assertEquals(23, first.adapter.getDataCount());

        // Back at the top the list cannot scroll further up, so the downward drag goes to the
        // refresh layout and is not taken as a list scroll.
        first.recyclerView.scrollTo(0, 0);
        pullDown(first.refreshLayout);
        // A refresh replaces the 23 rows with the first page of 10 and sets the state back to
        // STATE_LOAD_MORE, so paging can start again.
        TestBackend.await(() -> first.adapter.getDataCount() == 10 && !first.loading);
        assertEquals(LoadingRecyclerView.STATE_LOAD_MORE, first.recyclerView.loadState);
    }

    @Test
    public void searchListsTheMatchingArticlesAndAnEmptyKeywordFindsNone() throws Exception {
        // The search screen is built directly, without going through the home tab.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.search_edit);
        box.setText("本地");
        search.findViewById(R.id.search_btn).performClick();
        ArticleSearchFragment results = search.resultFragment;
        // Three of the four titles of the second channel contain the keyword; the one without it
        // is not listed.
        TestBackend.await(() -> results.adapter != null && results.adapter.getDataCount() == 3 && !results.loading);
        assertEquals(List.of("本地美食节开幕", "本地企业招聘会举行", "本地民俗活动精彩纷呈"), articleTitles(results.adapter));

        // An empty keyword ends with 0 rows, and the fragment then shows noInfoView in place of
        // the list.
        box.setText("");
        search.findViewById(R.id.search_btn).performClick();
        TestBackend.await(() -> results.adapter.getDataCount() == 0 && !results.loading);
        assertEquals(View.VISIBLE, results.noInfoView.getVisibility());
    }

    /** Adds one of the other channels of the home tab through the channel editor, as the plus button does. */
    private static void addChannel(MainPageFragment home, String name) throws Exception {
        // The plus button starts ChannelEditActivity for a result. Robolectric only records that
        // intent, so the editor is built from it by hand.
        home.plusButton.performClick();
        Intent edit = shadowOf(home.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(ChannelEditActivity.class.getName(), edit.getComponent().getClassName());

        ChannelEditActivity editor = Robolectric.buildActivity(ChannelEditActivity.class, edit).setup().get();
        // The editor's list of channels the user has not added fills from the backend, so a
        // channel is picked only after it has children.
        TestBackend.await(() -> editor.moreChannels.getChildCount() > 0);
        // Keeps the child whose text equals name; with duplicates the last match wins, and a
        // missing name leaves more null.
        TextView more = null;
        for (int i = 0; i < editor.moreChannels.getChildCount(); i++) {
            TextView channel = (TextView) editor.moreChannels.getChildAt(i);
            if (name.equals(channel.getText().toString())) more = channel;
        }
        more.performClick();
        // Back finishes the editor with its result.
        editor.findViewById(R.id.back).performClick();

        Intent result = shadowOf(editor).getResultIntent();
        // Delivers the editor's result code and intent to the home activity for the same request
        // intent that was started, as Android would on return.
        shadowOf(home.getActivity()).receiveResult(edit, shadowOf(editor).getResultCode(), result);
    }

    @Test
    public void channelEditAddsAChannelToTheTabs() throws Exception {
        MainPageFragment home = openHome();
        addChannel(home, "科技");
        // The added channel is appended after the five defaults, so it becomes tab index 5.
        assertEquals(List.of("推荐", "本地", "专题", "服务", "订阅", "科技"), titles(home));
        ArticleFragment added = loaded(home, 5, 3);
        assertEquals("人工智能助力医疗诊断", articleTitles(added.adapter).get(0));
    }

    @Test
    public void theFestivalPageFiltersItsVideosByTagAndYear() throws Exception {
        MainPageFragment home = openHome();
        addChannel(home, "节日");
        // The festival channel, added last, is the sixth tab.
        home.viewPager.setCurrentItem(5);
        FestivalFragment festival = (FestivalFragment) home.fragments.get(5);
        // Before any filter the festival page lists 4 videos.
        TestBackend.await(() -> festival.videoAdapter != null && festival.videoAdapter.getDataCount() == 4
                && !festival.isArtListLoading);
        assertEquals("春节", festival.tagFilter1.getText().toString());
        // The fourth tag filter slot stays GONE.
        assertEquals(View.GONE, festival.tagFilter4.getVisibility());

        // Tapping the first tag narrows the videos to the 2 with that tag.
        festival.tagFilter1.performClick();
        TestBackend.await(() -> festival.videoAdapter.getDataCount() == 2 && !festival.isArtListLoading);
        assertEquals("去年春节的烟花秀", festival.videoAdapter.getData().get(1).getTitle());

        // The year filter opens the year picker container.
        festival.yearFilter.performClick();
        assertEquals(View.VISIBLE, festival.yearSelectContainer.getVisibility());
        // Measuring the year list gives it its children before one of them is tapped.
        festival.yearList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        // Picking the second year narrows the list to 1 video. The picked year then shows in
        // yearText, and the picker closes.
        festival.yearList.getChildAt(1).performClick();
        TestBackend.await(() -> festival.videoAdapter.getDataCount() == 1 && !festival.isArtListLoading);
        assertEquals("春节庙会人气旺", festival.videoAdapter.getData().get(0).getTitle());
        assertEquals("2025", festival.yearText.getText().toString());
        assertEquals(View.GONE, festival.yearSelectContainer.getVisibility());
    }

    @Test
    public void myChannelsListsTheSubscriptionsUnsubscribesAndOpensAChannel() throws Exception {
        MainPageFragment home = openHome();
        home.viewPager.setCurrentItem(4);
        MyChannelFragment mine = (MyChannelFragment) home.fragments.get(4);
        // Tab index 4 is the subscription page; the user starts with 2 subscribed channels.
        TestBackend.await(() -> mine.adapter != null && mine.adapter.getDataCount() == 2 && !mine.loading);
        ChannelLoadingAdapter channels = mine.adapter;
        assertEquals("本地", channels.channels.get(1).getName());

        View row = mine.recyclerView.getChildAt(1);
        TextView button = row.findViewById(com.selveno.bdarticles.R.id.channel_subscribe);
        assertEquals("已订阅", button.getText().toString());
        // Tapping the subscribed button unsubscribes the channel on the backend, and the row's
        // button text flips once the channel's flag changes.
        button.performClick();
        TestBackend.await(() -> !channels.channels.get(1).isSubscribed());
        assertEquals("订阅", ((TextView) mine.recyclerView.getChildAt(1).findViewById(com.selveno.bdarticles.R.id.channel_subscribe))
                .getText().toString());

        // After a refresh only the still-subscribed channel is listed, so the count drops from 2
        // to 1.
        pullDown(mine.refreshLayout);
        TestBackend.await(() -> channels.getDataCount() == 1 && !mine.loading);
        assertEquals("推荐", channels.channels.get(0).getName());

        // A channel opens on a screen of its own, with its articles.
        mine.recyclerView.getChildAt(0).performClick();
        // The channel screen is started through the application context, so its intent is read
        // from the application's shadow and not from the activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, opened).setup().get();
        // The article fragment is attached into channel_view after setup, so the test waits for it
        // before casting.
        TestBackend.await(() -> channel.getSupportFragmentManager().findFragmentById(com.selveno.bdarticles.R.id.channel_view) != null);
        ArticleFragment articles = (ArticleFragment) channel.getSupportFragmentManager()
                .findFragmentById(com.selveno.bdarticles.R.id.channel_view);
        // The opened channel serves the same first page of 10 as the first feed tab.
        TestBackend.await(() -> articles.adapter != null && articles.adapter.getDataCount() == 10 && !articles.loading);
        assertEquals("城市地铁新线路今日开通", articleTitles(articles.adapter).get(0));
    }

    @Test
    public void theElementPageShowsBannerMenusAndPicturesAndTheirTapsOpenTheirLinks() throws Exception {
        MainPageFragment home = openHome();
        home.viewPager.setCurrentItem(3);
        DTIYNoChanneFragment page = (DTIYNoChanneFragment) home.fragments.get(3);
        // The element page adds its views to container as the data arrives; 8 or more children
        // means every element has been added.
        TestBackend.await(() -> page.container != null && page.container.getChildCount() >= 8);

        BannerUtil banner = (BannerUtil) page.container.getChildAt(0);
        // The banner has three indicator dots, one per slide.
        assertEquals(3, banner.pointContainer.getChildCount());
        assertEquals("春节特别报道", banner.titleView.getText().toString());
        // Moving the banner's pager one slide on changes the title under it.
        banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1);
        assertEquals("城市新貌", banner.titleView.getText().toString());

        IconMenuCardView menu = null;
        PicGroup22 pictures = null;
        // Finds the icon menu and the picture group by type; if a type occurs more than once, the
        // last one wins.
        for (int i = 0; i < page.container.getChildCount(); i++) {
            View child = page.container.getChildAt(i);
            if (child instanceof IconMenuCardView) menu = (IconMenuCardView) child;
            if (child instanceof PicGroup22) pictures = (PicGroup22) child;
        }
        assertNotNull(menu);
        // Four columns of one line: four of the six services.
        assertEquals(4, menu.listView.getAdapter().getItemCount());
        assertNotNull(pictures);

        // Looks for the banner page that is VISIBLE to tap it, because the pager keeps more than
        // one page as children.
        ViewGroup pages = banner.viewPager;
        View shown = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) shown = pages.getChildAt(i);
        }
        shown.performClick();
        // Each tap opens LinkFullActivity with the element's link in the extra url.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LinkFullActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/special/2.html", opened.getStringExtra("url"));

        // The third menu cell opens the third service's link.
        menu.listView.getChildAt(2).performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://news.example/service/3.html", opened.getStringExtra("url"));

        pictures.topRightImage.performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://news.example/pic/41.html", opened.getStringExtra("url"));
    }

    @Test
    public void aNetworkFailureShowsTheRetryViewAndRetryLoads() throws Exception {
        // Keeps the real host so it can be put back for the retry.
        String host = ApiClientConfig.getInstance().getUrl();
        // An address the requests cannot reach, so the home tab's first load fails.
        ApiClientConfig.getInstance().setUrl("127.0.0.1:1");
        // Clears RetrofitFactory's cached clients so the next requests are built for the changed
        // url.
        RetrofitFactory.instances.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPageFragment home = (MainPageFragment) main.mainPageFragment;
        TestBackend.await(() -> netErrView(home.container) != null);
        // Nothing was built after the failure: there are no tabs, and the error view is in their
        // place.
        assertTrue(home.fragments == null || home.fragments.isEmpty());

        ApiClientConfig.getInstance().setUrl(host);
        // Cleared again so the retry's requests use the restored host.
        RetrofitFactory.instances.clear();
        NetErrView error = netErrView(home.container);
        error.findViewById(com.selveno.bdviews.R.id.retry).performClick();
        TestBackend.await(() -> home.fragments != null && home.fragments.size() == 5);
        // A successful retry builds the five tabs and takes the error view out of its parent.
        assertEquals(null, error.getParent());
    }

    /**
     * Returns the first NetErrView child of container or null, so await keeps polling until the
     * error view is added.
     */
    private static NetErrView netErrView(LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof NetErrView) {
                return (NetErrView) container.getChildAt(i);
            }
        }
        return null;
    }
}
