/*
 * Shows one live room and keeps it updated. The live arrives either as a parcel from start or is
 * fetched by id after startWithId; once it is known, showLive starts the player, loads the anchor
 * and chat lists and opens the room's socket, and onMessageReceived routes each socket text to the
 * two list fragments or to showRedPack. A lucky packet is stored in redPackInfo and counted down
 * on the main handler by re-posting the countDown runnable, which calls draw at the end if the
 * user joined. onDestroy stops the count down, closes the socket and releases the player by tag.
 */
package com.selveno.bdlive.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.Result;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdlive.R;
import com.selveno.bdlive.dialog.OperationTextMsgDialog;
import com.selveno.bdlive.entity.HDLive;
import com.selveno.bdlive.entity.LiveMessage;
import com.selveno.bdlive.entity.MsgTop;
import com.selveno.bdlive.entity.PacketDrawParam;
import com.selveno.bdlive.entity.RedPackInfo;
import com.selveno.bdlive.fragment.OperationAnchorListFragment;
import com.selveno.bdlive.fragment.OperationChartListFragment;
import com.selveno.bdlive.view.ActivityHorizontalPanel;
import com.selveno.bdlive.view.luckpack.LuckPackDialog2;
import com.selveno.bdlive.view.luckpack.LuckPackFailDialog;
import com.selveno.bdplayer.view.VideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.live.LiveModuleApi;
import app.live.listener.OperationLiveChatListener;
import app.network.ApiObserver;
import app.network.RetrofitFactory;
import app.toast.ToastUtil;
import background.IoScheduler;
import chat.ChatSocketManager;
import date.DurationFormatter;
import mainthread.MainScheduler;
import player.PlayerManager;

/**
 * A live room: the live on the player, the anchor's messages and the chat below it, both kept up
 * to date by the room's socket, a message box that sends to the chat, and the room's lucky packet
 * (join it, and it is drawn when its time is up).
 */
public class OperationLiveActivity extends BaseActivity {
    /**
     * Combines the class name with this instance's hash code; the same string is given to the
     * panel, names the video view and is passed to PlayerManager.release in onDestroy.
     */
    public final String tag = OperationLiveActivity.class.getName() + hashCode();
    public HDLive live;
    public User user;
    public VideoView videoView;
    public ActivityHorizontalPanel panel;
    public TextView titleView;
    public ImageView redPackView;
    public OperationAnchorListFragment anchorFragment;
    public OperationChartListFragment chartFragment;
    public OperationTextMsgDialog msgDialog;
    public LuckPackDialog2 luckPackDialog;
    public LuckPackFailDialog failDialog;
    public RedPackInfo redPackInfo;
    public OperationLiveChatListener chatListener;
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread, where showRedPack
     * and countDown touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held once in a field because an expression like this::countDown is not guaranteed to yield
     * the same object twice, and removeCallbacks in showRedPack and onDestroy only cancels the
     * very instance that was posted.
     */
    public final Runnable countDown = this::countDown;

    public static void start(Context context, HDLive live) {
        Intent intent = new Intent(context, OperationLiveActivity.class);
        // initData reads this back with getParcelableExtra("data"), so a live passed here is shown
        // without a network request.
        intent.putExtra("data", live);
        context.startActivity(intent);
    }

