package com.selveno.newcircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.state.AppConfig;
import server.Backend;
import server.CircleHandler;
import server.State;
import server.TestBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the circle tests share: the backend stand-in with its circles put back as seeded after each
 * test, user 1001 signed in, screens started and driven as a user would, and what they show.
 */
public abstract class CircleTestBase {

    protected final Context context = RuntimeEnvironment.getApplication();

    protected Backend backend;

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        app.toast.ToastUtil.setAppContext(context);
        backend = TestBackend.start();
        State.Session session = backend.state.login("1001");
        ConnectorData.saveToken(session.accessToken, session.refreshToken, context);
        User user = new User();
        user.setId("1001");
        user.setName(backend.state.user("1001").name);
        UserSave.saveUser(context, user);
        AppConfig.instance = null;
    }

    @After
    public void reseed() throws Exception {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        CircleHandler.Data seed = State.seeded().circle;
        CircleHandler.Data data = backend.state.circle;
        synchronized (data) {
            data.circles.clear();
            data.circles.addAll(seed.circles);
            data.themes.clear();
            data.themes.addAll(seed.themes);
            data.comments.clear();
            data.comments.addAll(seed.comments);
            data.follows.clear();
            data.follows.addAll(seed.follows);
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The started screen recreated as after a configuration change: the new activity. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                return (T) controller.recreate().get();
            }
        }
        throw new AssertionError(activity);
    }

    /** The screen's first added fragment of that type: after recreate, the one the system restored. */
    protected static <F> F fragment(Activity activity, Class<F> type) {
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    protected Intent intent(Class<?> type) {
        return new Intent(context, type);
    }

    /** Runs the main looper until done holds; if it never does, says what the last screen shows. */
    protected void await(BooleanSupplier done) throws InterruptedException {
        try {
            TestBackend.await(done);
        } catch (AssertionError e) {
            StringBuilder texts = new StringBuilder();
            if (!started.isEmpty()) {
                texts(root(started.get(started.size() - 1).get()), texts);
            }
            throw new AssertionError("timed out; the screen shows:" + texts + "; last toast: "
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A shown text view of the screen (or dialog view) whose text is text, or null. */
    protected static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until text shows on the activity and clicks it. */
    protected void click(Activity activity, String text) throws InterruptedException {
        click(() -> root(activity), text);
    }

    /** Waits until text shows under the root and clicks it, or its nearest clickable container. */
    protected void click(java.util.function.Supplier<View> root, String text) throws InterruptedException {
        await(() -> root.get() != null && shown(root.get(), text) != null);
        View view = shown(root.get(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The view of the dialog shown last. */
    protected static View dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    protected CircleHandler.Data circles() {
        return backend.state.circle;
    }
}
