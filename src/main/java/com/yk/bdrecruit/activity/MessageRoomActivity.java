/*
 * Runs a one-to-one chat screen between the logged-in user and one peer, whose ids, phone, names
 * and avatars arrive as intent extras. After initView builds the views, initData registers a
 * socket handler and looks up the last stored message; that triggers loadMessages, which pages
 * from the local ChatMessageStore and may fetch history or newer messages from the server through
 * loaders. Every path writes into the shared messages list that the adapter renders; new messages
 * go in at index 0, which the reversed layout shows at the bottom. Sending and media upload end in
 * sendMessage, and lastMessageId is reported as read in onPause.
 */
package com.yk.bdrecruit.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClientConfig;
import app.toast.ToastUtil;

import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdfiles.entity.Files;
import com.selveno.bdviews.dialog.BottomSelectDialogButtonStyle;
import com.selveno.bdviews.refresh.CustomSmartRefreshLayout;
import com.selveno.emjio.widget.EmojiBoard;
import com.yk.bdrecruit.R;
import com.yk.bdrecruit.adapter.MessageRecruitRUAdapter;
import com.yk.bdrecruit.entity.BlackUser;
import com.yk.bdrecruit.entity.CompanyPosition;
import com.yk.bdrecruit.entity.ChatMessage;
import com.yk.bdrecruit.entity.Messages;

import chat.ChatMessageStore;

import util.DensityUtil;

import util.file.FileUtil;

import files.upload.FileUploader;
import files.upload.UploadUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import keyboard.KeyboardUtil;

import presenter.BlackListHelper;
import presenter.HistoryLoader;
import presenter.MessageSender;
import presenter.NewerMessageLoader;
import presenter.PhotoLoader;
import presenter.PositionLoader;
import presenter.ReadReporter;
import presenter.RetestNotifier;
import presenter.VideoUploader;

import select.ItemSelectDialog;

import statusbar.StatusBarUtil;

import websocket.WebSocketClient;
import websocket.WebSocketManager;

import widget.CommonDialog;
import widget.KeyboardHeightObserver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is its own click, refresh and permission listener, so the single onClick below
 * tells views apart by identity rather than by id.
 */
public class MessageRoomActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, EasyPermissions.PermissionCallbacks {
    public WebSocketClient webSocketClient;
    public Handler socketHandler;
    public RecyclerView messageList;
    public LinearLayout pageLayout;
    public LinearLayout interviewLayout;
    public LinearLayout retestLayout;
    public LinearLayout roleLayout;
    public ImageView emojiButton;
    public ImageView callButton;
    public ImageView moreButton;
    public Button sendButton;
    public EmojiBoard emojiBoard;
    public EditText messageInput;
    public ImageView backButton;
    /**
     * Stays -1 when the intent carries no account type; loadMessages can adopt a value later, and
     * getUserRole shows the role panel only for 2.
     */
    public int accountType = -1;
    public BlackListHelper blackListHelper;
    public RetestNotifier retestNotifier;
    public VideoUploader videoUploader;
    public MessageSender messageSender;
    public CustomSmartRefreshLayout refreshLayout;
    public TextView titleView;
    public ImageView blackButton;
    public PositionLoader positionLoader;
    public NewerMessageLoader newerMessageLoader;
    public HistoryLoader historyLoader;
    public PhotoLoader photoLoader;
    public ReadReporter readReporter;
    /**
     * pageOffset and pageSize both grow by 50 at the end of each loadMessages call, so successive
     * local queries use (0,50), (50,100), (100,150).
     */
    public int pageOffset = 0;
    public int pageSize = 50;
    public int pendingCount = 0;
    /**
     * Raw list shared by reference with the adapter; index 0 is the newest message, and older
     * pages are appended at the end.
     */
    public List messages = new ArrayList();
    public boolean canLoadMore = true;
    /**
     * Set in initView to a quarter of the screen height; any keyboard height above it counts as
     * the keyboard being open.
     */
    public int keyboardThreshold = 0;
    /**
     * True while no send is in flight; sendMessage clears it before sending and only the sender's
     * finish callback sets it back.
     */
    public boolean sending = true;
    /**
     * Same gate as sending, but for the blacklist check: cleared in toggleBlacklist and restored
     * in the helper's finish callback.
     */
    public boolean blackCheckIdle = true;
    public MessageRecruitRUAdapter adapter;
    public User currentUser;

    public BottomSelectDialogButtonStyle blacklistDialog;

