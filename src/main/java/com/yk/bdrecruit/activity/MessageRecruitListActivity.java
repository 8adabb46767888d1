/*
 * Lists the user's chat conversations, loads them from the server and mirrors them into a local
 * room store. Refresh, load-more, onRestart, web socket MESSAGE events and a successful photo
 * upload all go through getMessageList. Its loader replaces the list and writes each conversation
 * to MessageRoomStore; while no server list has arrived, the stored rooms are shown instead.
 * onSetup loads the user, connects a web socket client and fetches the user's own photo for the
 * adapter. onDestroy closes the socket, unregisters the handler and writes the loaded photo onto
 * the user.
 */
package com.yk.bdrecruit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtil;
import app.network.ApiClientConfig;

import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.yk.bdrecruit.R;
import com.yk.bdrecruit.adapter.MessageRecruitListAdapter;
import com.yk.bdrecruit.entity.ChatMessage;
import com.yk.bdrecruit.entity.MessageRoom;

import statusbar.StatusBarUtil;
import db.MessageRoomStore;
import presenter.ItemListLoader;
import presenter.PhotoLoader;
import presenter.PhotoUploader;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import io.reactivex.rxjava3.core.MaybeObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import websocket.WebSocketClient;
import websocket.WebSocketManager;

public class MessageRecruitListActivity extends NeedLoginActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener {

    public RelativeLayout backLayout;
    public ImageView backButton;
    public CustomSmartRefreshLayout refreshLayout;
    public RecyclerView messageList;
    public MessageRecruitListAdapter adapter;
    /**
     * The adapter receives this same list object. Every load clears and refills it before calling
     * notifyDataSetChanged.
     */
    public List<ChatMessage> messages = new ArrayList<>();
    public User user;
    public ItemListLoader messageListLoader;
    public ImageView headBg;
    public Handler messageHandler;
    public WebSocketClient webSocketClient;
    public String photo;
    public PhotoLoader photoLoader;
    public MessageRoomStore roomRepository;
    /**
     * Stays true until a server response with a non-null list arrives. While it is true, each
     * finished load falls back to the locally stored rooms.
     */
    public boolean firstLoad = true;
    public PhotoUploader photoUploader;

