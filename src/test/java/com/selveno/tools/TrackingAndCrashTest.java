/*
 * Two Robolectric tests on app-wide services. The first turns tracking off on the QtTrackManager
 * singleton, clears the events QtTrackAgent records, and shows that an article click is dropped
 * before enableSdk and recorded as "article_details_clk" after it. The second calls MyCrashHandler
 * directly with an exception and polls the crashLog folder until one non-empty report appears that
 * holds the exception and "AppVersion". It then finds the looper holding the app-exit task, checks
 * the task is due 3 s later, and removes it.
 */
package com.selveno.tools;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.quick.qt.analytics.QtTrackAgent;
import com.selveno.bdbase.MyCrashHandler;
import com.selveno.bdbase.qttrack.ArticleInfo;
import com.selveno.bdbase.qttrack.QtTrackManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tracking goes to the QtTrack SDK only once it is enabled; an uncaught exception leaves a crash
 * report.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingAndCrashTest {

    @Test
    public void trackingIsDroppedBeforeEnableSdkAndRecordedAfter() {
        Application app = RuntimeEnvironment.getApplication();
        // The app has started (MyApplication's preInit) but the privacy policy is not agreed yet.
        QtTrackManager.getInstance().enabled = false;
        // The agent's event list is static, so it is cleared to keep events from earlier tests out
        // of the checks.
        QtTrackAgent.events.clear();
        ArticleInfo info = new ArticleInfo();
        info.setId("a1");
        info.setTitle("早间新闻");

        QtTrackManager.reportArticleClick(app, info, "分享");
        // Reporting while disabled must record nothing.
        assertTrue(QtTrackAgent.events.isEmpty());

        QtTrackManager.getInstance().enableSdk();
        QtTrackManager.reportArticleClick(app, info, "分享");
        // After enabling, the same click is recorded, and it is the first event since the list was
        // cleared.
        assertEquals("article_details_clk", QtTrackAgent.events.get(0));
    }

    @Test
    public void anUncaughtExceptionLeavesTheCrashReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // Crash reports are looked for in the app's external "crashLog" folder.
        File dir = app.getExternalFilesDir("crashLog");

        // The handler is called directly on the test thread, so no real uncaught exception is
        // thrown.
        new MyCrashHandler(app).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        // One 10-second deadline covers both polling loops below.
        long end = System.currentTimeMillis() + 10_000;
        File[] logs = dir.listFiles();
        // Polls every 20 ms until a report file exists and has content, because the report is
        // written after the handler returns.
        while ((logs == null || logs.length == 0 || logs[0].length() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            logs = dir.listFiles();
        }
        assertEquals(1, logs.length);
        String report = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report.contains("IllegalStateException: boom"));
        assertTrue(report.contains("AppVersion"));

        // The toast's thread closes the app (System.exit) 3 s on: that is checked, then taken back, so
        // that it cannot end the test run.
        Looper toastLooper = null;
        while (toastLooper == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // A non-main looper with a task due after now belongs to the toast's thread, which
                // holds the delayed exit.
                if (looper != Looper.getMainLooper() && shadowOf(looper).getNextScheduledTaskTime().compareTo(Duration.ZERO) > 0) {
                    toastLooper = looper;
                }
            }
        }
        // The exit task is due exactly 3000 ms after the current uptime.
        assertEquals(3000, shadowOf(toastLooper).getNextScheduledTaskTime().toMillis() - android.os.SystemClock.uptimeMillis());
        new Handler(toastLooper).removeCallbacksAndMessages(null);
    }
}