    public static void startWithId(Context context, String id) {
        Intent intent = new Intent(context, OperationLiveActivity.class);
        // With only an id there is no "data" extra, so initData fetches the live from the server.
        intent.putExtra("id", id);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A text from the room's socket: {"type": chat | anchor | delete | top | redpack, "data": ...}.
     */
    public static void onMessageReceived(OperationLiveActivity activity, User user, String message) {
        // Expects a JSON object; its type picks where the data goes, and any type not listed falls
        // to the default branch and is dropped.
        JsonObject json = JsonParser.parseString(message).getAsJsonObject();
        String type = json.get("type").getAsString();
        Gson gson = new Gson();
        switch (type) {
            case "chat":
                activity.chartFragment.postMessage(gson.fromJson(json.get("data"), LiveMessage.class));
                break;
            case "anchor":
                activity.anchorFragment.postMessage(gson.fromJson(json.get("data"), LiveMessage.class));
                break;
            // A delete carries only the message id, and both lists are told since the message may
            // sit in either.
            case "delete":
                String id = json.getAsJsonObject("data").get("id").getAsString();
                activity.anchorFragment.postUpdate(id);
                activity.chartFragment.postUpdate(id);
                break;
            case "top":
                activity.anchorFragment.setTop(gson.fromJson(json.get("data"), MsgTop.class));
                break;
            case "redpack":
                RedPackInfo info = gson.fromJson(json.get("data"), RedPackInfo.class);
                // Posted to the main-looper handler, so showRedPack's view changes and the start
                // of the count down run on the UI thread whatever thread this is called on.
                activity.handler.post(() -> activity.showRedPack(info));
                break;
            default:
                break;
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_operation_live);
    }

    @Override
    public void initView() {
        videoView = findViewById(R.id.live_player);
        titleView = findViewById(R.id.live_title);
        redPackView = findViewById(R.id.red_pack_float);
        panel = new ActivityHorizontalPanel(this, tag);
        // Back and close both just finish the activity; the player itself is released in
        // onDestroy.
        panel.setCallback(new com.selveno.bdplayer.pannel.AbsControlPanel.BackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        panel.setPanelListener(new ActivityHorizontalPanel.PanelListener() {
            @Override
            public void onShareClick() {
            }

            @Override
            public void onChartMessageClick() {
                showMessageBox();
            }
        });
        videoView.setName(tag);
        videoView.setControlPanel(panel);

        anchorFragment = new OperationAnchorListFragment();
        chartFragment = new OperationChartListFragment();
        // Both fragments share one container with the chat one hidden, so the anchor list shows
        // first; commitNow attaches them at once, before the requests started in initData can call
        // setData on them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, anchorFragment)
                .add(R.id.fragment_container, chartFragment)
                .hide(chartFragment)
                .commitNow();
        findViewById(R.id.tab_anchor).setOnClickListener(v -> showList(true));
        findViewById(R.id.tab_chat).setOnClickListener(v -> showList(false));
        findViewById(R.id.chart_message).setOnClickListener(v -> showMessageBox());
        // The floating icon only reopens the dialog once a packet has arrived; the lambda reads
        // luckPackDialog at click time, so creating it below is still in time.
        redPackView.setOnClickListener(v -> {
            if (redPackInfo != null) {
                luckPackDialog.show();
            }
        });
        luckPackDialog = new LuckPackDialog2(this);
        failDialog = new LuckPackFailDialog(this);
    }

    @Override
    public void initData() {
        // user is null when nobody is signed in; showLive then opens the socket with a null user
        // id.
        user = UserSave.getUser(this);
        live = getIntent().getParcelableExtra("data");
        // A live passed through start is shown at once; otherwise the id from startWithId is
        // looked up.
        if (live != null) {
            showLive();
        } else {
            RetrofitFactory.forApp(this).getRetrofit().create(LiveModuleApi.class)
                    .getLive(getIntent().getStringExtra("id"))
                    .subscribeOn(IoScheduler.get())
                    .observeOn(MainScheduler.get())
                    .subscribe(new ApiObserver<Result<HDLive>>(this) {
                        @Override
                        public void onSuccess(Result<HDLive> result) {
                            // On a non-200 code or empty data only a toast shows; live stays null,
                            // so nothing plays and no socket opens.
                            if (result.getCode() == 200 && result.getData() != null) {
                                live = result.getData();
                                showLive();
                            } else {
                                ToastUtil.showToast(result.getMsg());
                            }
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }

    /**
     * Needs live to be set; it plays the live address, loads both message lists with two separate
     * requests, and keeps chatListener so onDestroy can close this socket.
     */
    public final void showLive() {
        titleView.setText(live.getName());
        panel.setData(live);
        videoView.setUp(live.getLiveUrl());
        videoView.play();
        loadMessages(1);
        loadMessages(2);
        chatListener = new OperationLiveChatListener(this, user);
        ChatSocketManager.open(live.getId(), user == null ? null : user.getId(), chatListener);
    }

    /**
     * Type 1 the anchor's messages, 2 the chat.
     */
    public final void loadMessages(int type) {
        RetrofitFactory.forApp(this).getRetrofit().create(LiveModuleApi.class)
                .getMessages(live.getId(), type)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<List<LiveMessage>>>(this) {
                    @Override
                    public void onSuccess(Result<List<LiveMessage>> result) {
                        // A failed or empty response leaves the list as it was; any type other
                        // than 1 fills the chat list.
                        if (result.getCode() == 200 && result.getData() != null) {
                            if (type == 1) {
                                anchorFragment.setData(result.getData());
                            } else {
                                chartFragment.setData(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * After each call exactly one of the two fragments is visible.
     */
    public final void showList(boolean anchor) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (anchor) {
            transaction.show(anchorFragment).hide(chartFragment);
        } else {
            transaction.show(chartFragment).hide(anchorFragment);
        }
        transaction.commitNow();
    }

    public final void showMessageBox() {
        // The dialog is made once and reused, so its send listener is set only the first time.
        if (msgDialog == null) {
            msgDialog = new OperationTextMsgDialog(this, R.style.operation_text_msg_style);
            msgDialog.setCanSelectImage(false);
            msgDialog.setmOnTextSendListener(new OperationTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    sendMessage(msg);
                }

                @Override
                public void dismiss(String editText) {
                }
            });
        }
        msgDialog.showInput(null, 0);
    }

    /**
     * Sends an HTML message to the room's chat; it comes back over the socket.
     */
    public final void sendMessage(String content) {
        // The request body has two keys, liveId and content, with content sent as typed.
        Map<String, String> message = new HashMap<>();
        message.put("liveId", live.getId());
        message.put("content", content);
        RetrofitFactory.forApp(this).getRetrofit().create(LiveModuleApi.class).sendMessage(message)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<LiveMessage>>(this) {
                    @Override
                    public void onSuccess(Result<LiveMessage> result) {
                        // Only a failure is reported; a success adds nothing to the list here.
                        if (result.getCode() != 200) {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * The room's lucky packet: the dialog shows it with its count down, which draws it at its end.
     */
    public final void showRedPack(RedPackInfo info) {
        redPackInfo = info;
        // The icon stays visible so the dialog can be reopened after it is closed, until draw
        // hides it.
        redPackView.setVisibility(View.VISIBLE);
        luckPackDialog.setData(info);
        luckPackDialog.show();
        // Removing first makes a new packet replace any running count down instead of starting a
        // second chain of ticks.
        handler.removeCallbacks(countDown);
        handler.post(countDown);
    }

    public final void countDown() {
        // Milliseconds to the packet's end by the device clock; each tick recomputes it, so a late
        // tick does not make the count down drift.
        long left = redPackInfo.getEndTimeLong() - System.currentTimeMillis();
        if (left > 0) {
            luckPackDialog.setCountDownText(DurationFormatter.formatTime(left / 1000));
            // The wait is at most a second and never past the end: with 2500 ms left it shows
            // formatTime(2) and waits 1000, at 1500 it shows 1 and waits 1000, at 500 it shows 0
            // and waits 500, and the next tick lands on the end.
            handler.postDelayed(countDown, Math.min(1000, left));
        } else {
            luckPackDialog.setCountDownText("00:00");
            // Only a packet the user joined is drawn; otherwise the dialog just shows 00:00 and
            // the icon stays.
            if (redPackInfo.isParticipated()) {
                draw();
            }
        }
    }

    /**
     * Asks the server for the draw's result: a prize is told in a toast, anything else in the
     * fail dialog.
     */
    public final void draw() {
        RetrofitFactory.forApp(this).getRetrofit().create(LiveModuleApi.class)
                .draw(new PacketDrawParam(redPackInfo.getId(), live.getId()))
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<Result<String>>(this) {
                    @Override
                    public void onSuccess(Result<String> result) {
                        // Any answer from the server closes the dialog and hides the icon, so the
                        // packet cannot be opened again.
                        luckPackDialog.dismiss();
                        redPackView.setVisibility(View.GONE);
                        if (result.getCode() == 200) {
                            // On success the data string is the text shown to the user.
                            ToastUtil.showToast(result.getData());
                        } else {
                            failDialog.setData(result.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the count down so no tick runs against a destroyed activity; the socket is closed
        // only if showLive ran, since chatListener is set there.
        handler.removeCallbacks(countDown);
        if (chatListener != null) {
            ChatSocketManager.close(chatListener);
        }
        PlayerManager.release(tag, this);
        super.onDestroy();
    }
}
