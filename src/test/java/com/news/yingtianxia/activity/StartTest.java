/*
 * Runs the start screens in order under Robolectric. launch() builds LaunchActivity from the
 * package's launcher intent. next() takes the intent an activity started, asserts its target class
 * and returns it, so the test can build that screen in turn. laterRun() marks the first run as
 * done in the "FirstRun" preferences and optionally records consent; together these decide between
 * the guide, the agreement dialog and the open-screen advert. setUp clears the activity stack and
 * keeps the backend's open-screen advert so tearDown can restore it after a test removes it.
 */
package com.news.yingtianxia.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.news.yingtianxia.MainActivity;
import com.news.yingtianxia.R;
import com.selveno.bdadvertise.openscreen.OpenScreenView;
import com.selveno.bdbase.view.AgreementDialog;
import com.selveno.bdelements.activity.LinkFullActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import app.state.ActivityStack;
import server.Backend;
import server.TestBackend;
import util.PrivacyUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as Android runs it: the launcher screen, the guide of the first run, the privacy
 * agreement, the open-screen advert of later runs, and the main screen they lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;
    private Backend backend;
    private Map<String, Object> openScreen;

    @Before
    public void setUp() throws Exception {
        ActivityStack.getInstance().getActivityList().clear();
        backend = TestBackend.start();
        openScreen = backend.state.start.openScreen;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.state.start.openScreen = openScreen;
    }

    private void laterRun(boolean agreed) {
        // open set to false marks the guide as seen; commit writes it before LaunchActivity reads
        // it.
        app.getSharedPreferences("FirstRun", Activity.MODE_PRIVATE).edit().putBoolean("open", false).commit();
        if (agreed) {
            PrivacyUtil.setAgree(app);
        }
    }

    private Activity launch() {
        // The package's launch intent, so the test enters through the same launcher entry Android
        // uses.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Takes the next recorded start and removes it, so calling this twice checks two starts in
        // order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static AgreementDialog agreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());
        return (AgreementDialog) dialog;
    }

    @Test
    public void firstRunGoesFromTheGuideThroughTheAgreementToTheMainScreen() {
        Activity launch = launch();
        Intent guide = next(launch, InitActivity.class);
        assertTrue(launch.isFinishing());

        InitActivity init = Robolectric.buildActivity(InitActivity.class, guide).setup().get();
        ViewPager pager = init.findViewById(R.id.view_pager);
        // The guide has three pages; moving to the last one does not by itself leave the guide.
        int pages = pager.getAdapter().getCount();
        assertEquals(3, pages);
        pager.setCurrentItem(pages - 1);
        View lastPage = null;
        // The pager's children can include neighbouring pages; the one with a click listener is
        // taken as the last page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                lastPage = pager.getChildAt(i);
            }
        }
        assertNotNull(lastPage);
        lastPage.performClick();

        // close is the button that agrees: it records consent and starts the main screen on tab 1.
        agreement().findViewById(R.id.close).performClick();
        assertTrue(PrivacyUtil.isAgreed(app));
        Intent main = next(init, MainActivity.class);
        assertEquals(1, main.getIntExtra("tab", 0));
        assertTrue(init.isFinishing());
    }

    /**
     * Sends a down, two moves and an up from 90% to 10% of the width at mid-height, 10 ms apart: a
     * fast drag to the left that moves the pager to its next page.
     */
    private static void swipeLeft(View view) {
        int w = view.getWidth(), y = view.getHeight() / 2;
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.5f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.1f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
    }

    @Test
    public void theGuideLeavesOnADragOnItsLastPageNotOnArrivingThere() {
        Intent guide = next(launch(), InitActivity.class);
        InitActivity init = Robolectric.buildActivity(InitActivity.class, guide).setup().get();
        ViewPager pager = init.findViewById(R.id.view_pager);
        // Starts on the page before the last, so the first swipe only arrives at the last page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 2);

        swipeLeft(pager);
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        // Arriving on the last page shows nothing; only a second drag there opens the agreement.
        assertNull(ShadowDialog.getLatestDialog());

        swipeLeft(pager);
        agreement();
    }

    @Test
    public void laterRunShowsTheOpenScreenAdvertThenTheMainScreen() throws Exception {
        laterRun(true);
        LaunchActivity launch = (LaunchActivity) launch();
        OpenScreenView splash = launch.splashView;
        // The skip label appears once the advert has loaded from the backend, and its countdown
        // starts at 3.
        TestBackend.await(() -> splash.skipView.getVisibility() == View.VISIBLE);
        assertEquals("跳过 3", splash.skipView.getText().toString());
        assertFalse(launch.isFinishing());

        // After 2.5 s the countdown has gone 3 to 2 to 1, and nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("跳过 1", splash.skipView.getText().toString());
        assertNull(shadowOf(launch).getNextStartedActivity());

        // One more second takes it past its end at 3 s, and the main screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(launch, MainActivity.class);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void laterRunWithoutAnAdvertGoesStraightToTheMainScreen() throws Exception {
        // No advert is configured; tearDown restores it.
        backend.state.start.openScreen = null;
        laterRun(true);
        Activity launch = launch();
        // The launcher finishes by itself, with no countdown to wait for.
        TestBackend.await(launch::isFinishing);
        next(launch, MainActivity.class);
    }

    @Test
    public void refusingTheAgreementOpensTheArticlesThatWorkWithoutIt() throws Exception {
        laterRun(false);
        Activity launch = launch();
        // Refusing keeps consent unset and opens BeforeAgreeActivity instead of the main screen.
        agreement().findViewById(R.id.refuse).performClick();
        assertFalse(PrivacyUtil.isAgreed(app));
        Intent before = next(launch, BeforeAgreeActivity.class);
        assertTrue(launch.isFinishing());

        BeforeAgreeActivity basic = Robolectric.buildActivity(BeforeAgreeActivity.class, before).setup().get();
        // The basic screen lists two articles from the backend.
        TestBackend.await(() -> basic.recyclerView.getChildCount() == 2);
        assertEquals("今日要闻", ((TextView) basic.recyclerView.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Its agree button shows the agreement again; closing that records consent and starts the
        // main screen.
        basic.findViewById(R.id.agree_btn).performClick();
        agreement().findViewById(R.id.close).performClick();
        assertTrue(PrivacyUtil.isAgreed(app));
        next(basic, MainActivity.class);
    }

    @Test
    public void theAgreementsLinksOpenThePolicyPagesAndLeaveTheAgreementOpen() {
        laterRun(false);
        Activity launch = launch();
        AgreementDialog dialog = agreement();
        dialog.findViewById(R.id.privacy_policy).performClick();
        Intent privacy = next(launch, LinkFullActivity.class);
        // Each link starts LinkFullActivity with a url extra: the privacy link ends in type=2 and
        // the user agreement link in type=0.
        assertTrue(privacy.getStringExtra("url").endsWith("/NRpaisss/NRfx_yinsi2.html?type=2"));
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        dialog.findViewById(R.id.user_agreement).performClick();
        assertTrue(next(launch, LinkFullActivity.class).getStringExtra("url").endsWith("?type=0"));
        // The dialog stays showing, and consent stays unset, after the links are followed.
        assertTrue(dialog.isShowing());
        assertFalse(PrivacyUtil.isAgreed(app));
    }
}
