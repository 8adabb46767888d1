/*
 * Runs the live module's screens and player service under Robolectric, against a TestBackend whose
 * state each test can change. It covers the home live tabs, a channel's day and program lists,
 * replay URLs, the schedule refresh timer, radio playback through LivePlayerService, a position
 * lookup presenter, and a live room's chat socket and lucky packet. The home-tab tests add the
 * tab's page to the user's channel list before MainActivity is built, and tearDown takes exactly
 * those pages out again. Expected program rows follow the seed's fixed daily schedule, which onAir
 * matches against the wall clock. Network and socket work finish off the main thread, so checks
 * poll with TestBackend.await.
 */
package com.selveno.bdlive;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.news.yingtianxia.MainActivity;
import com.news.yingtianxia.fragment.MainPageFragment;
import com.selveno.bdbase.entity.Domain;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdlive.activity.LiveActivity;
import com.selveno.bdlive.activity.OperationLiveActivity;
import com.selveno.bdlive.entity.LivePlayItem;
import com.selveno.bdlive.entity.Program;
import com.selveno.bdlive.fragment.LiveFragment;
import com.selveno.bdlive.fragment.ProgramListFragment;
import com.selveno.bdplayer.view.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.Backend;
import server.State;
import server.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live module against the backend stand-in: the live page's channel squares, a channel's days
 * and program lists with the program on air, replay, the schedule refresh, and a live room's chat
 * and lucky packet over its socket.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * This is the backend returned by TestBackend.start; tests read and change its state directly.
     */
    private Backend backend;
    /**
     * Holds the pages that inTheUsersChannels added, so that tearDown removes only those from the
     * shared channel list.
     */
    private final List<Map<String, Object>> addedChannels = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
    }

    @After
    public void tearDown() {
        // removeAll matches by equality; the entries are the same map objects taken from tabPages.
        backend.state.start.channels.removeAll(addedChannels);
    }

    /**
     * Puts the home tab's page of that title into the user's channel list, which the home tabs
     * show (the live pages are among the channels a user adds in the channel editor).
     */
    private void inTheUsersChannels(String title) {
        // If tab 1 holds no page with this title, get() throws NoSuchElementException and the test
        // fails at setup.
        Map<String, Object> page = backend.state.start.tabPages.get("1").stream()
                .filter(p -> title.equals(p.get("title"))).findFirst().get();
        backend.state.start.channels.add(page);
        addedChannels.add(page);
    }

    /** The home tab of that title, shown in the main screen once the user has it among their channels. */
    @SuppressWarnings("unchecked")
    private <T> T homePage(String title) throws Exception {
        inTheUsersChannels(title);
        // The main activity is built only after the page has been added, so the channel list it
        // loads includes that page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPageFragment home = (MainPageFragment) main.mainPageFragment;
        // The home fragments are filled only after the channel request returns.
        TestBackend.await(() -> home.fragments != null && !home.fragments.isEmpty());
        // If the title is missing, indexOf gives -1 and the get below throws.
        int tab = java.util.Arrays.asList(home.titles).indexOf(title);
        home.viewPager.setCurrentItem(tab);
        // The cast is unchecked: T comes from the caller's variable type, so a wrong type fails
        // with ClassCastException at the call site.
        return (T) home.fragments.get(tab);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The channel d1 of the seed, as the live page hands it on. */
    private static Domain channel() {
        Domain domain = new Domain();
        domain.id = "d1";
        domain.name = "新闻综合";
        // The m3u8 URL in this JSON is the base that the replay URLs below start with.
        domain.pull = "{\"m3u8\":\"https://live.example/d1/index.m3u8\"}";
        domain.types = 0;
        // Three days of time shift match the three entries the day grid is expected to show.
        domain.timeShiftDays = 3;
        return domain;
    }

    private static LiveActivity openChannel() {
        Intent intent = new Intent(context(), LiveActivity.class);
        intent.putExtra("data", channel());
        intent.putExtra("hasProgram", true);
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    /** The program list shown for the day. */
    private static ProgramListFragment listOf(LiveActivity activity, String day) throws Exception {
        // Each day gets its own fragment, so the test waits for the one whose date matches, whose
        // adapter is set and which is not hidden.
        TestBackend.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ProgramListFragment && day.equals(((ProgramListFragment) f).date)
                        && ((ProgramListFragment) f).adapter != null && !f.isHidden()));
        return (ProgramListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProgramListFragment && day.equals(((ProgramListFragment) f).date))
                .findFirst().get();
    }

    /**
     * Formats the date a given number of days back in the form used by ProgramListFragment.date;
     * for example, day(1) is yesterday.
     */
    private static String day(int back) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /** The seed's program on air now: the last one started. */
    private static int onAir() {
        // These are the start times of the seed's eight daily programs, in the seed's order.
        String[] starts = {"00:00", "06:00", "09:00", "12:00", "15:00", "18:30", "20:00", "22:00"};
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        int index = 0;
        for (int i = 0; i < starts.length; i++) {
            // Zero-padded HH:mm strings sort in time order, so the last start not after now wins.
            // For example, at 13:45 the index is 3 (12:00); the first start, 00:00, is never after
            // now, so index 0 covers the earliest hours.
            if (starts[i].compareTo(now) <= 0) {
                index = i;
            }
        }
        return index;
    }

    private static Button button(RecyclerView list, int position) {
        // Returns null when the row has no btn view, which is what the upcoming-program check
        // relies on.
        return list.getChildAt(position).findViewById(R.id.btn);
    }

    @Test
    public void theLivePageShowsItsChannelSquaresAndOpensAChannel() throws Exception {
        LiveFragment live = homePage("直播");
        // The live tab is ready once its square view holds the two seeded channels.
        TestBackend.await(() -> live.squareView != null && live.squareView.adapter.getItemCount() == 2);

        RecyclerView grid = live.squareView.grid;
        assertEquals("电视直播", live.squareView.titleView.getText().toString());
        assertEquals("新闻综合频道", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        grid.getChildAt(0).findViewById(R.id.container1).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), started.getComponent().getClassName());
        // The channel passes to LiveActivity as the Parcelable "data" extra.
        assertEquals("d1", ((Domain) started.getParcelableExtra("data")).getId());
    }

    @Test
    public void theLiveRoomsPageListsComingAndPastLivesAndOpensARoom() throws Exception {
        com.selveno.bdlive.fragment.ActivityLiveFragment2 page = homePage("活动直播");
        // The page is ready once it holds two past lives and one coming one.
        TestBackend.await(() -> page.liveAdapter != null && page.liveAdapter.getDataCount() == 2 && page.previewAdapter.getItemCount() == 1);

        assertEquals("1场直播\n预约", page.previewNum.getText().toString());
        assertEquals("元宵晚会", ((TextView) page.previewList.getChildAt(0).findViewById(R.id.activity_live_preview_item_title)).getText().toString());
        assertEquals("城市马拉松直播", ((TextView) page.reviewList.getChildAt(0).findViewById(R.id.live_double_title)).getText().toString());
        page.reviewList.getChildAt(0).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OperationLiveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("L1", ((com.selveno.bdlive.entity.HDLive) started.getParcelableExtra("data")).getId());
    }

    @Test
    public void theThemedPageShowsItsMatchesAndAChannelsArticles() throws Exception {
        com.selveno.bdlive.fragment.DongBeiChaoFragment page = homePage("东北超");
        TestBackend.await(() -> page.scheduleList != null && page.channelCache != null && page.channelCache.get(1) != null);

        View match = page.scheduleView.getChildAt(0);
        assertEquals("东北队", ((TextView) match.findViewById(R.id.schedule_item_home_team_name)).getText().toString());
        assertEquals("直播中", ((TextView) match.findViewById(R.id.schedule_item_status)).getText().toString());

        // Choosing the second channel title shows that channel's articles, read from entry 1 of
        // channelCache, in the article list.
        page.channelTitleView.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, page.channelArticleList.getVisibility());
        assertEquals(2, page.articleAdapter.getItemCount());
        assertEquals("东北超揭幕战今晚开赛", ((TextView) page.channelArticleList.getChildAt(0).findViewById(R.id.article_title)).getText().toString());
    }

    @Test
    public void aChannelShowsTodaysProgramsAndMarksTheOneOnAir() throws Exception {
        LiveActivity activity = openChannel();
        GridView days = activity.findViewById(R.id.date_table);
        assertEquals(3, days.getAdapter().getCount());

        ProgramListFragment list = listOf(activity, day(0));
        RecyclerView rows = list.recyclerView;
        // Every one of today's eight seeded programs gets a row.
        assertEquals(8, rows.getChildCount());
        int onAir = onAir();
        // The row on air is labelled as live, and every earlier row is labelled as replay.
        assertEquals("直播中", button(rows, onAir).getText().toString());
        for (int i = 0; i < onAir; i++) {
            assertEquals("回放", button(rows, i).getText().toString());
        }
        // programs still to come show no row
        for (int i = onAir + 1; i < 8; i++) {
            assertEquals(null, rows.getChildAt(i).findViewById(R.id.btn));
        }
    }

    @Test
    public void choosingAnotherDayListsThatDay() throws Exception {
        LiveActivity activity = openChannel();
        listOf(activity, day(0));
        GridView days = activity.findViewById(R.id.date_table);
        // Position 1 in the day grid selects yesterday, which matches day(1).
        days.performItemClick(null, 1, 1);

        ProgramListFragment yesterday = listOf(activity, day(1));
        assertEquals(8, yesterday.recyclerView.getChildCount());
        assertEquals("早间新闻", ((TextView) yesterday.recyclerView.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals("回放", button(yesterday.recyclerView, 1).getText().toString());
    }

    @Test
    public void aPastProgramPlaysAsReplay() throws Exception {
        LiveActivity activity = openChannel();
        listOf(activity, day(0));
        GridView days = activity.findViewById(R.id.date_table);
        days.performItemClick(null, 1, 1);
        ProgramListFragment yesterday = listOf(activity, day(1));

        // Row 3 of yesterday is a past program, so clicking it starts a replay.
        yesterday.recyclerView.getChildAt(3).findViewById(R.id.container).performClick();
        // Idling the looper lets the click handler set the player URL before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        LivePlayItem item = (LivePlayItem) yesterday.itemList.get(3);
        String url = ((VideoView) activity.findViewById(R.id.player)).getUrl();
        // The replay URL is the pull m3u8 followed by the item's start and end times and an
        // auth_key beginning with "key-d1-"; the rest of the key is not checked.
        assertTrue(url, url.startsWith("https://live.example/d1/index.m3u8?starttime=" + item.getStart()
                + "&endtime=" + item.getEnd() + "&auth_key=key-d1-"));
        assertEquals("回放中", button(yesterday.recyclerView, 3).getText().toString());
    }

    @Test
    public void theScheduleRefreshFallsAtTheNextProgramStart() throws Exception {
        LiveActivity activity = openChannel();
        ProgramListFragment list = listOf(activity, day(0));
        // Time is kept in epoch seconds, the unit of the timestamps below.
        long now = System.currentTimeMillis() / 1000;
        Program program = new Program();
        program.setName(new ArrayList<>(List.of("正在播", "下一个")));
        program.setTime(new ArrayList<>(List.of("", "")));
        program.setPullDomain(new ArrayList<>(List.of("https://live.example/d1/index.m3u8", "https://live.example/d1/index.m3u8")));
        // The first program started a minute ago and ends in 3 seconds, the moment the second one
        // starts.
        program.setStartTimeStamp(new ArrayList<>(List.of(String.valueOf(now - 60), String.valueOf(now + 3))));
        program.setEndTimeStamp(new ArrayList<>(List.of(String.valueOf(now + 3), String.valueOf(now + 3600))));
        list.program = program;
        // With index 0 on air, the scheduled refresh should move nowIndex to 1 when the first
        // program ends.
        list.nowIndex = 0;
        list.scheduleNextRefresh();

        // One second in is still before the 3-second boundary, so the index must still be 0; the
        // await then watches for the switch.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, list.nowIndex);
        TestBackend.await(() -> list.nowIndex == 1);
    }

    @Test
    public void aRadioChannelShowsItsProgramOnAirAndPlaysTheDayOnTheNotificationPlayer() throws Exception {
        Domain radio = channel();
        radio.id = "r1";
        radio.types = 1;
        ArrayList<Domain> list = new ArrayList<>(List.of(radio));
        Intent intent = new Intent(context(), com.selveno.bdlive.activity.BroadcastActivity.class)
                .putExtra("data", radio).putParcelableArrayListExtra("list", list).putExtra("hasProgram", true);
        com.selveno.bdlive.activity.BroadcastActivity activity = openRadio(intent);
        Intent service = startedPlayer();
        String[] names = {"午夜剧场", "早间新闻", "生活帮", "午间新闻", "电视剧", "新闻联播", "黄金剧场", "晚间新闻"};
        // The service intent carries the position of the program on air.
        assertEquals(onAir(), service.getIntExtra(com.selveno.bdlive.serviceplayer.LivePlayerService.LIVE_POSITION_KEY, -1));
        assertEquals(names[onAir()], ((TextView) activity.findViewById(R.id.tv_domain_name)).getText().toString());
        List<LivePlayItem> items = service.getParcelableArrayListExtra(com.selveno.bdlive.serviceplayer.LivePlayerService.LIVE_DATA_KEY);
        // The service gets the day's programs up to and including the one on air, and that last
        // item is marked live.
        assertEquals(onAir() + 1, items.size());
        assertTrue(items.get(onAir()).isLive());
    }

    private static com.selveno.bdlive.activity.BroadcastActivity openRadio(Intent screen) {
        // Robolectric binds no service by itself: the activity gets the binder the player service gives.
        Intent bind = new Intent(context(), com.selveno.bdlive.serviceplayer.LivePlayerService.class);
        // Registers the service's binder with the shadow application so that the activity's
        // bindService call connects to it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(com.selveno.bdlive.serviceplayer.LivePlayerService.class, bind).create().get().onBind(bind));
        return Robolectric.buildActivity(com.selveno.bdlive.activity.BroadcastActivity.class, screen).setup().get();
    }

    /** The intent that the radio screen starts the player service with. */
    private static Intent startedPlayer() throws Exception {
        Intent[] service = new Intent[1];
        // The array lets the lambda hand out the intent it found. Each call to
        // getNextStartedService returns at most one recorded start, so the loop polls until one
        // appears.
        TestBackend.await(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        return service[0];
    }

    @Test
    public void theRadioPageListsItsChannelsAndOpeningOnePlaysIt() throws Exception {
        com.selveno.bdlive.fragment.BroadcastFragment2 page = homePage("广播");
        TestBackend.await(() -> page.listView != null && page.listView.getChildCount() == 2);
        assertEquals("音乐广播", ((TextView) page.listView.getChildAt(1).findViewById(R.id.broadcast_card_name)).getText().toString());
        page.listView.getChildAt(1).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.selveno.bdlive.activity.BroadcastActivity.class.getName(), started.getComponent().getClassName());
        openRadio(started);
        Intent service = startedPlayer();
        // The player service is started for r2, the channel on the second card clicked above.
        assertEquals("r2", ((Domain) service.getParcelableExtra(com.selveno.bdlive.serviceplayer.LivePlayerService.LIVE_ID_KEY)).getId());
    }

    @Test
    public void thePlayerServiceShowsTheItemInItsNotificationAndItsNextControlMovesOn() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        com.selveno.bdlive.serviceplayer.LivePlayerService service = startRadioPrograms(now, "早间新闻", "午间新闻");
        android.app.NotificationManager manager = context().getSystemService(android.app.NotificationManager.class);
        // The test waits until the service holds its authToken before reading the notification and
        // the media item.
        TestBackend.await(() -> service.authToken != null);
        assertEquals("早间新闻", shadowOf(manager).getNotification(1).extras.getString(android.app.Notification.EXTRA_TITLE));
        // The media URI carries the item's window, with start at now-7200 and end at now-3600.
        assertTrue(service.mediaHelper.player.getCurrentMediaItem().localConfiguration.uri.toString()
                .contains("starttime=" + (now - 7200) + "&endtime=" + (now - 3600)));

        sendNext();
        // Next moves from the first item to the second, and notification 1 is updated with the new
        // title.
        assertEquals(1, service.currentIndex);
        assertEquals("午间新闻", shadowOf(manager).getNotification(1).extras.getString(android.app.Notification.EXTRA_TITLE));
    }

    @Test
    public void theNextControlDoesNothingWhenEveryProgramIsSuspended() throws Exception {
        // Both names carry the suspended marker, one in ASCII parentheses and one in full-width
        // parentheses, so next has nowhere to go and the index stays 0.
        com.selveno.bdlive.serviceplayer.LivePlayerService service = startRadioPrograms(System.currentTimeMillis() / 1000, "早间新闻(停播)", "午间新闻（停播）");

        sendNext();
        assertEquals(0, service.currentIndex);
    }

    @Test
    public void theNextControlSkipsASuspendedProgramWhoseNameEndsInSpace() throws Exception {
        // The middle name has a space after its suspended marker, and next must still skip it,
        // going from 0 to 2.
        com.selveno.bdlive.serviceplayer.LivePlayerService service = startRadioPrograms(System.currentTimeMillis() / 1000, "早间新闻", "午间新闻(停播) ", "晚间新闻");
        android.app.NotificationManager manager = context().getSystemService(android.app.NotificationManager.class);
        TestBackend.await(() -> service.authToken != null);

        sendNext();
        assertEquals(2, service.currentIndex);
        assertEquals("晚间新闻", shadowOf(manager).getNotification(1).extras.getString(android.app.Notification.EXTRA_TITLE));
    }

    /** Starts the radio player service on programs of r1 that ran from two hours to one hour before now. */
    private com.selveno.bdlive.serviceplayer.LivePlayerService startRadioPrograms(long now, String... names) {
        // Every item gets the same one-hour window, from two hours to one hour before now.
        ArrayList<LivePlayItem> items = new ArrayList<>();
        for (String name : names) {
            LivePlayItem item = new LivePlayItem();
            item.setName(name);
            item.setResource("https://live.example/r1/index.m3u8");
            item.setStart(now - 7200);
            item.setEnd(now - 3600);
            items.add(item);
        }
        Domain radio = channel();
        radio.id = "r1";
        Intent intent = new Intent(context(), com.selveno.bdlive.serviceplayer.LivePlayerService.class)
                .putParcelableArrayListExtra(com.selveno.bdlive.serviceplayer.LivePlayerService.LIVE_DATA_KEY, items)
                .putExtra(com.selveno.bdlive.serviceplayer.LivePlayerService.LIVE_POSITION_KEY, 0)
                .putExtra(com.selveno.bdlive.serviceplayer.LivePlayerService.LIVE_ID_KEY, radio);
        return Robolectric.buildService(com.selveno.bdlive.serviceplayer.LivePlayerService.class, intent)
                .create().startCommand(0, 1).get();
    }

    /** The notification's next control. */
    private void sendNext() {
        // Setting the package limits the ACTION_NEXT broadcast to the app's own package.
        context().sendBroadcast(new Intent(com.selveno.bdplayer.notify.NotifyPlayerService.ACTION_NEXT).setPackage(context().getPackageName()));
        // Idling runs the receiver before the caller makes its assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theLivePositionIsFoundByHouseCodeOrReportedMissing() throws Exception {
        // Slot 0 takes the title from onItem, and slot 1 takes the code and message from error.
        String[] found = new String[2];
        live.LivePositionPresenter presenter = new live.LivePositionPresenter(context(), null, new live.LivePositionPresenter.LiveItemListener() {
            @Override
            public void onItem(com.selveno.bdregion.entity.LiveItem item, boolean loading) {
                found[0] = item.getTitle();
            }

            @Override
            public void error(int code, String msg) {
                found[1] = code + " " + msg;
            }
        });
        // House code H001 resolves to a live item, while H404 makes the presenter report error 404
        // with its message.
        presenter.requestPositionByCode("H001", true);
        TestBackend.await(() -> found[0] != null);
        assertEquals("城市马拉松直播", found[0]);

        presenter.requestPositionByCode("H404", false);
        TestBackend.await(() -> found[1] != null);
        assertEquals("404 该位置暂无直播", found[1]);
    }

    /** Signs user 1001 in, as the app keeps a signed-in user. */
    private User signIn() {
        // The backend creates a session for the user, and the tokens are saved where the app's
        // requests read them.
        State.Session session = backend.state.login("1001");
        ConnectorData.saveToken(session.accessToken, session.refreshToken, context());
        User user = new User();
        user.setId("1001");
        user.setName("测试用户");
        UserSave.saveUser(context(), user);
        return user;
    }

    private static OperationLiveActivity openRoom(String id) throws Exception {
        OperationLiveActivity room = OperationLiveActivity.class.cast(Robolectric.buildActivity(OperationLiveActivity.class,
                new Intent(context(), OperationLiveActivity.class).putExtra("id", id)).setup().get());
        // The room is ready once its chat listener has an open socket and at least one chat
        // message is loaded.
        TestBackend.await(() -> room.chatListener != null && chat.ChatSocketManager.isOpen(room.chatListener)
                && room.chartFragment.chartAdapter != null && room.chartFragment.chartAdapter.getItemCount() > 0);
        return room;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> storedChat(String liveId) {
        return backend.state.live.messages.get(liveId).get("chat");
    }

    @Test
    public void aChatMessageSentReachesTheStandInAndShowsInTheList() throws Exception {
        signIn();
        OperationLiveActivity room = openRoom("L1");
        room.findViewById(R.id.tab_chat).performClick();
        room.findViewById(R.id.chart_message).performClick();

        // The count is taken before sending, so exactly one new row can be expected.
        int before = room.chartFragment.chartAdapter.getItemCount();
        room.msgDialog.inputEdit.setText("加油！");
        room.msgDialog.confirmButton.performClick();

        TestBackend.await(() -> room.chartFragment.chartAdapter.getItemCount() == before + 1);
        // The backend stores the message wrapped in a p element.
        assertEquals("<p>加油！</p>", storedChat("L1").get(storedChat("L1").size() - 1).get("content"));
        View row = room.chartFragment.chartRecyclerView.getChildAt(before);
        String shown = ((TextView) row.findViewById(R.id.user_content)).getText().toString();
        // The row must show both the sender's name and the text that was sent.
        assertTrue(shown, shown.contains("测试用户") && shown.contains("加油！"));
    }

    @Test
    public void anEmptyMessageIsRefused() throws Exception {
        signIn();
        OperationLiveActivity room = openRoom("L1");
        int before = storedChat("L1").size();
        room.findViewById(R.id.chart_message).performClick();

        room.msgDialog.inputEdit.setText("   ");
        // The done action sends the message the same way the keyboard would.
        room.msgDialog.inputEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals("不能发送空内容", ShadowToast.getTextOfLatestToast());
        // The short wait gives any send request time to arrive, so the unchanged count shows that
        // nothing was stored.
        Thread.sleep(300);
        assertEquals(before, storedChat("L1").size());
    }

    /** The text of the app's latest toast (ToastUtil's own view). */
    private static String latestToast() {
        // Reads the message view inside the toast's custom view, and gives null while no toast has
        // appeared.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(com.selveno.bdviews.R.id.message)).getText().toString();
    }

    /** Joins the room's lucky packet and runs its count down to the draw. */
    private static void joinAndDraw(OperationLiveActivity room) throws Exception {
        TestBackend.await(() -> room.redPackInfo != null && room.luckPackDialog.isShowing());
        room.luckPackDialog.luckPackButton.performClick();
        TestBackend.await(() -> room.redPackInfo.isParticipated());
        assertEquals("等待开奖", room.luckPackDialog.buttonText2.getText().toString());
        // Sleeps until the packet's end time plus a 100 ms margin; the five-second idle then runs
        // the main looper's delayed tasks, including the draw.
        long wait = room.redPackInfo.getEndTimeLong() - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait + 100);
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void aLuckyPacketOpensWhenTheStandInDrawsAPrize() throws Exception {
        signIn();
        backend.state.live.redpacks.get("L1").remove("endTime");
        OperationLiveActivity room = openRoom("L1");
        joinAndDraw(room);
        TestBackend.await(() -> "恭喜获得10积分".equals(latestToast()));
        assertFalse(room.luckPackDialog.isShowing());
    }

    @Test
    public void aLuckyPacketFailsWhenTheStandInDrawsNothing() throws Exception {
        signIn();
        // Adds a chat message from user 1002 to room L3 before the room opens.
        backend.state.live.messages.get("L3").get("chat").add(Map.of("id", "c9", "userId", "1002", "userName", "第二个用户",
                "content", "<p>在</p>", "createTime", 1735000003000L));
        backend.state.live.redpacks.get("L3").remove("endTime");
        OperationLiveActivity room = openRoom("L3");
        joinAndDraw(room);
        TestBackend.await(() -> room.failDialog.isShowing());
        assertEquals("很遗憾，本次未中奖", room.failDialog.messageView.getText().toString());
    }
}
