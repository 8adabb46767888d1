/*
 * Robolectric tests of the recruitment list, chat room and media viewer against TestBackend.
 * Before each test the user 1001 is signed in with a fresh session, and a main-looper handler is
 * registered with WebSocketManager to count socket openings. After each test every activity
 * started through start is destroyed, the stored messages are reset to the seeded ones, and 1001's
 * server photo is cleared, so no test's changes reach the next. Messages from user 1002 are sent
 * over real HTTP to the backend's send endpoint, so they reach 1001 the way the server pushes
 * them.
 */
package com.yk.bdrecruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selveno.bdconnector.data.ConnectorData;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.yk.bdrecruit.activity.ImageDetailActivity;
import com.yk.bdrecruit.activity.MessageRecruitListActivity;
import com.yk.bdrecruit.activity.MessageRoomActivity;
import com.yk.bdrecruit.entity.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.state.AppConfig;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import player.PlayerManager;
import server.Backend;
import server.RecruitHandler;
import server.Sockets;
import server.State;
import server.TestBackend;
import websocket.WebSocketClient;
import websocket.WebSocketManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

/**
 * The recruitment chat against the backend stand-in, signed in as user 1001 whose one
 * conversation (with 1002) is seeded.
 */
@RunWith(RobolectricTestRunner.class)
public class RecruitTest {

    /**
     * The Robolectric application, shared by intents, tokens and the saved user.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Assigned in signIn on each test by starting the backend.
     */
    private Backend backend;