    public static void start(Context context) {
        Intent starter = new Intent(context, MessageRecruitListActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onStatusBarHeight(int statusBarHeight) {
        // The header background is 44dp plus the status bar height, and the back button is pushed
        // below the bar, because initView makes the status bar transparent.
        headBg.getLayoutParams().height = getResources().getDimensionPixelSize(com.selveno.bdviews.R.dimen.dp44) + statusBarHeight;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)backLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        // The listeners are set before autoRefresh, so the automatic refresh reaches onRefresh and
        // starts the first list load.
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();

        backButton.setOnClickListener(this);
        // The handler runs on the looper of the thread that calls initListener. It is registered
        // with WebSocketManager below and removed in onDestroy.
        messageHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A dropped connection is closed and then reconnected on the same client. Any
                // incoming message reloads the whole list rather than updating a single entry.
                switch (msg.what) {
                    case WebSocketClient.DROPPED:
                        webSocketClient.close();
                        webSocketClient.connect();
                        break;
                    case WebSocketClient.MESSAGE:
                        onRefresh(refreshLayout);
                        break;
                }
            }
        };
        WebSocketManager.getInstance().addHandler(messageHandler);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_message_recruit_list );
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        headBg = findViewById(R.id.head_bg);
        backLayout = findViewById(R.id.back);
        backButton = findViewById(R.id.back_btn);
        refreshLayout = findViewById(R.id.message_r_list_refresh);
        messageList = findViewById(R.id.message_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        messageList.setLayoutManager(manager);
        // An item's action uploads the given photo. The uploader is created on first use and
        // reused afterwards, and a successful upload reloads the list.
        adapter = new MessageRecruitListAdapter(this, messages, new MessageRecruitListAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(final String photo) {
                if (photoUploader == null) {
                    photoUploader = new PhotoUploader(MessageRecruitListActivity.this,
                            new PhotoUploader.Callback() {
                                @Override
                                public void success(String uploadedPhoto) {
                                    onRefresh(refreshLayout);
                                }

                                @Override
                                public void error(int errorCode, String error) {
                                    ToastUtil.showToast(error);
                                }

                                @Override
                                public void finish() {

                                }
                            });
                }
                photoUploader.upload(photo);
            }
        });
        messageList.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                                                        messageList.getContext(),
                                                        manager.getOrientation());
        messageList.addItemDecoration(dividerItemDecoration);
        // The store must exist before the first load finishes, because both loader callbacks use
        // it.
        roomRepository = new MessageRoomStore(this);
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onSetup() {
        // user is stored here and read again in onDestroy.
        user = UserSave.getUser(this);

        // One client per activity. Later onSetup calls reuse it and only reconnect. It uses the
        // API's host and scheme (https: wss), with the user id as the token query parameter.
        if (webSocketClient == null) {
            webSocketClient = new WebSocketClient(ApiClientConfig.getInstance().getRequestPre().replaceFirst("^http", "ws")
                    + "nettywebsocket/rms?token=" + UserSave.getUser(this).getId());
        }
        webSocketClient.connect();
        // The loaded photo url goes to the adapter and is kept in photo for onDestroy.
        loadMyPhoto();
    }

    private void getMessageList() {
        // The loader and its callbacks are created on the first call only. Later calls just run
        // loadMessages again, so every caller makes the same request.
        if (messageListLoader == null) {
            messageListLoader = new ItemListLoader(this,
                    new ItemListLoader.Callback() {
                        @Override
                        public void success(List<ChatMessage> response) {
                            if (response != null) {
                                messages.clear();
                                messages.addAll(response);
                                adapter.notifyDataSetChanged();

                                firstLoad = false;
                                for (ChatMessage chatMessage : response) {
                                    MessageRoom room = new MessageRoom();
                                    room.setMessage(chatMessage.getMessage());
                                    room.setName(chatMessage.getName());
                                    room.setCount(chatMessage.getCount());
                                    room.setSend_time(chatMessage.getSendTime());
                                    room.setType(chatMessage.getType());
                                    room.setRecipient_uid(chatMessage.getRecipientUid());
                                    room.setSender_uid(chatMessage.getSenderUid());
                                    room.setCompanyName(chatMessage.getCompanyName());
                                    // The room id is the other party's uid: the recipient's when
                                    // the current user is the sender, otherwise the sender's.
                                    // Example: for user 7, a message from 7 to 9 gives id 9, and a
                                    // message from 9 to 7 also gives 9, so both map to the same
                                    // room id.
                                    if (UserSave.getUser(MessageRecruitListActivity.this).getId().equals(chatMessage.getSenderUid())) {
                                        room.setId(chatMessage.getRecipientUid());
                                    } else {
                                        room.setId(chatMessage.getSenderUid());
                                    }
                                    roomRepository.insertRoom(room);
                                }
                            }
                        }

                        @Override
                        public void error(int errorCode, String error) {
                            ToastUtil.showToast(error);
                        }

                        @Override
                        public void finish() {
                            // Runs after success or error. It reads the store only while firstLoad
                            // is still true, meaning no non-null server list has arrived yet.
                            // After one success, later failures leave the shown list as it is.
                            if (firstLoad) {
                                // The store query is subscribed on an io thread. onSuccess hands
                                // the rooms to the UI thread, while an error or an empty result
                                // leaves the list unchanged.
                                roomRepository.getRooms(UserSave.getUser(MessageRecruitListActivity.this).getId()).subscribeOn(Schedulers.io()).subscribe(new MaybeObserver<List<MessageRoom>>() {
                                    // Rebuilds ChatMessage objects from the stored rooms, using
                                    // the same id rule as above, and replaces the list contents.
                                    public void onRoomsLoaded(List<MessageRoom> rooms) {
                                        messages.clear();
                                        for (MessageRoom room : rooms) {
                                            ChatMessage chatMessage = new ChatMessage();
                                            chatMessage.setMessage(room.getMessage());
                                            chatMessage.setName(room.getName());
                                            chatMessage.setCount(room.getCount());
                                            chatMessage.setSendTime(room.getSend_time());
                                            chatMessage.setType(room.getType());
                                            chatMessage.setRecipientUid(room.getRecipient_uid());
                                            chatMessage.setSenderUid(room.getSender_uid());
                                            chatMessage.setCompanyName(room.getCompanyName());
                                            if (UserSave.getUser(MessageRecruitListActivity.this).getId().equals(chatMessage.getSenderUid())) {
                                                chatMessage.setId(room.getRecipient_uid());
                                            } else {
                                                chatMessage.setId(room.getSender_uid());
                                            }
                                            messages.add(chatMessage);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onSuccess(final List<MessageRoom> rooms) {
                                      // Posted to the UI thread, where the list and its adapter
                                      // are read.
                                      runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              onRoomsLoaded(rooms);
                                          }
                                      });
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                                // firstLoad is already true on this branch, so the fallback stays
                                // active for the next load.
                                firstLoad = true;
                            }

                            // Both indicators are stopped whichever gesture started the load,
                            // without waiting for the store query to finish.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    });
        }
        messageListLoader.loadMessages();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getMessageList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        getMessageList();
    }

    public final void loadMyPhoto() {
        // The PhotoLoader is created on the first call and reused on later ones, as the loaders
        // above are.
        if (photoLoader == null) {
            photoLoader = new PhotoLoader(this,
                    new PhotoLoader.Callback() {
                        @Override
                        public void onPhotoLoaded(String imgUrl) {
                            photo = imgUrl;
                            adapter.setMyPhoto(imgUrl);
                        }

                        @Override
                        public void error(int errorCode, String error) {
                            ToastUtil.showToast(error);
                        }

                        @Override
                        public void finish() {

                        }
                    });
        }
        photoLoader.getMyPhoto();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a non-empty photo is written back. user is set in onSetup.
        if (!TextUtils.isEmpty(photo)) {
            user.setPhoto(photo);
        }
        // Closing the socket and removing the handler stops socket events from reaching this
        // destroyed screen.
        webSocketClient.close();
        WebSocketManager.getInstance().removeHandler(messageHandler);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen from another activity reloads the list.
        onRefresh(refreshLayout);
    }
}
