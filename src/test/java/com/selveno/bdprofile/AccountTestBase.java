/*
 * Base class for the account tests. Before each test it starts the test backend and clears the
 * process-wide singletons for app config, the login socket and the API user id. After each test it
 * restores the backend's users and profile collections from a fresh seed, disconnects the socket
 * and destroys every activity it launched. Subclasses open screens through launch or next so they
 * are tracked for teardown, act on views by id, poll with await and read toasts. They set up a
 * signed-in app either directly with signIn or through the real presenter with passwordLogin.
 */
package com.selveno.bdprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.LoginSocketManager;
import app.account.PasswordLoginPresenter;
import com.selveno.bdprofile.entity.LoginParam;
import json.CipherUtils;
import util.DeviceUtil;
import app.network.ApiClientConfig;
import app.state.AppConfig;
import server.AccountHandler;
import server.Backend;
import server.State;
import server.TestBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the account tests share: the backend stand-in, the app's sign-in state made new for each
 * test, screens started and driven as a user would, and what they show.
 */
public abstract class AccountTestBase {

    /**
     * Robolectric's application context; tokens, the saved user and AppConfig all read and write
     * through it.
     */
    protected final Context context = RuntimeEnvironment.getApplication();

    /**
     * Assigned in startBackend and null before it, so fields and constructors of subclasses must
     * not use it.
     */
    protected Backend backend;

    /**
     * Every controller launch creates is added here so closeScreens can destroy the screens a test
     * leaves open.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start();
        // Nulling these singletons makes the next getInstance build them anew, so a sign-in from
        // an earlier test in the same process does not carry over.
        AppConfig.instance = null;
        LoginSocketManager.instance = null;
        ApiClientConfig.getInstance().setUserId(null);
    }

    /** What a test changed on the stand-in is put back as seeded. */
    @After
    public void reseed() throws Exception {
        // The backend state is changed in place under a lock on its owner; users, follows and OA
        // users are refilled from the seed, while SMS codes, devices and identities are only
        // emptied. JUnit 4 sets no order between this and the other @After method.
        State seed = State.seeded();
        synchronized (backend.state) {
            backend.state.users.clear();
            backend.state.users.addAll(seed.users);
        }
        synchronized (backend.state.profile) {
            backend.state.profile.follows.clear();
            backend.state.profile.follows.addAll(seed.profile.follows);
            backend.state.profile.oaUsers.clear();
            backend.state.profile.oaUsers.addAll(seed.profile.oaUsers);
            backend.state.profile.smsCodes.clear();
            backend.state.profile.devices.clear();
            backend.state.profile.identities.clear();
        }
    }

    /** The process-wide sign-in state is left as a new install has it, for the tests after these. */
    @After
    public void closeScreens() {
        // The socket singleton is disconnected and dropped so the next test starts without a live
        // connection.
        if (LoginSocketManager.instance != null) {
            LoginSocketManager.instance.disconnect();
            LoginSocketManager.instance = null;
        }
        // Screens that are already destroyed are skipped, so a screen a test closed itself is not
        // taken through destroy a second time.
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        AppConfig.instance = null;
        ApiClientConfig.getInstance().setUserId(null);
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(new Intent(context, screen));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        // setup() takes the activity through create, start, resume and visible; the class is read
        // from the intent so its extras reach the activity.
        ActivityController<T> controller = (ActivityController<T>) Robolectric.buildActivity(classOf(intent), intent).setup();
        started.add(controller);
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> classOf(Intent intent) {
        try {
            // The intent must name its component; an implicit intent has none, and getComponent
            // returns null.
            return (Class<T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the given one started last, started in its turn. */
    protected Activity next(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call returns
        // the screen started after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        return launch(intent);
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        TestBackend.await(done);
    }

    /** The text of the newest toast, or null. */
    protected static String toast() {
        // The text comes from the view with id message inside the toast's view; the newest toast
        // is the only one read.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView message = toast.getView().findViewById(com.news.yingtianxia.R.id.message);
        return message.getText().toString();
    }

    protected static void awaitToast(String text) throws InterruptedException {
        // text.equals rather than toast().equals, so polling before any toast appears compares
        // against null instead of throwing.
        await(() -> text.equals(toast()));
    }

    protected State.User user(String id) {
        return backend.state.user(id);
    }

    /** Signs the app in as the stand-in's user, as a finished sign-in leaves it. */
    protected void signIn(String userId) {
        // The backend opens a session and its tokens are stored as a finished login stores them.
        // The user is built by serialising the backend's user JSON and parsing it into the app's
        // User class, so the stored fields match what the account API returns. No screen is
        // involved.
        State.Session session = backend.state.login(userId);
        ConnectorData.saveToken(session.accessToken, session.refreshToken, context);
        Gson gson = new Gson();
        UserSave.saveUser(context, gson.fromJson(gson.toJson(AccountHandler.userJson(user(userId))), User.class));
        ApiClientConfig.getInstance().setUserId(userId);
        AppConfig.getInstance(context).setLogin(true);
    }

    /**
     * Signs in by phone and password the way the login screens do (PasswordLoginPresenter): null
     * when signed in, else the server's refusal.
     */
    protected String passwordLogin(String phone, String password) throws InterruptedException {
        // Receives the first callback: a success adds null and an error adds the message, so
        // emptiness rather than content shows the call has answered.
        List<String> outcome = new ArrayList<>();
        LoginParam param = new LoginParam();
        param.setLoginType(0);
        // Phone, password and device id are encrypted with CipherUtils before sending, as the
        // login screens do; loginType 0 is what this helper sends.
        param.setUsername(CipherUtils.encrypt(phone));
        param.setPassword(CipherUtils.encrypt(password));
        param.setDistinguish(CipherUtils.encrypt(DeviceUtil.getDeviceId(context, false)));
        param.setManufacturer(DeviceUtil.getDeviceBrand());
        param.setEquipment(DeviceUtil.getSystemModel());
        new PasswordLoginPresenter(context, new PasswordLoginPresenter.PasswordLoginView() {
            @Override
            public void onLoginSuccess(User user) {
                outcome.add(null);
            }

            @Override
            public void error(int code, String message) {
                outcome.add(message);
            }

            @Override
            public void finish() {
            }
        }).login(param);
        await(() -> !outcome.isEmpty());
        // Only the first outcome is returned; any later callback is ignored.
        return outcome.get(0);
    }

    /** The code the stand-in last sent to the phone, as its owner reads it. */
    protected String smsCode(String phone) throws InterruptedException {
        // smsCodes is keyed by phone number; the helper waits until the backend has recorded a
        // code for this number, then returns the latest one stored.
        await(() -> backend.state.profile.smsCodes.containsKey(phone));
        return backend.state.profile.smsCodes.get(phone).code;
    }
}