    public BottomSelectDialogButtonStyle mediaDialog;
    public String senderName;

    public String peerUid;
    public String myPhoto;
    /**
     * Id of the newest message known for this room; it anchors the newer-message fetch and is what
     * onPause reports as read.
     */
    public String lastMessageId;
    public String peerPhoto;
    public String roomId;
    public String phone;

    public ChatMessageStore messageStore;

    public CommonDialog retestDialog;

    /**
     * Pads the page by the status bar height, because initView makes the status bar transparent
     * and content would otherwise sit under it.
     */
    @Override
    public void onStatusBarHeight(int statusBarHeight) {
        pageLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_message_room);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        // For example, a 2400 px tall screen gives a threshold of 600 px.
        keyboardThreshold = DensityUtil.getScreenHeight(this) / 4;
        pageLayout = findViewById(R.id.page_out);
        interviewLayout = findViewById(R.id.cloud_interview);
        retestLayout = findViewById(R.id.retest);
        messageList = findViewById(R.id.room_message);
        emojiButton = findViewById(R.id.emjio);
        callButton = findViewById(R.id.calling);
        moreButton = findViewById(R.id.more_plus);
        sendButton = findViewById(R.id.send);
        emojiBoard = findViewById(R.id.emoji_board);
        messageInput = findViewById(R.id.message_content);
        roleLayout = findViewById(R.id.role_show);
        backButton = findViewById(R.id.back_btn);
        refreshLayout = findViewById(R.id.message_list_refresh);
        titleView = findViewById(R.id.title);
        blackButton = findViewById(R.id.is_black);

        // These extra keys must match the ones written by startMessageRoom.
        Intent intent = getIntent();
        roomId = intent.getStringExtra("id");
        peerUid = intent.getStringExtra("sendUid");
        phone = intent.getStringExtra("phone");
        peerPhoto = intent.getStringExtra("sendUidPhoto");
        senderName = intent.getStringExtra("sendUidName");
        accountType = intent.getIntExtra("accountType", -1);

