/*
 * Drives the points module through its screens and repository, using the backend state inherited
 * from ArticleTestBase. Each test signs a user in and usually opens the mission screen. It then
 * works through the sign-in, reading, liking, record paging, exchange or view-time accrual, and
 * checks the usable balance and the log entries read straight from backend.state. Tests change the
 * shared integral state and the per-user balances, so the @After hook restores a fresh seed after
 * each one. Requests finish off the main thread, so most checks poll until the UI or the backend
 * state reaches the expected value.
 */
package com.selveno.bdintegral;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selveno.bdarticles.ArticleTestBase;
import com.selveno.bdarticles.activity.DigitalArticleActivity;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdintegral.activity.ChangeMoneyActivity;
import com.selveno.bdintegral.activity.IntegralRecordActivity2;
import com.selveno.bdintegral.activity.MissionActivity2;
import com.selveno.bdintegral.data.IntegralDataBase;
import com.selveno.bdintegral.data.IntegralManager;
import com.selveno.bdintegral.data.IntegralRepository;
import com.selveno.bdintegral.entity.IntegralConfig;
import com.selveno.bdintegral.view.RedPackView2;
import com.selveno.bdviews.list.LoadingRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import api.IntegralApi;
import article.DigitalArticleJsBridge;
import app.network.RetrofitFactory;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import server.IntegralHandler;
import server.MypageHandler;
import server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points jobs: the task list, the daily sign-in, points for reading and watching, the point
 * records and the exchange, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralJobsTest extends ArticleTestBase {

    /**
     * The lock is taken on the state object so that a backend request still in flight never sees
     * the integral data and the points map half restored.
     */
    @After
    public void reseedIntegral() throws Exception {
        State seed = State.seeded();
        synchronized (backend.state) {
            backend.state.integral = seed.integral;
            backend.state.mypage.points.clear();
            backend.state.mypage.points.putAll(seed.mypage.points);
        }
    }

    private long usable(String userId) {
        MypageHandler.Data.Points points = backend.state.mypage.points.get(userId);
        // A user who is missing from the points map counts as zero rather than failing the test.
        return points == null ? 0 : points.usable;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private MissionActivity2 openMissions() throws InterruptedException {
        // The screen counts as ready once it shows one row for each task configured in the
        // backend.
        MissionActivity2 screen = launch(MissionActivity2.class);
        ViewGroup list = screen.findViewById(R.id.mission_list);
        await(() -> list.getChildCount() == backend.state.integral.configs.size());
        return screen;
    }

    /**
     * Finds a task row by its title text and returns that row's description view.
     */
    private static TextView missionDescribe(MissionActivity2 screen, String title) {
        ViewGroup list = screen.findViewById(R.id.mission_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.mission_title))) {
                return list.getChildAt(i).findViewById(R.id.mission_describe);
            }
        }
        // Throwing here makes a missing row fail the test with the task title in the message.
        throw new AssertionError("no task " + title);
    }

    @Test
    public void theTaskListShowsEachTasksProgressFromTheStandIn() throws Exception {
        signIn("1002");
        // Records one completion today, under the key formed by "2@" and today's ISO date; the
        // first assertion below reads it as 1 of 3. The HashMap wrapper keeps the map mutable,
        // since Map.of is not.
        backend.state.integral.completions.put("1002", new java.util.HashMap<>(Map.of("2@" + java.time.LocalDate.now(), 1)));

        // Holding a write transaction on the local cache while the screen opens delays the cache
        // read until after the network answer, which is the ordering the assertion message
        // describes.
        android.database.sqlite.SQLiteDatabase cache = IntegralDataBase.getInstance(context).getWritableDatabase();
        cache.beginTransaction();
        MissionActivity2 screen = openMissions();
        cache.endTransaction();
        // The sleep and the idle let the late cache result reach the main looper before the rows
        // are counted.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("the empty cache answering last keeps the tasks", backend.state.integral.configs.size(),
                ((ViewGroup) screen.findViewById(R.id.mission_list)).getChildCount());

        assertEquals("收藏心仪文章，随时回看（1/3）", missionDescribe(screen, "收藏文章").getText().toString());
        assertEquals("阅读优质文章，涨知识（0/5）", missionDescribe(screen, "阅读文章").getText().toString());
    }

    @Test
    public void aTaskWithPointStepsAndNoLimitShowsItsPoints() throws Exception {
        signIn("1002");
        for (IntegralHandler.Data.Config config : backend.state.integral.configs) {
            if (config.integralList != null) {
                // Tasks that have point steps get their limit set to 0, which is the case this
                // test exercises.
                config.toplimit = 0;
            }
        }
        MissionActivity2 screen = openMissions();
        ViewGroup list = screen.findViewById(R.id.mission_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("点赞".equals(text(list.getChildAt(i), R.id.mission_title))) {
                assertEquals("1", text(list.getChildAt(i), R.id.mission_integral));
                return;
            }
        }
        throw new AssertionError("no task 点赞");
    }

    @Test
    public void signingInAddsItsPointsOnceADay() throws Exception {
        signIn("1002");
        long before = usable("1002");
        MissionActivity2 screen = openMissions();
        TextView signButton = screen.findViewById(R.id.sign_btn);
        LinearLayout packs = screen.findViewById(R.id.pack_container);
        // The test waits for seven pack views and treats the first one as today's.
        await(() -> packs.getChildCount() == 7);
        assertEquals("立即签到", signButton.getText().toString());
        RedPackView2 today = (RedPackView2) packs.getChildAt(0);

        today.performClick();

        await(() -> "已签到".equals(signButton.getText().toString()));
        // In the seeded config, signing in credits exactly 10 usable points.
        assertEquals(before + 10, usable("1002"));
        assertEquals(View.VISIBLE, today.signedIcon.getVisibility());
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.sign_day_num));

        // Calls the sign endpoint a second time on the same day, through the app's own Retrofit
        // client; the non-200 code and the unchanged balance show the repeat is refused.
        Result again = RetrofitFactory.forApp(context).getRetrofit().create(IntegralApi.class).sign().blockingFirst();
        assertNotEquals(200, (int) again.getCode());
        assertEquals(before + 10, usable("1002"));
        // A freshly opened mission screen has to read the signed-in state back from the backend.
        MissionActivity2 reopened = openMissions();
        await(() -> "已签到".equals(text(reopened.getWindow().getDecorView(), R.id.sign_btn)));
    }

    @Test
    public void readingPastTheTasksTimeEarnsItsPointsAndLessEarnsNone() throws Exception {
        signIn("1001");
        openMissions();
        // Opening the missions fills the local award table; the test waits for the type 2 awards
        // so they are present before the article opens.
        await(() -> !new IntegralRepository(context).queryAwardsByType(2).blockingGet().isEmpty());
        long before = usable("1001");

        open("1001");
        // After 1.5 seconds of reading the balance must not have changed yet, because the reading
        // task needs more time than that.
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before, usable("1001"));

        // Once the reading time passes the task's threshold, 5 points arrive, logged under the
        // reading task.
        await(() -> usable("1001") == before + 5);
        assertEquals("阅读文章", lastLog("1001").source);
    }

    @Test
    public void likingADigitalPaperArticleEarnsTheLikeTasksPoints() throws Exception {
        signIn("1001");
        openMissions();
        // The test waits for the type 8 awards, used by the like task, before the paper article is
        // opened.
        await(() -> !new IntegralRepository(context).queryAwardsByType(8).blockingGet().isEmpty());
        long before = usable("1001");
        DigitalArticleActivity paper = launch(new Intent(context, DigitalArticleActivity.class).putExtra("data", article("1001")));
        // Fetches the object the activity registered on its WebView under the name "ArticleJS", so
        // the test can call it the way the page script would.
        DigitalArticleJsBridge bridge = (DigitalArticleJsBridge) shadowOf(paper.webView).getJavascriptInterface("ArticleJS");
        // The test waits for the bridge to hold its integral configs before making the like call
        // below.
        await(() -> bridge.integralConfigs != null);

        bridge.approve("1001", "1");

        await(() -> usable("1001") == before + 1);
        assertEquals("点赞", lastLog("1001").source);
    }

    private IntegralHandler.Data.Log lastLog(String userId) {
        List<IntegralHandler.Data.Log> logs = backend.state.integral.logs.get(userId);
        // Takes the last log entry. The user must have at least one log, or the index becomes -1
        // and the get throws.
        return logs.get(logs.size() - 1);
    }

    @Test
    public void thePointRecordsLoadPageByPage() throws Exception {
        signIn("1001");
        // The total number of logs caps how many rows the second page can bring.
        int total = backend.state.integral.logs.get("1001").size();
        IntegralRecordActivity2 screen = launch(new Intent(context, IntegralRecordActivity2.class).putExtra("type", 0));
        LoadingRecyclerView list = screen.findViewById(R.id.integral_list);
        // The first page holds 20 records.
        await(() -> list.loadingAdapter != null && list.loadingAdapter.getDataCount() == 20);

        list.loadMore();

        // Paging adds at most 20 more. For example, with 27 logs the count goes from 20 to 27;
        // with 40 or more it reaches 40.
        await(() -> list.loadingAdapter.getDataCount() == Math.min(total, 40));
        assertEquals(LoadingRecyclerView.STATE_NO_MORE, list.loadState);
    }

    @Test
    public void exchangingSpendsPointsFromTheMinimumOn() throws Exception {
        signIn("1001");
        long before = usable("1001");
        MissionActivity2 screen = openMissions();
        // Any score other than "0" shows that the balance has loaded, so the exchange can go
        // ahead.
        await(() -> !"0".equals(text(screen.getWindow().getDecorView(), R.id.curr_scores)));

        click(screen, R.id.score_ex);
        // The exchange control opens a PopupWindow, which Robolectric records on the application
        // shadow as the latest popup.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) popup.getContentView();
        EditText input = content.findViewById(R.id.exchange_value);
        // More points than an int holds are not taken.
        input.setText("99999999999");
        // The confirm control is found by its position, index 3 among the popup content's
        // children, so a change to that layout would move it.
        content.getChildAt(3).performClick();
        input.setText("50");
        content.getChildAt(3).performClick();
        // Only the toast for the 50-point attempt is checked; the balance check below covers both
        // refused attempts.
        awaitToast("最少兑换100积分");
        assertEquals(before, usable("1001"));

        input.setText("100");
        content.getChildAt(3).performClick();

        awaitToast("兑换成功");
        assertEquals(before - 100, usable("1001"));
        // An exchange is logged as a negative count equal to the points spent.
        assertEquals(-100, lastLog("1001").count);
    }

    @Test
    public void theExchangePageOpensTheCashOutRecords() throws Exception {
        signIn("1001");
        ChangeMoneyActivity screen = launch(ChangeMoneyActivity.class);

        click(screen, R.id.score_exchange_detail);

        // Page 1 of the records pager is the cash-out record list.
        IntegralRecordActivity2 records = (IntegralRecordActivity2) next(screen);
        assertEquals(1, records.pager.getCurrentItem());
        await(() -> records.exchangeMoneyRecordFragment.getView() != null);
        // The test expects user 1001 to have no cash-out records, so the empty-state view shows.
        assertEquals(View.VISIBLE, records.exchangeMoneyRecordFragment.getView().findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void watchingEarnsAnAwardExactlyAtItsTimeAndOnce() throws Exception {
        signIn("1001");
        openMissions();
        await(() -> !new IntegralRepository(context).queryAwardsByType(12).blockingGet().isEmpty());
        // Deleting the stored view-time rows makes the accrual start from zero.
        IntegralDataBase.getInstance(context).getWritableDatabase().delete("video_view_time", null, null);
        // The manager loads its awards on the io scheduler; loading them in place keeps the first
        // ticks from running before the awards are there.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        IntegralManager manager;
        try {
            manager = new IntegralManager(context);
        } finally {
            // The handler is reset in finally so that later code gets the normal io scheduler,
            // even if the constructor throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        long before = usable("1001");

        for (int i = 0; i < 11; i++) {
            // Eleven ticks give 55 seconds of type 0 view time, so each call adds 5.
            manager.accumulateViewTime();
        }
        Thread.sleep(500);
        assertEquals(55, manager.getViewTimeByType(0));
        // At 55 seconds the award threshold has not yet been reached, so no points are paid.
        assertEquals(before, usable("1001"));

        // The twelfth tick brings the time to 60 seconds, and the 10-point award is paid at that
        // moment.
        manager.accumulateViewTime();
        await(() -> usable("1001") == before + 10);

        // A thirteenth tick must pay nothing more, because the award is paid once.
        manager.accumulateViewTime();
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(before + 10, usable("1001"));
        assertEquals(0, manager.getViewTimeByType(7));
    }
}
