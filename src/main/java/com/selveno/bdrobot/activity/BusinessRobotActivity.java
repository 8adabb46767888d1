/*
 * Runs a chat screen where a logged-in user asks questions by typing, by voice or by tapping a
 * sample, and the answer streams in and is read aloud. sendQuestion closes the previous answer,
 * shows the question, adds a placeholder answer item, and askQuestion sends the text with a fresh
 * requestId. Streamed chunks are applied on the main thread only while their id matches requestId,
 * and each one is shown and fed to the speech player. currentItem, requestId and questionTime are
 * shared by all these callbacks, and clearing requestId makes later chunks of that request be
 * dropped.
 */
package com.selveno.bdrobot.activity;

import app.speech.BaseSpeaker;
import app.speech.SingleVoiceSpeechPlayer;
import app.robot2.CozeYsStreamRequest;
import app.robot2.QueryListRequest;
import app.robot2.TokenManager;
import app.stream.StreamRequest;
import app.message.WordDictionary;
import app.toast.ToastUtil;
import statusbar.StatusBarUtil;
import dialog.DialogFactory;
import keyboard.KeyboardUtil;
import callback.RecordsCallback;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdrobot.R;
import com.selveno.bdrobot.adapter.PolicyMessageAdapter;
import com.selveno.bdrobot.entity.GuessQuestion;
import com.selveno.bdrobot.entity.MessageItem;
import com.selveno.bdrobot.views.AnswerView;
import com.selveno.bdrobot.views.PolicyFunctionView;
import com.selveno.bdrobot.views.PolicySendView;
import com.selveno.bdviews.apng.APNGDrawable;
import com.selveno.bdviews.image.BaseImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BusinessRobotActivity extends NeedLoginActivity implements View.OnClickListener {
    public BaseImageView backButton;
    public PolicyFunctionView functionView;
    public RecyclerView contentList;
    public PolicySendView sendView;
    public RelativeLayout rootLayout;
    public ImageView voiceButton;
    public ImageView aiPicView;
    public ScrollView scrollView;
    public LinearLayout pageContainer;
    /**
     * True while the scroll position is within 10 pixels of the bottom; recomputed on every scroll
     * and forced true when a question is sent, so auto-scrolling stops once the user scrolls up to
     * read.
     */
    public boolean stickToBottom = true;
    public PolicyMessageAdapter messageAdapter;
    public LinearLayoutManager layoutManager;
    public String userId;
    /**
     * Recognition, network and speech callbacks post their UI changes through this handler.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public CozeYsStreamRequest chatClient;
    /**
     * Placeholder text of an answer item until its first chunk arrives; appendChunk and
     * finishCurrentItem compare content against it to tell that no answer text has come yet.
     */
    public final String THINKING = "我正在思考...";
    public final String RETRY = "对不起，请再说一次";
    public final String NO_ANSWER = "根据当前已知信息，无法回答该问题";
    /**
     * Id of the request whose chunks are still wanted; null means none, and every path that
     * abandons an answer sets it to null.
     */
    public String requestId;
    /**
     * Item being filled: type 0 is a question being dictated, type 1 an answer being streamed;
     * null between turns.
     */
    public MessageItem currentItem;
    public BaseSpeaker audioPlayer;
    /**
     * Start time of the current voice question, stored on its question item so cancel removes only
     * that recording's item.
     */
    public long questionTime;
    /**
     * True from recording start until send; recognition results are ignored while it is false.
     */
    public boolean voiceInput = false;
    /**
     * Answer view captured when playback starts, kept so its read indicator can be cleared later.
     */
    public AnswerView answerView;
    public QueryListRequest guessLoader;
    public DialogFactory permissionDialog;
    /**
     * Resent when a chunk reports that the token must be refreshed.
     */
    private String lastQuestion;

    /**
     * Flags are added only when positive, so passing 0 starts the screen with default flags.
     */
    public static void launch(Context context, int flags) {
        Intent intent = new Intent(context, BusinessRobotActivity.class);
        if (flags > 0) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }

    /**
     * Pushes the page below the transparent status bar set in initView.
     */
    @Override
    public void onStatusBarHeight(int statusHeight) {
        ((RelativeLayout.LayoutParams) pageContainer.getLayoutParams()).topMargin = statusHeight;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_robot_business);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        StatusBarUtil.setTransparent(this);
        backButton = findViewById(R.id.page_back);
        functionView = findViewById(R.id.function_view);
        contentList = findViewById(R.id.content);
        sendView = findViewById(R.id.send_view);
        rootLayout = findViewById(R.id.layout);
        voiceButton = findViewById(R.id.robot_voice);
        aiPicView = findViewById(R.id.business_ai_pic);
        scrollView = findViewById(R.id.scroll);
        pageContainer = findViewById(R.id.page_container);
        APNGDrawable drawable = APNGDrawable.fromAsset(this, "business_ai_pic.png");
        aiPicView.setImageDrawable(drawable);
    }

    @Override
    public void onWindowInsets(WindowInsetsCompat insets) {
        super.onWindowInsets(insets);
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Bottom padding is the keyboard height minus what the navigation bar already covers; e.g.
        // ime bottom 900 and system bars 120 give 780, and with the keyboard hidden ime is 0, so
        // the max clamps it to 0.
        rootLayout.setPadding(0, 0, 0, Math.max(ime.bottom - systemBars.bottom, 0));
        scheduleScrollIfStuck();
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
    public void initListener() {
        backButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        //新建消息内容列表
        layoutManager = new LinearLayoutManager(this);
        contentList.setLayoutManager(layoutManager);
        messageAdapter = new PolicyMessageAdapter(this);
        //设置默认头像
        messageAdapter.setAnswerInfo("辽小策", R.mipmap.business_ai_head);
        contentList.setAdapter(messageAdapter);
        // Recomputes stickToBottom on every scroll of the ScrollView.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this::updateStickToBottom);
        // Turns off change animations for list items, which are refreshed once per streamed chunk.
        RecyclerView.ItemAnimator itemAnimator = contentList.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        //功能设置
        functionView.setListener(new PolicyFunctionView.PolicySampleListener() {
            @Override
            public void onSampleSelected(String text) {
                sendQuestion(text);
            }

            @Override
            public void refresh() {
                loadSamples();
            }
        });
        // Default samples, shown until loadSamples replaces them with up to three loaded titles.
        functionView.setSamples(new String[]{
                "高新技术企业认定有哪些具体条件和流程？",
                "申请“专精特新”企业需要满足什么标准？",
                "企业申请技术改造补贴的常见途径有哪些？"
        });
        //说话
        sendView.setListener(new PolicySendView.VoiceInputListener() {
            @Override
            public void onRecordStart() {
                // Set before the permission check so recognition results for this recording are
                // accepted.
                voiceInput = true;
                requestRecordPermission();
            }

            @Override
            public void onRecognized(String text, boolean isFinal) {
                if (voiceInput) {
                    // If any dictionary word matches, the replaced text is shown instead of the
                    // raw result.
                    String replaced = replaceWords(text);
                    if (replaced != null) {
                        text = replaced;
                    }
                    if (!TextUtils.isEmpty(text)) {
                        String finalText = text;
                        mainHandler.post(() -> updateContent(finalText));
                    }
                }
            }

            public final void updateContent(String text) {
                // Partial results edit only a question item; with no item, or when the current one
                // is an answer, nothing changes.
                if (currentItem == null || currentItem.getType() == 1) {
                    return;
                }
                updateCurrentContent(text);
            }

            @Override
            public void cancel() {
                // Removes the pending question only if it belongs to this recording, matched by
                // questionTime, so older items stay.
                if (currentItem != null && currentItem.getType() == 0 && currentItem.getQuestionId() == questionTime) {
                    messageAdapter.removeItem(currentItem);
                    currentItem = null;
                }
            }

            @Override
            public void error() {
                showAnswerError();
            }

            @Override
            public void send(String text) {
                // Clearing voiceInput first stops late partial results from editing the item after
                // it is sent.
                voiceInput = false;
                mainHandler.post(() -> handleRecognized(text));
                KeyboardUtil.hideKeyboard(sendView);
                audioPlayer.finish2();
            }

            // Empty text sends nothing and removes the empty question placeholder left by
            // startNewQuestion.
            public final void handleRecognized(String text) {
                if (!TextUtils.isEmpty(text)) {
                    sendQuestion(text);
                    return;
                }
                if (currentItem != null && currentItem.getType() == 0 && currentItem.getContent().isEmpty()) {
                    messageAdapter.removeItem(currentItem);
                    currentItem = null;
                }
            }
        });
    }

    /**
     * The 20 ms delay lets the view re-measure after an adapter change before measured heights are
     * read.
     */
    public final void scheduleScrollToBottom() {
        mainHandler.postDelayed(this::scrollToBottom, 20);
    }

    private void scrollToBottom() {
        View child = scrollView.getChildAt(0);
        if (child == null) {
            return;
        }
        // E.g. content 2400 px in a 1600 px ScrollView gives 800; content shorter than the view
        // gives 0.
        int maxY = Math.max(child.getMeasuredHeight() - scrollView.getMeasuredHeight(), 0);
        scrollView.smoothScrollTo(0, maxY);
    }

    public final void scheduleScrollIfStuck() {
        mainHandler.postDelayed(this::scrollIfStuck, 20);
    }

    public final void scrollIfStuck() {
        if (stickToBottom) {
            scrollToBottom();
        }
    }

    private void updateStickToBottom() {
        View child = scrollView.getChildAt(0);
        if (child == null) {
            return;
        }
        // E.g. content 2400, scrollY 790, view height 1600 gives distance 10, so it sticks; at
        // scrollY 780 the distance is 20 and it stops sticking.
        int distance = child.getMeasuredHeight() - (scrollView.getScrollY() + scrollView.getMeasuredHeight());
        stickToBottom = distance <= 10;
    }

    //发送问题
    public final void sendQuestion(String text) {
        // Freezes or drops the previous answer and stops its speech before a new request begins.
        finishCurrentItem();
        // Fixed prefix plus the current milliseconds, so two sends in different milliseconds get
        // different ids.
        requestId = "F665EDD33166CA9A2BDAADBE7049C55E" + System.currentTimeMillis();
        // Reuses the question item a voice recording already created; otherwise a new one is
        // added.
        if (currentItem == null || currentItem.getType() == 1) {
            currentItem = createQuestionItem();
        }
        // When the dictionary replaces any word, the replaced text becomes the question, the
        // no-answer reply is spoken, and no request is sent.
        String answer = replaceWords(text);
        if (answer != null) {
            updateCurrentContent(answer);
            failNoAnswer();
            currentItem = null;
            return;
        }
        stickToBottom = true;
        updateCurrentContent(text);
        // From here currentItem is the answer placeholder, so chunks and playback target it.
        currentItem = createThinkingItem(text);
        askQuestion(text);
    }

    public final void askQuestion(String text) {
        // The client is built once; its callback reads currentItem and requestId at call time, so
        // it always sees the latest question.
        if (chatClient == null) {
            chatClient = new CozeYsStreamRequest(BusinessRobotActivity.this, new StreamRequest.StreamCallback() {
                @Override
                public void onChunk(String chunk, String requestId) {
                    // Chunks are ignored when no answer item is in progress.
                    if (currentItem == null || currentItem.getType() == 0) {
                        return;
                    }
                    //会自动刷新
                    if (chunk.startsWith("{\"code\":202")) {
                        TokenManager.getInstance().refresh(BusinessRobotActivity.this);
                        //重新发送消息
                        askQuestion(lastQuestion);
                    } else mainHandler.post(() -> appendChunk(requestId, chunk));
                }

                public final void appendChunk(String requestId, String chunk) {
                    // Drops chunks from a request that was abandoned or replaced; the parameter
                    // shadows the field of the same name.
                    if (BusinessRobotActivity.this.requestId == null || !BusinessRobotActivity.this.requestId.equals(requestId)) {
                        return;
                    }
                    // The first real chunk replaces the placeholder before its text is applied.
                    if (THINKING.contentEquals(currentItem.getContent())) {
                        currentItem.setContent("");
                    }
                    updateCurrentContent(chunk);
                    audioPlayer.feed(chunk);
                }

                @Override
                public void onComplete(String requestId) {
                    // Remaining buffered speech is played whether or not the request is still
                    // current.
                    audioPlayer.speakRemaining();
                    // Only the current request's answer is marked complete; finishStream, run on
                    // the main thread, then shows its bottom bar.
                    if (currentItem != null && currentItem.getType() == 1 && requestId.equals(BusinessRobotActivity.this.requestId)) {
                        mainHandler.post(this::finishStream);
                        currentItem.setComplete(true);
                    }
                }

                public final void finishStream() {
                    currentItem.setShowBottom(true);
                    messageAdapter.refreshItem(currentItem);
                    scheduleScrollIfStuck();
                }

                @Override
                public void onFail(int code) {
                    showAnswerError();
                }
            });
        }
        lastQuestion = text;
        audioPlayer.setQuestionId(requestId);
        chatClient.sendPrompt(text, requestId);
    }

    /**
     * Empty content is ignored, so an empty chunk leaves the placeholder or earlier text in place;
     * currentItem must be non-null here.
     */
    public final void updateCurrentContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        currentItem.setContent(content);
        messageAdapter.refreshItem(currentItem);
        scheduleScrollIfStuck();
    }

    /**
     * Speaks the retry prompt and clears requestId, so any further chunks of the failed request
     * are dropped.
     */
    public final void showAnswerError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                audioPlayer.speakOnce(RETRY);
            }
        });
        requestId = null;
    }

    public final void failNoAnswer() {
        new Handler(Looper.getMainLooper()).post(this::showNoAnswer);
        requestId = null;
    }

    public final void showNoAnswer() {
        audioPlayer.speakOnce(NO_ANSWER);
    }

    //消息类型：0 提问，1 回答
    public final MessageItem createQuestionItem() {
        MessageItem item = new MessageItem();
        item.setId(System.currentTimeMillis() * 10);
        item.setType(0);
        item.setUserId(userId);
        item.setQuestionId(questionTime);
        messageAdapter.addItem(item);
        // A new question always scrolls to the bottom, unlike answers, which scroll only while
        // sticking.
        scheduleScrollToBottom();
        return item;
    }

    public final MessageItem createThinkingItem(String answer) {
        MessageItem item = new MessageItem();
        item.setId(System.currentTimeMillis() * 10 + 1);
        item.setType(1);
        item.setUserId(userId);
        item.setContent(THINKING);
        item.setComplete(false);
        // The answer keeps the question text it belongs to.
        item.setQuestion(answer);
        messageAdapter.addItem(item);
        scheduleScrollIfStuck();
        return item;
    }

    /**
     * An answer still showing the placeholder is removed; one with text is frozen as complete
     * without its bottom bar. Question items are left as they are.
     */
    public final void finishCurrentItem() {
        if (currentItem != null && currentItem.getType() == 1) {
            if (currentItem.getContent().equals(THINKING)) {
                //删除当前项
                messageAdapter.removeItem(currentItem);
            } else {
                currentItem.setComplete(true);
                currentItem.setShowBottom(false);
                messageAdapter.refreshItem(currentItem);
            }
        }
        if (audioPlayer != null) {
            audioPlayer.finish2();
        }
    }

    /**
     * Run from onStop: drops the stream, stops speech and clears the read indicator.
     */
    public final void cleanupAnswer() {
        requestId = null;
        if (audioPlayer != null) {
            audioPlayer.finish2();
        }
        if (answerView != null) {
            answerView.setReadSelected(false);
            answerView = null;
        }
    }

    @Override
    public void initData() {
        // Without a stored user the screen closes before userId and audioPlayer are set; later
        // code calls audioPlayer directly and relies on this step having run.
        User user = UserSave.getUser(this);
        if (user == null) {
            ToastUtil.showToast("请先登录");
            finish();
            return;
        }
        userId = user.getId();
        messageAdapter.setQuestionInfo(user.getName(), user.getPhoto());
        initAudioPlayer();
        loadSamples();
    }

    public final void loadSamples() {
        // The loader is created once and reused on each refresh.
        if (guessLoader == null) {
            guessLoader = new QueryListRequest(this, new RecordsCallback() {
                @Override
                public void onSuccess(List questions) {
                    if (questions.isEmpty()) {
                        return;
                    }
                    // At most three titles: five results give three, two give two, and an empty
                    // list keeps the current samples.
                    String[] samples = new String[Math.min(questions.size(), 3)];
                    for (int index = 0; index < samples.length; index++) {
                        samples[index] = ((GuessQuestion) questions.get(index)).getTitle();
                    }
                    if (functionView != null) {
                        functionView.setSamples(samples);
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
        guessLoader.loadList(2);
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen; a tap on the root layout falls through and does nothing here.
        if (view == backButton) {
            finish();
            return;
        }
        if (view == voiceButton) {
            // The selected voice button means speech is paused; pausing also clears the read
            // indicator of the current answer.
            voiceButton.setSelected(!voiceButton.isSelected());
            if (audioPlayer != null) {
                audioPlayer.setPaused(voiceButton.isSelected());
            }
            if (voiceButton.isSelected() && answerView != null) {
                answerView.setReadSelected(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Voice input and speech are stopped before the activity is torn down.
        if (sendView != null) {
            sendView.finishVoiceInput();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        super.onDestroy();
    }

    public void requestRecordPermission() {
        // Asks only for missing permissions; when all are granted recording starts at once,
        // otherwise an explanation dialog is shown beside the system prompt and the result
        // callback only dismisses it.
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE};
        ArrayList<String> requestList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                requestList.add(permission);
            }
        }
        // Sized to the number of missing permissions so toArray fills it exactly.
        String[] request = new String[requestList.size()];
        if (request.length != 0) {
            PackageManager packageManager = getPackageManager();
            String appLabel = packageManager.getApplicationLabel(getApplicationInfo()).toString();
            // Any earlier dialog is dismissed first so that only one is shown at a time.
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            permissionDialog = DialogFactory.createDialog(this);
            permissionDialog.setTitle(appLabel + "请求使用麦克风权限");
            permissionDialog.setMessage(appLabel + "需要使用您的麦克风，录制您的提问内容。拒绝或取消授权不影响使用其他服务。");
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
            ActivityCompat.requestPermissions(this, requestList.toArray(request), 123);
        } else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            startNewQuestion();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Stops speech, closes the previous answer and clears requestId so its chunks stop, then
     * stamps questionTime before creating the question item that stores it.
     */
    public final void startNewQuestion() {
        audioPlayer.finish2();
        if (answerView != null) {
            answerView.setReadSelected(false);
        }
        finishCurrentItem();
        questionTime = System.currentTimeMillis();
        requestId = null;
        currentItem = createQuestionItem();
        sendView.startRecording();
    }

    /**
     * Each contained key is replaced in the map's iteration order, so later keys see earlier
     * replacements; e.g. with {"a":"b"}, "cat" gives "cbt" and "dog" gives null. text must be
     * non-null.
     */
    public final String replaceWords(String text) {
        //替换词语，无替换时返回null
        boolean contains = false;
        Map<String, String> wordMap = WordDictionary.getInstance().getWords();
        for (String key : wordMap.keySet()) {
            if (text.contains(key)) {
                contains = true;
                text = text.replace(key, wordMap.get(key));
            }
        }
        if (contains) {
            return text;
        }
        return null;
    }

    public final void initAudioPlayer() {
        audioPlayer = new SingleVoiceSpeechPlayer(this, 1);
        audioPlayer.setReadListener(new BaseSpeaker.PlaybackCallback() {
            @Override
            public void init() {
            }

            @Override
            public void end() {
                if (answerView != null) {
                    answerView.setReadSelected(false);
                }
            }

            @Override
            public void start() {
                // When playback starts on an answer it is marked playing and its view captured; if
                // the item is off screen the view is null and answerView keeps its previous value.
                if (currentItem != null && currentItem.getType() == 1) {
                    currentItem.setPlaying(true);
                    View render = layoutManager.findViewByPosition(messageAdapter.indexOfItem(currentItem));
                    if (render != null) {
                        answerView = render.findViewById(R.id.answer_view);
                    }
                    messageAdapter.refreshItem(currentItem);
                }
            }
        });
    }

    public final void runLoginCheck() {
        // Each resume refreshes the token on a new background thread.
        new Thread(this::checkLogin).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        runLoginCheck();
    }

    @Override
    public void onStop() {
        super.onStop();
        cleanupAnswer();
    }

    public final void checkLogin() {
        TokenManager.getInstance().refresh(this);
    }
}