        // startMessageRoom stores its myPhoto argument under this key; when it is empty, the own
        // avatar is fetched and the adapter is rebuilt once it arrives, because the avatar URLs
        // are passed in when the adapter is constructed.
        myPhoto = intent.getStringExtra("anotherPhoto");
        if (TextUtils.isEmpty(myPhoto)) {
            if (photoLoader == null) {
                photoLoader = new PhotoLoader(this, new PhotoLoader.Callback() {
                    @Override
                    public void finish() {
                        // The adapter is also rebuilt when loading ends without a photo, with
                        // myPhoto still empty, so the list always gets an adapter from this path.
                        adapter = new MessageRecruitRUAdapter(MessageRoomActivity.this, messages, peerPhoto, myPhoto);
                        messageList.setAdapter(adapter);
                        adapter.setRole(accountType);
                    }

                    @Override
                    public void onPhotoLoaded(String photo) {
                        myPhoto = photo;
                        adapter = new MessageRecruitRUAdapter(MessageRoomActivity.this, messages, peerPhoto, myPhoto);
                        messageList.setAdapter(adapter);
                        adapter.setRole(accountType);
                    }

                    @Override
                    public void error(int code, String message) {
                    }
                });
            }
            photoLoader.getMyPhoto();
        }
        // Hidden by default; getUserRole makes it visible for account type 2.
        roleLayout.setVisibility(View.GONE);
        titleView.setText(senderName);
        listenKeyboardHeight();

        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);

        // Local message database used for paging, for the last-message lookup and for every
        // saveMessage call.
        messageStore = new ChatMessageStore(this);

        currentUser = UserSave.getUser(this);
    }

    /**
     * When the reported height is above the threshold, the keyboard is open: the emoji button is
     * deselected and the board grows to the keyboard's height, reserving that space below the
     * input. When the height falls below the threshold, the board collapses to 0 only if the emoji
     * button is not selected; otherwise it keeps its emoji height. For example, with a threshold
     * of 600 a height of 900 animates the board to 900, and a later height of 0 animates it back
     * to 0.
     */
    public final void listenKeyboardHeight() {
        new KeyboardHeightObserver(this).init().setHeightListener(new KeyboardHeightObserver.HeightListener() {
            @Override
            public void onHeightChanged(int height) {
                if (height > keyboardThreshold) {
                    emojiButton.setSelected(false);
                    animateBoardHeight(emojiBoard.getLayoutParams().height, height);
                } else {
                    if (!emojiButton.isSelected()) {
                        animateBoardHeight(emojiBoard.getLayoutParams().height, 0);
                    }
                }
            }
        });
    }

    /**
     * The handler is bound to the looper of the calling thread, which is the UI thread when called
     * from initData. It is registered with the shared manager and removed again in onDestroy.
     */
    private void initWebSocket() {
        WebSocketManager webSocketManager = WebSocketManager.getInstance();

        socketHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    // The fields message, type, senderUid, recipientUid and id are read with
                    // getString/getInt, which throw JSONException when a field is missing, so such
                    // a payload is dropped by the catch below; sendTime is optional.
                    case WebSocketClient.MESSAGE:
                        // msg.obj carries an incoming chat message as JSON
                        try {
                            JSONObject json = new JSONObject((String) msg.obj);
                            ChatMessage ml = new ChatMessage();
                            ml.setMessage(json.getString("message"));
                            ml.setType(json.getInt("type"));
                            ml.setSenderUid(json.getString("senderUid"));
                            ml.setRecipientUid(json.getString("recipientUid"));
                            ml.setId(json.getString("id"));
                            if (json.has("sendTime")) {
                                ml.setSendTime(json.getString("sendTime"));
                            }
                            ml.setAccountType(accountType);
                            // Every incoming message is persisted, even one that belongs to
                            // another conversation; only the display below is filtered.
                            saveMessage(ml);
                            // Accepts both directions, peer to current user and current user to
                            // peer, so the user's own messages sent from elsewhere appear here
                            // too.
                            if ((peerUid.equals(ml.getSenderUid()) && currentUser.getId().equals(ml.getRecipientUid())) || (currentUser.getId().equals(ml.getSenderUid()) && peerUid.equals(ml.getRecipientUid()))) {
                                // Only this room's messages move what leaving the room marks read.
                                lastMessageId = ml.getId();
                                // Inserting at 0 and then notifying position 0 keeps the adapter
                                // in step with the list, and the scroll brings the new bottom
                                // message into view.
                                messages.add(0, ml);
                                adapter.notifyItemInserted(0);
                                messageList.scrollToPosition(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 100:
                        // Builds the client lazily without connecting it. The URL is the API
                        // prefix with its leading "http" replaced by "ws", so "https" becomes
                        // "wss" because only the first four characters are swapped; the path and
                        // the user id as token are then appended.
                        if (webSocketClient == null) {
                            webSocketClient = new WebSocketClient(ApiClientConfig.getInstance().getRequestPre().replaceFirst("^http", "ws") + "nettywebsocket/rms?token=" + UserSave.getUser(MessageRoomActivity.this).getId());
                        }
                        break;
                    case WebSocketClient.DROPPED:
                        // Same lazy construction as the case above, followed by the connect and
                        // close pair that onResume also runs.
                        if (webSocketClient == null) {
                            webSocketClient = new WebSocketClient(ApiClientConfig.getInstance().getRequestPre().replaceFirst("^http", "ws") + "nettywebsocket/rms?token=" + UserSave.getUser(MessageRoomActivity.this).getId());
                        }
                        webSocketClient.connect();
                        closeWebSocket();
                        break;
                    default:
                        break;
                }
            }
        };

        webSocketManager.addHandler(socketHandler);
    }

    /**
     * Requires webSocketClient to be non-null; both callers either check it or create it first.
     */
    private void closeWebSocket(){
        webSocketClient.close();
    }

    /**
     * Loads the positions for this room and, when one is selected, turns it into a type 4 message
     * whose text is a six-field JSON string. The message is appended to the end of the list and
     * saved locally.
     */
    private void sendPositionCard() {
        if (positionLoader == null) {
            positionLoader = new PositionLoader(this, new PositionLoader.Callback() {
                @Override
                public void onPositionSelected(CompanyPosition companyPosition) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("companyName", companyPosition.getCompany().getName());
                        jsonObject.put("position", companyPosition.getPosition());
                        jsonObject.put("requirement", companyPosition.getRequirement());
                        jsonObject.put("salary", companyPosition.getSalary());
                        jsonObject.put("education", companyPosition.getEducation());
                        jsonObject.put("experience", companyPosition.getExperience());

                        ChatMessage ml = new ChatMessage();
                        ml.setMessage(jsonObject.toString());
                        // The room id is used as the message id here, not a server-assigned id.
                        ml.setId(roomId);
                        ml.setType(4);
                        messages.add(ml);
                        saveMessage(ml);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void finish() {
                }

                @Override
                public void error(int code, String message) {
                }
            });
        }
        positionLoader.loadPosition(roomId);
    }

    /**
     * Shows the role panel for account type 2, then looks up the last stored message between peer
     * and user on the io scheduler. If a row is found, its id becomes lastMessageId, so
     * loadMessages will take the newer-message branch. If no row is found (onComplete),
     * loadMessages runs with lastMessageId unchanged, which lets the history branch fire on an
     * empty room. onError starts no load at all, and loadMessages is entered from the io thread in
     * both of the other cases.
     */
    @SuppressLint("AutoDispose")
    private void getUserRole() {
        if (accountType == 2) {
            roleLayout.setVisibility(View.VISIBLE);
        }
        messageStore.getLastMessage(peerUid, UserSave.getUser(this).getId())
                .subscribeOn(Schedulers.io())
                .subscribe(new MaybeObserver<Messages>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Messages lastMessage) {
                        lastMessageId = lastMessage.getId();
                        loadMessages(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        loadMessages(false);
                    }
                });
    }

    /**
     * Copies only message, recipient, sender, id, send time and type into a storage row; the
     * account type is not part of the row.
     */
    public void saveMessage(ChatMessage ml){
        Messages stored = new Messages();
        stored.setMessage(ml.getMessage());
        stored.setRecipient_uid(ml.getRecipientUid());
        stored.setSender_uid(ml.getSenderUid());
        stored.setId(ml.getId());
        stored.setSend_time(ml.getSendTime());
        stored.setType(ml.getType());
        messageStore.insert(stored);
    }

    /**
     * Registers the socket handler first, then starts the asynchronous role and last-message
     * lookup, and finally attaches the layout manager and, if needed, the adapter.
     */
    @Override
    public void initData() {
        initWebSocket();
        getUserRole();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);

        // Reverse layout puts adapter position 0, the newest message, at the bottom of the screen.
        mLinearLayoutManager.setReverseLayout(true);
        mLinearLayoutManager.setStackFromEnd(true);

        messageList.setLayoutManager(mLinearLayoutManager);
        // The PhotoLoader callbacks may already have set an adapter; otherwise one is built here
        // with whatever myPhoto the intent supplied.
        if (adapter == null) {
            adapter = new MessageRecruitRUAdapter(this, messages, peerPhoto, myPhoto);
            messageList.setAdapter(adapter);
            adapter.setRole(accountType);
        }
    }

    @Override
    public void initListener() {
        interviewLayout.setOnClickListener(this);
        retestLayout.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        messageInput.setOnClickListener(this);
        backButton.setOnClickListener(this);
        pageLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        blackButton.setOnClickListener(this);

        // Forwards list touches to the refresh layout and returns false, so the list still handles
        // its own scrolling.
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                refreshLayout.onTouchEvent(event);
                return false;
            }
        });

        emojiBoard.setItemClickListener(new EmojiBoard.EmojiItemClickListener() {
            @Override
            public void onClick(String emojiCode) {
                // The emoji board sends "/DEL" for its delete key; a simulated DEL key press
                // removes the character before the cursor, just as the keyboard would.
                if (emojiCode.equals("/DEL")) {
                    messageInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    // Inserts the emoji at the selection start, then moves the cursor to the end
                    // of the text.
                    messageInput.getText().insert(messageInput.getSelectionStart(), emojiCode);
                    messageInput.requestFocus();
                    messageInput.setSelection(messageInput.getText().length());
                }
            }
        });

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty input swaps the more button for the send button; clearing the input
                // swaps them back.
                if (messageInput.getText().length() > 0) {
                    moreButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.GONE);
                    moreButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * ACTION_CALL dials straight away and needs CALL_PHONE. Without it, the permission is
     * requested under code 0x9803, and onPermissionsGranted places the same call once it is
     * granted; a denial does nothing.
     */
    public final void callPhone() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } else {
            EasyPermissions.requestPermissions(this, "请求拨打电话", 0x9803, perms);
        }
    }

    /**
     * Starts the external app with this package name in a new task when it is installed, and shows
     * a toast otherwise. If the app is installed but has no launch intent, nothing happens.
     */
    public final void openTencentMeeting() {
        String packageName = "com.tencent.wemeet.app";

        if (isPackageInstalled(packageName)) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
        } else {
            ToastUtil.showToast("请先安装腾讯会议App");
        }
    }

    /**
     * Scans the installed package list for an exact name match. On Android 11 and later, that list
     * only contains packages visible to this app under the package visibility rules.
     */
    public final boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the request code used by callPhone leads to a call.
        if (requestCode == 0x9803) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
    }

    /**
     * Focuses the input, then hides the keyboard from whatever view has focus. Toggles the board
     * between 0 and 208 dp converted to pixels. The selected state of the emoji button is what
     * stops listenKeyboardHeight from collapsing the board when the keyboard goes away.
     */
    public final void toggleEmojiBoard() {
        messageInput.requestFocus();
        View currentFocus = getWindow().getDecorView().findFocus();
        if (currentFocus != null) {
            KeyboardUtil.hideKeyboard(currentFocus);
        }
        if (emojiButton.isSelected()) {
            emojiButton.setSelected(false);
            animateBoardHeight(emojiBoard.getLayoutParams().height, 0);
        } else {
            emojiButton.setSelected(true);
            animateBoardHeight(emojiBoard.getLayoutParams().height, DensityUtil.dp2px(this, 208f));
        }
    }

    /**
     * A 150 ms animator writes each intermediate height into the board's layout params and
     * requests a layout. Starting from the current height lets a new animation continue from
     * wherever the board is. Scrolling to position 0 on every frame keeps the newest message
     * visible while the board changes size.
     */
    public final void animateBoardHeight(int startHeight, int endHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                emojiBoard.getLayoutParams().height = (int) animation.getAnimatedValue();
                emojiBoard.requestLayout();

                messageList.invalidate();
                messageList.scrollToPosition(0);
            }
        });
        valueAnimator.setDuration(150);
        valueAnimator.start();
    }

    /**
     * A pull-to-refresh loads the next older local page and marks the call as a refresh, so the
     * list is not scrolled back to the newest message.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.loadMessages(true);
    }

    /**
     * Queries the local store with the current offset and size, converts each row into a
     * ChatMessage on the UI thread and appends it to the older end of the list. The server part
     * depends on state. With no lastMessageId, offset 0 and an empty list, the full history is
     * fetched. With offset 0 otherwise, only messages newer than lastMessageId are fetched. Later
     * pages use only local data. The paging counters advance at the end of every call.
     */
    public final void loadMessages(boolean refresh) {
        messageStore.getMessages(peerUid, UserSave.getUser(this).getId(), pageOffset, pageSize)
                .subscribeOn(Schedulers.io())
                .subscribe(new MaybeObserver<List<Messages>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<Messages> stored) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (Messages value : stored) {
                                    ChatMessage ml = new ChatMessage();
                                    ml.setSenderUid(value.getSender_uid());
                                    ml.setRecipientUid(value.getRecipient_uid());
                                    ml.setMessage(value.getMessage());
                                    ml.setSendTime(value.getSend_time());
                                    ml.setType(value.getType());
                                    // Adopts an account type from a loaded message only while none
                                    // is known, and pushes it to the adapter at once.
                                    if (accountType == -1 && ml.getAccountType() != -1) {
                                        accountType = ml.getAccountType();
                                        adapter.setRole(accountType);
                                    }
                                    messages.add(ml);
                                }
                                if (adapter != null) {
                                    // A non-refresh load always jumps to the newest message. A
                                    // refresh jumps only when the offset is 0, so pulling for
                                    // older pages keeps the current scroll position.
                                    if (!refresh || pageOffset == 0) {
                                        messageList.scrollToPosition(0);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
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

        // The refresh spinner is stopped right away, without waiting for the local query or the
        // server loaders.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
            }
        });
        // History is fetched only for a room that looks empty: no known newest id, still on the
        // first page, and nothing in the list yet.
        if (TextUtils.isEmpty(lastMessageId) && pageOffset == 0 && messages.size() == 0) {
        if (historyLoader == null) {
            historyLoader = new HistoryLoader(this, new HistoryLoader.Callback() {
                @Override
                public void onLoaded(List<ChatMessage> list) {
                    // Server history is stored locally with the current account type and appended,
                    // so it lines up after anything already shown.
                    if (list != null) {
                        for (ChatMessage ml : list) {
                            ml.setAccountType(accountType);
                            saveMessage(ml);
                        }
                        messages.addAll(list);
                        adapter.notifyDataSetChanged();
                        if (!refresh || pageOffset == 0) {
                            messageList.scrollToPosition(0);
                        }
                    }
                }

                @Override
                public void finish() {}

                @Override
                public void error(int code, String message) {}
            });
        }
        // History is requested by the peer's uid; the loader is created once and reused.
        historyLoader.load(peerUid);

        } else if (pageOffset == 0) {
            // Messages newer than lastMessageId are saved and then inserted at index 0 as a block,
            // which keeps the list newest-first.
            if (newerMessageLoader == null) {
                newerMessageLoader = new NewerMessageLoader(this, new NewerMessageLoader.Callback() {
                    @Override
                    public void onLoaded(List<ChatMessage> list) {
                        if (list != null) {
                            for (ChatMessage ml : list) {
                                ml.setAccountType(accountType);
                                saveMessage(ml);
                            }
                            messages.addAll(0, list);
                            adapter.notifyDataSetChanged();
                            if (!refresh || pageOffset == 0) {
                                messageList.scrollToPosition(0);
                            }
                        }
                    }

                    @Override
                    public void finish() { }

                    @Override
                    public void error(int code, String message) { ToastUtil.showToast(message); }
                });
            }
            newerMessageLoader.load(lastMessageId);
        }
        // For example, after three calls the fourth queries offset 150 with size 200.
        pageOffset += 50;
        pageSize += 50;
    }

    @Override
    public void onClick(View v) {
        // A tap on the send button passes no file and type 1, so sendMessage takes the text from
        // the input. A tap on the refresh area hides the keyboard and closes an open emoji board.
        if (v == interviewLayout)
            openTencentMeeting();
        else if (v == retestLayout)
            showRetestDialog();
        else if (v == emojiButton)
            toggleEmojiBoard();
        else if (v == callButton)
            callPhone();
        else if (v == moreButton)
            showMediaPicker();
        else if (v == sendButton) {
            sendMessage(null,   1, null);
        }
        else if (v == messageInput)
            showCursor();
        else if (v == backButton)
            finish();
        else if (v == refreshLayout) {
            View currentFocus = getWindow().getDecorView().findFocus();
            if (currentFocus != null) {
            KeyboardUtil.hideKeyboard(currentFocus);
            }
            if (emojiButton.isSelected())
                toggleEmojiBoard();
        }
        else if (v == blackButton)
            toggleBlacklist();
    }

    public final void toggleBlacklist() {
        // A one-element array lets the anonymous callback change the flag. The helper and its
        // callback are built only once, so the callback keeps the array from the first call;
        // finish resets it to true, which keeps it usable for later checks. If finish runs while
        // it is still true, neither onResult nor error answered, and the network toast is shown.
        final boolean[] unanswered = {true};
        // Taps are ignored while a check is outstanding; only the helper's finish sets the flag
        // back.
        if (blackCheckIdle) {
            blackCheckIdle = false;
            if (blackListHelper == null) {
                blackListHelper = new BlackListHelper(this, new BlackListHelper.Callback() {
                    @Override
                    public void onResult(Boolean contains, int code) {
                        unanswered[0] = false;
                        // Code 2 carries the check result and opens a one-item dialog that offers
                        // add or remove depending on contains. Codes 1 and 0 each show a fixed
                        // toast.
                        if (code == 2) {
                            List<String> items = new ArrayList<>();
                            if (!contains) {
                                items.add("加入黑名单");
                            } else {
                                items.add("解除黑名单");
                            }
                            blacklistDialog = new BottomSelectDialogButtonStyle(MessageRoomActivity.this, items);
                            blacklistDialog.setItemClickListener(new ItemSelectDialog.ItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // The dialog has a single item, so the clicked position is not
                                    // read; contains alone decides between add and remove.
                                    BlackUser blackUser = new BlackUser();
                                    blackUser.setBlackUserId(peerUid);
                                    if (!contains) {
                                        blackListHelper.add(blackUser);
                                    } else {
                                        blackListHelper.remove(blackUser);
                                    }
                                    blacklistDialog.dismiss();
                                }
                            });
                            blacklistDialog.show();
                        } else if (code == 1) {
                            ToastUtil.showToast("该用户已解除黑名单");
                        } else if (code == 0) {
                            ToastUtil.showToast("该用户已加入黑名单");
                        }
                    }

                    @Override
                    public void error(int code, String message) {
                        unanswered[0] = false;
                        ToastUtil.showToast(message);
                    }

                    @Override
                    public void finish() {
                        if (unanswered[0]) {
                            ToastUtil.showToast("请检查网络");
                        }
                        unanswered[0] = true;
                        blackCheckIdle = true;
                    }
                });
            }
            blackListHelper.check(peerUid);
        }
    }

    public final void showCursor() {
        messageInput.setCursorVisible(true);
    }

    /**
     * Built once and reused. Position 0 picks an image with type 2 and position 1 picks a video
     * with type 5; that number later selects the upload path and becomes the message type.
     */
    public final void showMediaPicker() {
        if (mediaDialog == null) {
            List<String> items = new ArrayList<>();
            items.add("图片");
            items.add("视频");

            mediaDialog = new BottomSelectDialogButtonStyle(this, items);
            mediaDialog.setItemClickListener(new ItemSelectDialog.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            pickMedia("image/*", 2);
                            break;
                        case 1:
                            pickMedia("video/*", 5);
                            break;
                    }
                    mediaDialog.dismiss();
                }
            });
        }
        mediaDialog.show();
    }

    /**
     * Built once and reused. Confirming sends the retest notice for the peer and dismisses the
     * dialog immediately; success or error arrives later as a toast.
     */
    public final void showRetestDialog() {
        if (retestDialog == null) {
            retestDialog = new CommonDialog(this);
            retestDialog.setTitle("复试通知");
            retestDialog.setMessage("确认进行复试通知？");
            retestDialog.setPositiveButton("确定", new CommonDialog.OkListener() {
                @Override
                public void onConfirm() {
                    if (retestNotifier == null) {
                        retestNotifier = new RetestNotifier(MessageRoomActivity.this, new RetestNotifier.Callback() {
                            @Override
                            public void error(int code, String message) {
                                ToastUtil.showToast(message);
                            }

                            @Override
                            public void onSuccess() {
                                ToastUtil.showToast("通知复试成功");
                            }

                            @Override
                            public void finish() {
                            }
                        });
                    }
                    retestNotifier.send(peerUid);
                    retestDialog.dismiss();
                }
            });
            retestDialog.setNegativeButton("取消", new CommonDialog.CancelListener() {
                @Override
                public void onCancel() {
                    retestDialog.dismiss();
                }
            });
        }
        // Skips show when the dialog is already on screen, so a quick double tap cannot open it
        // twice.
        if (retestDialog != null && !retestDialog.isShowing()) {
            retestDialog.show();
        }
    }

    /**
     * The send time is the current epoch milliseconds as a string. A file message's text is two
     * URLs joined by a comma: for type 5 the cover comes first and the file URL second, for other
     * types the order is reversed. A text message longer than 500 characters is rejected with a
     * toast before anything is sent. While a send is in flight, further calls are dropped without
     * feedback.
     */
    public final void sendMessage(Files files, int type, Bitmap videoBitmap) {
        ChatMessage ml = new ChatMessage();
        ml.setSenderUid(currentUser.getId());
        ml.setRecipientUid(peerUid);

        ml.setSendTime(String.valueOf(new Date().getTime()));
        if (files != null) {
            if (type == 5) {
                ml.setMessage(files.getMcover() + "," + files.getUrl());
            } else {
                ml.setMessage(files.getUrl() + "," + files.getMcover());
            }
        } else {
            ml.setMessage(messageInput.getText().toString());
            if (messageInput.getText().toString().length() > 500) {
                ToastUtil.showToast("最多输入500个字");
                return;
            }
        }
        ml.setType(type);
        if (sending) {
            sending = false;
            // Same pattern as in toggleBlacklist: the callback is built once and keeps the first
            // array, and finish resets it after showing the failure toast when no onSent or error
            // came.
            final boolean[] unanswered = {true};
            if (messageSender == null) {
                messageSender = new MessageSender(this, new MessageSender.Callback() {
                    @Override
                    public void onSent(ChatMessage message) {
                        unanswered[0] = false;
                        // The message returned by the sender is what gets saved and shown. The
                        // input is cleared even after a file message, and the new message becomes
                        // the newest read anchor.
                        saveMessage(message);
                        messageInput.setText("");
                        lastMessageId = message.getId();
                        messages.add(0, message);
                        try {
                            adapter.notifyItemInserted(0);
                            messageList.scrollToPosition(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void finish() {
                        if (unanswered[0]) {
                            ToastUtil.showToast("发送失败，请检查您的网络连接");
                        }
                        unanswered[0] = true;
                        sending = true;
                    }

                    @Override
                    public void error(int code, String message) {
                        unanswered[0] = false;
                        ToastUtil.showToast(message);
                    }
                });
            }
            messageSender.send(ml);
        }
    }

    /**
     * Opens the system content picker for a single item of the given MIME type. A cancelled pick
     * returns no data and does nothing; otherwise the chosen URI and the request code go to
     * uploadMedia, where the code serves as the message type.
     */
    public final void pickMedia(String mimeType, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        launchForResult(intent, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getData() != null) {
                    Uri uri = result.getData().getData();
                    uploadMedia(uri, requestCode);
                }
            }
        });
    }

    /**
     * Wraps the URI in a multipart part named "file" that carries the file's display name. Videos
     * (type 5) are size-checked and go through VideoUploader; an IOException from reading the
     * length is rethrown unchecked. Every other type is uploaded with FileUploader.uploadUri and
     * then sent with its URL.
     */
    public void uploadMedia(Uri file, int type) {
        RequestBody filePart = FileUploader.createUriRequestBody(MessageRoomActivity.this, MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileUpload = MultipartBody.Part.createFormData("file", FileUtil.getFileName(MessageRoomActivity.this, file), filePart);
        if (type == 5) {
            try {
                if (isVideoSizeAllowed(fileUpload.body().contentLength())) {
                        videoUploader = new VideoUploader(this, new VideoUploader.Callback() {
                            @Override
                            public void success(Files video) {
                                // The cover is taken from the first frame of the local file, not
                                // from the uploaded copy. It is uploaded as its own image, and its
                                // URL is set as the video's mcover before sending.
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(MessageRoomActivity.this, file);
                                Bitmap cover = retriever.getFrameAtTime(0);
                                try {
                                    retriever.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                FileUploader.uploadBitmap(cover, MessageRoomActivity.this, new FileUploader.UploadCallback() {

                                    @Override
                                    public void callback(Files files) {
                                        video.setMcover(files.getUrl());
                                        sendMessage(video, type, cover);
                                        ToastUtil.showToast("上传成功");
                                    }

                                    @Override
                                    public void error(int code, String message) {

                                    }

                                    @Override
                                    public void finish() {
                                        UploadUtil.attach(this);
                                    }
                                });
                            }

                            @Override
                            public void finish() {
                            }

                            @Override
                            public void error(int code, String message) {
                            }
                        });
                    videoUploader.upload(fileUpload);
                    ToastUtil.showToast("上传中，请稍后");
                    // Returning here keeps video uploads out of the generic path below.
                    return;
                } else {
                    ToastUtil.showToast("视频过大，无法上传");
                    return;
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        FileUploader.uploadUri(file, this, new FileUploader.UploadCallback() {
            @Override
            public void callback(Files files) {
                sendMessage(files, type, null);
            }

            @Override
            public void finish() {
                UploadUtil.attach(this);
            }

            @Override
            public void error(int code, String message) {

            }
        });

    }

    public boolean isVideoSizeAllowed(long size) {
        // 128 * 1024 * 1024 = 134,217,728 bytes, which still fits in int arithmetic. A file of
        // exactly this size is allowed.
        final long MAX_FILE_SIZE_BYTES = 128 * 1024 * 1024;
        return size <= MAX_FILE_SIZE_BYTES;
    }

    /**
     * Writes every extra that initView reads. The sender argument is stored as the peer avatar,
     * and myPhoto as the own avatar under "anotherPhoto".
     */
    public static void startMessageRoom(Context context, String id, String sendUid, String phone, String sender, String senderName, int accountType, String myPhoto) {
        Intent intent = new Intent(context, MessageRoomActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("sendUid", sendUid);
        intent.putExtra("phone", phone);
        intent.putExtra("sendUidPhoto", sender);
        intent.putExtra("sendUidName", senderName);
        intent.putExtra("accountType", accountType);
        intent.putExtra("anotherPhoto", myPhoto);
        context.startActivity(intent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once a client exists, which happens after the handler has received case 100 or
        // DROPPED.
        if (webSocketClient != null) {
            webSocketClient.connect();
            closeWebSocket();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports lastMessageId on every pause, whether the screen is left or only covered; it is
        // null when no message was loaded or received.
        if (readReporter == null) {
            readReporter = new ReadReporter(this, new ReadReporter.Callback() {
                public void error(int code, String message) { }

                public void finish() { }

                public void onReported() { }
            });
        }
        readReporter.report(lastMessageId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the handler so the shared manager stops delivering socket messages to this
        // destroyed activity.
        WebSocketManager.getInstance().removeHandler(socketHandler);
    }

    @Override
    public void unlockOrientation() {
        // FULL_SENSOR allows all four orientations, including reverse portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