    /**
     * Every controller created by start, kept so reseed can tear each activity down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Counts the sockets opened, as the screens hear it through WebSocketManager. */
    private final int[] opened = {0};
    /**
     * Bound to the main looper, so the count changes only when the main looper runs the messages.
     */
    private final Handler watcher = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == WebSocketClient.OPENED) {
                opened[0]++;
            }
        }
    };

    @Before
    public void signIn() throws Exception {
        // The handler is added before any screen opens, so the first socket opening is counted.
        WebSocketManager.getInstance().addHandler(watcher);
        app.toast.ToastUtil.setAppContext(context);
        backend = TestBackend.start();
        State.Session session = backend.state.login("1001");
        // The session tokens and a saved user with the server's name for 1001 make the screens act
        // as signed in.
        ConnectorData.saveToken(session.accessToken, session.refreshToken, context);
        User user = new User();
        user.setId("1001");
        user.setName(backend.state.user("1001").name);
        UserSave.saveUser(context, user);
        // Cleared so each test begins with no AppConfig instance left from an earlier one.
        AppConfig.instance = null;
    }

    @After
    public void reseed() throws Exception {
        WebSocketManager.getInstance().removeHandler(watcher);
        for (ActivityController<?> controller : started) {
            // Pause, stop and destroy run in lifecycle order for each started activity.
            controller.pause().stop().destroy();
        }
        RecruitHandler.Data data = backend.state.recruit;
        // The messages list is changed under its own lock, the same lock stored uses when
        // counting.
        synchronized (data) {
            data.messages.clear();
            data.messages.addAll(State.seeded().recruit.messages);
        }
        // Undoes the photo the photo test stores on the server.
        backend.state.user("1001").photo = "";
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private MessageRoomActivity openRoom() {
        return openRoom("1002");
    }

    /**
     * The peer id fills both "id" and "sendUid"; the display name is fixed and the peer photo is
     * empty.
     */
    private MessageRoomActivity openRoom(String peer) {
        Intent intent = new Intent(context, MessageRoomActivity.class);
        intent.putExtra("id", peer);
        intent.putExtra("sendUid", peer);
        intent.putExtra("sendUidName", "第二个用户");
        intent.putExtra("anotherPhoto", "");
        return start(MessageRoomActivity.class, intent);
    }

    /**
     * Each item is cast to ChatMessage, so the list must hold only chat messages.
     */
    private static boolean shows(List<?> messages, String text) {
        for (Object item : messages) {
            if (text.equals(((ChatMessage) item).getMessage())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts stored messages whose text matches exactly; the lock keeps the list from changing
     * during the count.
     */
    private int stored(String text) {
        int count = 0;
        synchronized (backend.state.recruit) {
            for (RecruitHandler.Data.Message m : backend.state.recruit.messages) {
                if (text.equals(m.message)) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void listShowsTheConversationsWithTheirUnreadCounts() throws Exception {
        MessageRecruitListActivity list = start(MessageRecruitListActivity.class, new Intent(context, MessageRecruitListActivity.class));
        // The seeded data holds one conversation, with 1002, so the list settles at one entry.
        TestBackend.await(() -> list.messages.size() == 1);
        ChatMessage room = list.messages.get(0);
        assertEquals("1002", room.getId());
        assertEquals("第二个用户", room.getName());
        assertEquals("明天上午十点可以来面试。", room.getMessage());
        // Two unread messages, matching the seeded data, with the latest message text shown for
        // the conversation.
        assertEquals(2, room.getCount());
        assertEquals(1, list.messageList.getChildCount());
    }

    @Test
    public void aSentTextShowsInTheRoomAndIsStored() throws Exception {
        MessageRoomActivity room = openRoom();
        TestBackend.await(() -> shows(room.messages, "还在招，方便发一份简历吗？"));
        EditText input = room.findViewById(R.id.message_content);
        input.setText("好的，我明天准时到");
        // Typing text makes the send button visible; without text it is gone (see
        // anEmptyMessageIsNotSent).
        assertEquals(View.VISIBLE, room.sendButton.getVisibility());
        room.sendButton.performClick();
        TestBackend.await(() -> shows(room.messages, "好的，我明天准时到"));
        // Exactly one stored copy shows the click sent the message once.
        assertEquals(1, stored("好的，我明天准时到"));
        // The input is cleared after sending.
        assertEquals("", input.getText().toString());
    }

    /** User 1002 sends text to 1001, which the server pushes over 1001's socket. */
    private void sendFrom1002(String text) throws Exception {
        // A second session is opened for 1002, and its token authorizes the send request.
        State.Session other = backend.state.login("1002");
        Request request = new Request.Builder()
                .url("http://" + backend.address() + "/cloud/apis/recruit/api/message/send")
                .header("token", other.accessToken)
                .post(RequestBody.create("{\"recipientUid\":\"1001\",\"message\":\"" + text + "\",\"type\":1}",
                        MediaType.parse("application/json")))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Anything other than HTTP 200 fails the test before the push is waited for.
            assertEquals(200, response.code());
        }
    }

    @Test
    public void aMessagePushedOverTheSocketAppearsInTheRoom() throws Exception {
        // The list screen holds the socket; the room hears it through WebSocketManager.
        start(MessageRecruitListActivity.class, new Intent(context, MessageRecruitListActivity.class));
        MessageRoomActivity room = openRoom();
        // The room is checked only once a socket has opened, so the push below has a connection to
        // arrive on.
        TestBackend.await(() -> opened[0] > 0);

        sendFrom1002("请带上作品集");
        TestBackend.await(() -> shows(room.messages, "请带上作品集"));
        // The pushed message sits at index 0 of the room's list.
        assertEquals("请带上作品集", ((ChatMessage) room.messages.get(0)).getMessage());
    }

    @Test
    public void aSocketTheServerDropsIsConnectedAgain() throws Exception {
        start(MessageRecruitListActivity.class, new Intent(context, MessageRecruitListActivity.class));
        TestBackend.await(() -> opened[0] == 1);
        // The server's open connections are read from the backend's private "sockets" field.
        Sockets sockets = ReflectionHelpers.getField(backend, "sockets");
        for (org.java_websocket.WebSocket socket : sockets.getConnections()) {
            // Code 1001 ("going away") closes each connection from the server side.
            socket.close(1001, "going away");
        }
        // A second opening shows the client connected again after the drop.
        TestBackend.await(() -> opened[0] == 2);
    }

    @Test
    public void aMessageOfAnotherConversationIsNotWhatLeavingTheRoomMarksRead() throws Exception {
        MessageRecruitListActivity list = start(MessageRecruitListActivity.class, new Intent(context, MessageRecruitListActivity.class));
        // The room is for 1003, so the message 1002 sends below belongs to another conversation.
        MessageRoomActivity room = openRoom("1003");
        TestBackend.await(() -> opened[0] > 0 && list.messages.size() == 1);

        sendFrom1002("请带上作品集");
        // the list reloads on the pushed message; the room has heard it by then
        TestBackend.await(() -> list.messages.get(0).getCount() == 3);
        // The id of the last stored message, which is the one just sent by 1002.
        String pushed = backend.state.recruit.messages.get(backend.state.recruit.messages.size() - 1).id;
        // The room for 1003 must not take the other conversation's message as its last message id.
        assertNotEquals(pushed, room.lastMessageId);
    }

    @Test
    public void aTapOnAConversationSetsTheUsersOwnPhotoWhereTheyHaveNone() throws Exception {
        User user = UserSave.getUser(context);
        // Only the locally saved user gets a photo; the server starts with none, as reseed leaves
        // it.
        user.setPhoto("http://127.0.0.1/me.png");
        UserSave.saveUser(context, user);
        MessageRecruitListActivity list = start(MessageRecruitListActivity.class, new Intent(context, MessageRecruitListActivity.class));
        TestBackend.await(() -> list.messageList.getChildCount() == 1);

        list.messageList.getChildAt(0).performClick();
        // After the tap the server holds the local photo for 1001.
        TestBackend.await(() -> "http://127.0.0.1/me.png".equals(backend.state.user("1001").photo));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        MessageRoomActivity room = openRoom();
        TestBackend.await(() -> shows(room.messages, "还在招，方便发一份简历吗？"));
        // The stored message count before the click, compared after the send attempt.
        int before = backend.state.recruit.messages.size();
        // Without text the send button gives way to the media button.
        assertEquals(View.GONE, room.sendButton.getVisibility());
        assertEquals(View.VISIBLE, room.moreButton.getVisibility());
        // Clicking the hidden send button still runs its handler, which must store nothing.
        room.sendButton.performClick();
        // Waits for the room's sending flag before the stored count is compared.
        TestBackend.await(() -> room.sending);
        assertEquals(before, backend.state.recruit.messages.size());
    }

    @Test
    public void theViewerShowsAnImageForType2AndPlaysAVideoOtherwise() {
        // Type 2 opens the viewer as an image; the title comes from the "userName" extra.
        String url = "http://" + backend.address() + "/cloud/apis/files/a.png";
        ImageDetailActivity image = start(ImageDetailActivity.class, new Intent(context, ImageDetailActivity.class)
                .putExtra("type", 2).putExtra("url", url).putExtra("userName", "第二个用户"));
        assertEquals(View.VISIBLE, image.detailImage.getVisibility());
        assertEquals(View.GONE, image.videoView.getVisibility());
        assertEquals("第二个用户", image.titleView.getText().toString());

        String video = "http://" + backend.address() + "/cloud/apis/files/a.mp4";
        // Any other type, 5 here, opens the video player instead of the image.
        ImageDetailActivity player = start(ImageDetailActivity.class, new Intent(context, ImageDetailActivity.class)
                .putExtra("type", 5).putExtra("url", video).putExtra("userName", "第二个用户"));
        assertEquals(View.GONE, player.detailImage.getVisibility());
        assertEquals(View.VISIBLE, player.videoView.getVisibility());
        // The player manager is looked up by the viewer's tag, and its current view must be the
        // viewer's video view.
        PlayerManager manager = PlayerManager.getInstance("ImageDetailActivity");
        assertSame(player.videoView, manager.getCurrentVideoView());
        assertEquals(video, player.videoView.getUrl());
        // Any state other than IDLE shows the player was started with the URL.
        assertNotEquals(PlayerManager.PlayerState.IDLE, manager.getPlayerState());
    }
}
