/*
 * Drives the push code under Robolectric and checks its effects through shadows: tokens against
 * the shared preferences each vendor register writes, notifications through the shadow
 * NotificationManager, and navigation through the shadow application's started-activity queue.
 * ActivityStack is a singleton that outlives a single test, so setUp empties it along with the
 * started-activity queue before each test. The deliver helper hands a payload to
 * UmengNotificationService as the Umeng channel does and requires exactly one notification with a
 * content intent. The tap and dismiss tests then fire that notification's saved intents.
 */
package push;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.news.yingtianxia.umeng.MfrMessageActivity;
import com.news.yingtianxia.umeng.NotificationClickReceiver;
import com.news.yingtianxia.umeng.OnlineNotifyActivity;
import com.news.yingtianxia.umeng.UmengNotificationService;
import com.selveno.bdelements.activity.LinkFullActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.push.HuaweiPushRegister;
import app.push.OppoPushRegister;
import app.push.VivoPushRegister;
import app.push.XiaomiPushRegister;
import app.state.ActivityStack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push: the vendor register chosen by pushType and the token it reports, a payload shown as a
 * notification, its tap and its dismissal, and a push opened through the vendor channel.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The body object gives the notification's title and text, and extra.url gives the link that a
     * tap or a vendor message must open; the asserts below repeat these same strings.
     */
    private static final String PAYLOAD = "{\"body\":{\"title\":\"早间新闻\",\"text\":\"今日要闻\"},"
            + "\"extra\":{\"url\":\"https://news.example/article/7\"}}";

    private Application app;
    /**
     * This is the system NotificationManager; the token test hides this name behind a local
     * PushManager.
     */
    private NotificationManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // An activity left over from an earlier test would make the app look as if it were running
        // and change where a tap goes.
        ActivityStack.getInstance().getActivityList().clear();
        // Without this, getNextStartedActivity could return a start made by an earlier test, and
        // aDismissNavigatesNowhere's null check would fail.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void eachVendorIsChosenByItsTypeAndReportsItsToken() throws Exception {
        // Filled by the listeners, each keyed by the type that was current when that listener was
        // set.
        Map<PushManager.PushType, String> tokens = new HashMap<>();
        // Only Huawei's token is waited for; the OPPO and VIVO entries are read after the loop as
        // they stand.
        CountDownLatch huawei = new CountDownLatch(1);
        PushManager manager = PushManager.getInstance();
        for (PushManager.PushType type : new PushManager.PushType[]{
                PushManager.PushType.OPPO, PushManager.PushType.VIVO, PushManager.PushType.HUAWEI}) {
            // Each new listener captures its own type, and Huawei comes last, so no later
            // setListener replaces its listener before the await.
            manager.setListener(new PushManager.PushListener() {
                @Override
                public void onToken(Context context, String token) {
                    tokens.put(type, token);
                    if (type == PushManager.PushType.HUAWEI) {
                        huawei.countDown();
                    }
                }

                @Override
                public void onExtras(Map data) {
                }
            });
            // The type must be current as soon as this returns, even though Huawei's token arrives
            // later.
            manager.switchPushType(app, type);
            assertEquals(type, manager.getPushType());
        }
        // Huawei asks for its token on a thread of its own.
        assertTrue(huawei.await(5, TimeUnit.SECONDS));
        // Each token must match the preferences file and key under which that vendor's register is
        // expected to store it.
        assertEquals(app.getSharedPreferences("heytap_push", 0).getString("token", null), tokens.get(PushManager.PushType.OPPO));
        assertEquals(app.getSharedPreferences("vivo_push", 0).getString("reg_id", null), tokens.get(PushManager.PushType.VIVO));
        assertEquals(app.getSharedPreferences("hms_push", 0).getString("token", null), tokens.get(PushManager.PushType.HUAWEI));

        manager.switchPushType(app, PushManager.PushType.XIAOMI);
        // For Xiaomi only the stored app id is checked, against PushManager.xiaomiAppId.
        assertEquals(PushManager.xiaomiAppId, app.getSharedPreferences("mi_push", 0).getString("app_id", null));

        // The settings switch goes to the chosen vendor.
        manager.switchPushType(app, PushManager.PushType.VIVO);
        manager.setPushEnabled(app, false);
        // Each getBoolean default is the opposite of the expected value, so a missing key fails
        // both asserts.
        assertFalse(app.getSharedPreferences("vivo_push", 0).getBoolean("push_on", true));
        manager.setPushEnabled(app, true);
        assertTrue(app.getSharedPreferences("vivo_push", 0).getBoolean("push_on", false));
    }

    @Test
    public void aPayloadShowsItsNotification() {
        Notification notification = deliver(PAYLOAD);
        // Title and text are taken from the payload's body object.
        assertEquals("早间新闻", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("今日要闻", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aTapOpensTheLinkAndCancelsTheNotification() {
        Notification notification = deliver(PAYLOAD);
        // The app is running: the link opens in place.
        ActivityStack.getInstance().getActivityList().add(Robolectric.buildActivity(Activity.class).setup().get());
        // The saved Intent of the content PendingIntent is what a tap would send, and it must name
        // OnlineNotifyActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(OnlineNotifyActivity.class.getName(), tap.getComponent().getClassName());
        // Building OnlineNotifyActivity with that intent plays the tap; it must start
        // LinkFullActivity with the url extra and cancel the notification.
        Robolectric.buildActivity(OnlineNotifyActivity.class, tap).setup();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkFullActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/article/7", opened.getStringExtra("url"));
        // Proves the notification shown by deliver was cancelled by the tap handling.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void aDismissNavigatesNowhere() {
        Notification notification = deliver(PAYLOAD);
        // The deleteIntent is sent when the notification is swiped away, so it is handed straight
        // to NotificationClickReceiver here.
        Intent dismiss = shadowOf(notification.deleteIntent).getSavedIntent();
        new NotificationClickReceiver().onReceive(app, dismiss);

        // Null is a meaningful result only because setUp cleared earlier starts.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void aVendorChannelMessageOpensItsLink() {
        // As in the tap test, a live activity on ActivityStack makes the app count as running.
        ActivityStack.getInstance().getActivityList().add(Robolectric.buildActivity(Activity.class).setup().get());
        Intent intent = new Intent(app, MfrMessageActivity.class).putExtra("body", PAYLOAD);
        // setup() runs the activity through to resumed, and during that it must read body, start
        // LinkFullActivity and finish itself.
        MfrMessageActivity activity = Robolectric.buildActivity(MfrMessageActivity.class, intent).setup().get();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkFullActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/article/7", opened.getStringExtra("url"));
        // The trampoline activity must close itself once it has passed the link on.
        assertTrue(activity.isFinishing());
    }

    /** Delivers a payload as the Umeng channel does and hands back the one notification it shows. */
    private Notification deliver(String payload) {
        Intent intent = new Intent(app, UmengNotificationService.class).putExtra("body", payload);
        // Only create() is run; onMessage is called by hand with the service as its context, so no
        // start command is needed.
        UmengNotificationService service = Robolectric.buildService(UmengNotificationService.class, intent).create().get();
        // The payload rides under the body extra, the same key MfrMessageActivity is given in the
        // vendor test.
        service.onMessage(service, intent);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Robolectric starts each test with no notifications, so any count other than one means
        // the delivery showed none or several.
        assertEquals(1, shown.size());
        // The tap test reads this PendingIntent through shadowOf, so a missing one is caught here
        // first.
        assertNotNull(shown.get(0).contentIntent);
        return shown.get(0);
    }
}
