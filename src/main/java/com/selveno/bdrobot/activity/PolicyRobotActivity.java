/*
 * Runs a chat page where the user asks questions by typing, tapping a sample or speaking, and a
 * streamed answer is shown and read aloud as it arrives. sendQuestion runs the dictionary
 * replacement, fills the user bubble and adds a thinking placeholder, then requestAnswer sends the
 * prompt tagged with a fresh questionId. Chunks whose id matches questionId overwrite the
 * placeholder text and are fed to voicePlayer, and onComplete shows the answer's bottom bar. The
 * field currentMessage is shared by every path: type 0 is the user's question and type 1 the bot
 * answer, and most handlers branch on that type. finishPendingItem closes an unfinished answer
 * before each new question, cancelPending drops the live question when the page stops, and
 * scrolling follows new content only while the user stays near the bottom.
 */
package com.selveno.bdrobot.activity;

import callback.RecordsCallback;
import dialog.DialogFactory;
import keyboard.KeyboardUtil;
import app.message.WordDictionary;
import app.robot2.CozeFzStreamRequest;
import app.robot2.QueryListRequest;
import app.robot2.TokenManager;
import app.speech.BaseSpeaker;
import app.speech.SingleVoiceSpeechPlayer;
import statusbar.StatusBarUtil;
import app.stream.StreamRequest;
import app.toast.ToastUtil;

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

import androidx.annotation.NonNull;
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

/**
 * AI 对话页面（Activity）
 *
 * <p>作用：
 * <ul>
 *   <li>承载“问答列表 + 输入发送 + 语音读答”完整交互</li>
 *   <li>统筹 UI 事件 → 流式请求 → 消息更新 → 语音播放的全链路</li>
 *   <li>处理软键盘遮挡适配、自动滚动与停播等细节</li>
 * </ul>
 *
 * <p>使用方法：
 * <ul>
 *   <li>调用 {@link #launch(Context, int)} 启动本页面</li>
 *   <li>发送问题时会生成 {@code questionId}，用于匹配流式返回的答案分片</li>
 * </ul>
 */
public class PolicyRobotActivity extends NeedLoginActivity implements View.OnClickListener {
    /** 回退/返回按钮 */
    public BaseImageView backButton;

    /** 当前登录用户 id（用于组装消息归属） */
    public String userId;

    /** 思考中/失败/无答案提示语 */
    public final String thinkingText = "我正在思考...";
    /**
     * failText is spoken by onRequestFailed. thinkingText above is also compared by content in
     * applyChunk and finishPendingItem to tell whether an answer has received any chunk yet.
     */
    public final String failText = "对不起，请再说一次";
    /**
     * Spoken instead of sending a request when the question contained a dictionary word.
     */
    public final String noAnswerText = "根据当前已知信息，无法回答该问题";

    /** 问答内容列表：ScrollView 内嵌的 RecyclerView */
    public LinearLayoutManager layoutManager;
    public PolicyMessageAdapter messageAdapter;
    /**
     * contentList sits inside scrollView, so all automatic scrolling and near-bottom checks are
     * done on scrollView, not on the RecyclerView.
     */
    public RecyclerView contentList;

    /** 常见问题样例、刷新事件与点击事件回调 */
    public PolicyFunctionView functionView;

    /** 发送区域：输入框、发送按钮、录音开始/结束事件 */
    public PolicySendView sendView;

    /** 根布局：软键盘弹起时设置底部内边距 */
    public RelativeLayout rootLayout;

    /** 朗读开关 */
    public ImageView voiceButton;

    /** 智能体头像 */
    public ImageView aiPicView;

    /** 语音朗读（边收文本边播） */
    public BaseSpeaker voicePlayer;

    /** 流式答案请求 */
    public CozeFzStreamRequest answerFetcher;

    /** 推荐问题请求器 */
    public QueryListRequest guessQuestionLoader;

    /** 当前用户问题唯一标识 */
    public String questionId;

    /** 用户自动滚动标记 */
    public boolean autoScroll = true;

    /** 主线程 Handler */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * pageContainer receives the status bar height as its top margin. The first child of
     * scrollView is measured to find the bottom of the content.
     */
    public LinearLayout pageContainer;
    public ScrollView scrollView;
    /** 当前会话正在处理的消息 */
    public MessageItem currentMessage;

    /** 当前正在朗读的消息视图 */
    public AnswerView answerView;

    /** 是否正在语音输入 */
    public boolean sending = false;

    /** 问题时间点（用于取消语音输入时移除本地占位消息） */
    public long questionTime;

    /** 麦克风权限申请弹窗 */
    public DialogFactory permissionDialog;
    /**
     * 启动 AI 对话页。
     *
     * <p>参数：
     * <ul>
     *   <li>context：上下文</li>
     *   <li>flags：Intent Flag；不大于 0 时不添加任何 flag</li>
     * </ul>
     */
    public static void launch(Context context, int flags) {
        Intent intent = new Intent(context, PolicyRobotActivity.class);
        // Zero or negative flags are ignored; a caller outside an Activity can pass
        // FLAG_ACTIVITY_NEW_TASK here.
        if (flags > 0) intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * 绑定列表、样例问题与发送区域的事件。
     */
    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        // The manager is kept in a field because the playback start callback uses
        // findViewByPosition to find the bubble being read.
        LinearLayoutManager lm = new LinearLayoutManager(this);
        layoutManager = lm;
        contentList.setLayoutManager(lm);
        messageAdapter = new PolicyMessageAdapter(this);
        messageAdapter.setAnswerInfo("杜警官",R.mipmap.policy_ai_head);
        contentList.setAdapter(messageAdapter);
        // Every scroll recomputes autoScroll, so the list stops following new text once the user
        // scrolls up.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this::onContentScrolled);
        RecyclerView.ItemAnimator itemAnimator = contentList.getItemAnimator();
        // Change animations are off because refreshItem runs for every streamed chunk, and a
        // crossfade on each one would make the bubble flicker.
        if (itemAnimator != null) ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

        // 常用问题点击/刷新
        functionView.setListener(new PolicyFunctionView.PolicySampleListener() {
            @Override
            public void onSampleSelected(String sample) {
                sendQuestion(sample);
            }

            @Override
            public void refresh() {
                loadGuessQuestions();
            }
        });

        // 样例问题
        String[] samples = new String[]{
                "接到“客服，公检法”来电要求转账怎么办？",
                "刷单返利“高收益理财” 能信吗？",
                "泄露了身份证、验证码等信息怎么补救？"
        };
        // These defaults stay in place until loadGuessQuestions returns a non-empty list.
        functionView.setSamples(samples);

        // 发送区域：语音输入回调
        sendView.setListener(new PolicySendView.VoiceInputListener() {
            @Override
            public void onRecordStart() {
                // sending is set before the permission check; onRecognized drops every result
                // while it is false, including results that arrive after send().
                sending = true;
                requestRecordPermission();
            }

            @Override
            public void onRecognized(String text, boolean isFinal) {
                if (!sending) return;
                // Partial results go through the same dictionary; a null return means nothing
                // matched, so the recognized text is kept as is.
                String sensitive = replaceSensitiveWords(text);
                if (sensitive != null) text = sensitive;
                if (TextUtils.isEmpty(text)) return;
                String finalText = text;
                // Posted to mainHandler so the adapter update runs on the main thread.
                mainHandler.post(() -> previewText(finalText));
            }

            @Override
            public void send(String text) {
                // Clearing sending first stops later partial results from overwriting the
                // submitted text.
                sending = false;
                mainHandler.post(() -> submitText(text));
                KeyboardUtil.hideKeyboard(sendView);
                voicePlayer.finish2();
            }

            @Override
            public void cancel() {
                // Removes the bubble only if it is the type-0 message startNewSession created for
                // this questionTime; a message from any other session has a different value and
                // stays.
                if (currentMessage != null && currentMessage.getType() == 0 && currentMessage.getQuestionId() == questionTime) {
                    // 本地移除问题消息
                    messageAdapter.removeItem(currentMessage);
                    currentMessage = null;
                }
            }

            @Override
            public void error() {
                onRequestFailed();
            }

            private void previewText(String text) {
                // Previews only write into a user bubble; when the current message is a bot
                // answer, the partial text is discarded.
                if (currentMessage == null || currentMessage.getType() == 1) return;
                updateAnswerText(text);
            }

            private void submitText(String text) {
                if (!TextUtils.isEmpty(text)) {
                    sendQuestion(text);
                } else {
                    // 空内容直接移除本地占位问题
                    if (currentMessage != null && currentMessage.getType() == 0 && currentMessage.getContent().isEmpty()) {
                        messageAdapter.removeItem(currentMessage);
                        currentMessage = null;
                    }
                }
            }
        });
    }

    /**
     * 绑定布局并完成 Id 绑定。
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_robot_policy);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        StatusBarUtil.setTransparent(this);
        backButton = findViewById(R.id.page_back);
        functionView = findViewById(R.id.function_view);
        contentList = findViewById(R.id.content);
        sendView = findViewById(R.id.send_view);
        rootLayout = findViewById(R.id.layout);
        voiceButton = findViewById(R.id.robot_voice);
        aiPicView = findViewById(R.id.policy_ai_pic);
        scrollView = findViewById(R.id.scroll);
        pageContainer = findViewById(R.id.page_container);
        APNGDrawable drawable = APNGDrawable.fromAsset(this,"policy_ai_pic.png");
        aiPicView.setImageDrawable(drawable);
    }
    /**
     * When a permission is missing, the explanation dialog is shown next to the system request and
     * recording does not start in this call. onRequestPermissionsResult only closes the dialog, so
     * recording starts on a later press once both permissions are held.
     */
    public void requestRecordPermission(){
        String[] neededPermissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE
        };
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : neededPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Sized to the number of missing permissions so that toArray fills it exactly.
        String[] needRequest = new String[missing.size()];
        //显示申请的麦克风权限
        if (!missing.isEmpty()) {
            String name = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
            // Any earlier dialog is dismissed before a new one is created, so at most one
            // explanation is on screen.
            if(permissionDialog!=null){
                permissionDialog.dismiss();
            }
            permissionDialog =  DialogFactory.createDialog(this);
            permissionDialog.setTitle(name+"请求使用麦克风权限");
            permissionDialog.setMessage(name+"需要使用您的麦克风，录制您的提问内容。拒绝或取消授权不影响使用其他服务。");
            if(!permissionDialog.isShowing()){
                permissionDialog.show();
            }
            // Request code 123 is not checked by onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, missing.toArray(needRequest), 123);
        }
        //权限均已授予，则跳过申请环节
        else{
            if(permissionDialog!=null&&permissionDialog.isShowing()){
                permissionDialog.dismiss();
            }
            startNewSession();
        }
    }

    /**
     * 锁定为竖屏。
     */
    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 键盘弹起时，根据 WindowInsets 调整输入区域的底部内边距。
     *
     * <p>参数：
     * <ul>
     *   <li>insets：窗口插入</li>
     * </ul>
     */
    @Override
    public void onWindowInsets(WindowInsetsCompat insets) {
        super.onWindowInsets(insets);
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Example: with the keyboard up, ime.bottom 900 and systemBars.bottom 120 give 780 px of
        // padding; with it hidden, ime.bottom is 0 and max(-120, 0) gives 0.
        int paddingBottom = Math.max(ime.bottom - systemBars.bottom, 0);
        rootLayout.setPadding(0, 0, 0, paddingBottom);
        // Keeps the latest message visible after the padding change, but only while autoScroll is
        // set.
        scheduleScrollCheck();
    }

    /**
     * 恢复为随传感器旋转的方向。
     */
    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    /**
     * 页面加载用户头像姓名和初始化语音的朗读并获得推荐问题。
     */
    @Override
    public void initData() {
        User user = UserSave.getUser(this);
        // Without a user the page closes before initVoicePlayer runs. Later question paths call
        // voicePlayer without a null check, so this order must hold.
        if (user == null) {
            ToastUtil.showToast("请先登录");
            finish();
            return;
        }
        userId = user.getId();
        messageAdapter.setQuestionInfo(user.getName(), user.getPhoto());
        initVoicePlayer();
        loadGuessQuestions();
    }

    /**
     * 处理页面点击事件。
     *
     * <p>参数：
     * <ul>
     *   <li>v：被点击的控件</li>
     * </ul>
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == voiceButton) {
            // A selected button means muted: setPaused(true) is applied and the read highlight on
            // the current bubble is cleared.
            voiceButton.setSelected(!voiceButton.isSelected());
            if (voicePlayer != null) {
                voicePlayer.setPaused(voiceButton.isSelected());
            }
            if (voiceButton.isSelected() && answerView != null) {
                answerView.setReadSelected(false);
            }
        }
    }

    /**
     * 释放页面资源。
     */
    @Override
    public void onDestroy() {
        if (sendView != null) {
            // Voice input and speech are stopped before super.onDestroy so neither keeps running
            // after the page is gone.
            sendView.finishVoiceInput();
        }
        if (voicePlayer != null) voicePlayer.stop();
        super.onDestroy();
    }

    /**
     * 权限申请完成之后的回调：关闭说明弹窗。
     *
     * <p>参数：
     * <ul>
     *   <li>requestCode：权限申请码</li>
     *   <li>permissions：本次申请的权限集合</li>
     *   <li>grantResults：本次申请权限授权结果</li>
     * </ul>
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog is closed whatever the result; this callback does not start recording.
        if(permissionDialog!=null&&permissionDialog.isShowing()){
            permissionDialog.dismiss();
        }
    }
    /**
     * 回到前台时刷新token（用于保持有效）。
     */
    @Override
    public void onResume() {
        super.onResume();
        //后台刷新 token
        checkLoginAsync();

    }

    /**
     * 页面停止时停止朗读并复位状态（返回或切后台）。
     */
    @Override
    public void onStop() {
        super.onStop();
        // Clearing questionId here makes applyChunk and onComplete ignore chunks for the question
        // that was live when the page stopped.
        cancelPending();
    }

    /**
     * 设置页面容器的顶部外边距。
     *
     * <p>参数：
     * <ul>
     *   <li>topMargin：顶部外边距</li>
     * </ul>
     */
    @Override
    public void onStatusBarHeight(int topMargin) {
        ((RelativeLayout.LayoutParams) pageContainer.getLayoutParams()).topMargin = topMargin;
    }

    /**
     * 开启新会话：清空当前 questionId，创建本地问题消息并开始语音输入。
     */
    private void startNewSession() {
        // Speech stops, the highlight is cleared and any unfinished answer is closed before the
        // new user bubble is added. questionTime stamps that bubble so cancel() can match it, and
        // a null questionId drops chunks from the previous question.
        voicePlayer.finish2();
        if (answerView != null) answerView.setReadSelected(false);
        finishPendingItem();
        questionTime = System.currentTimeMillis();
        questionId = null;
        currentMessage = createUserItem();
        sendView.startRecording();
    }

    /**
     * 在后台线程刷新登录 token。
     */
    private void checkLoginAsync() {
        new Thread(() -> { refreshToken(); }).start();
    }

    /**
     * 刷新登录 token（走 {@link TokenManager}）。
     */
    private void refreshToken() {
        TokenManager.getInstance().refresh(this);
    }

    /**
     * 发送问题：结束旧回答、生成新 questionId，并创建本地用户/思考中消息。
     *
     * <p>参数：
     * <ul>
     *   <li>question：原始问题</li>
     * </ul>
     */
    private void sendQuestion(String question) {
        // Closes the previous answer first: a bubble still showing thinkingText is removed, and a
        // partial answer is kept and marked complete.
        finishPendingItem();
        // Each send gets a new id, and chunks are matched against it with equals, so an answer
        // still streaming for an older question stops updating the screen.
        questionId = "F665EDD33166CA9A2BDAADBE7049C55E" + System.currentTimeMillis();
        // Reuses the type-0 bubble from a voice session; when there is none, or the current
        // message is an answer, a new user bubble is created.
        if (currentMessage == null || currentMessage.getType() == 1) {
            currentMessage = createUserItem();
        }
        // When any dictionary word is found, the replaced text is shown as the question, no
        // request is sent and noAnswerText is spoken. currentMessage is nulled so that the next
        // question gets a fresh bubble.
        String sensitive = replaceSensitiveWords(question);
        if (sensitive != null) {
            updateAnswerText(sensitive);
            currentMessage = null;
            onNoAnswer();
            return;
        }
        // A new question always follows to the bottom, even if the user had scrolled up.
        autoScroll = true;
        updateAnswerText(question);
        // The placeholder becomes currentMessage so that chunks write into it.
        currentMessage = createThinkingItem(question);
        requestAnswer(question);
    }

    /**
     * 创建“正在思考中”的机器人占位消息。
     *
     * <p>参数：
     * <ul>
     *   <li>question：原始问题文本</li>
     * </ul>
     *
     * <p>返回值：
     * <ul>
     *   <li>MessageItem：新创建的消息</li>
     * </ul>
     */
    private MessageItem createThinkingItem(String question) {
        MessageItem item = new MessageItem();
        // User ids are millis*10 and bot ids millis*10+1. With millis 5000 the pair is 50000 and
        // 50001, so a question and its placeholder created in the same millisecond get different
        // ids.
        item.setId(System.currentTimeMillis() * 10 + 1);
        item.setType(1);
        item.setUserId(userId);
        item.setContent(thinkingText);
        item.setComplete(false);
        item.setQuestion(question);
        messageAdapter.addItem(item);
        scheduleScrollCheck();
        return item;
    }

    /**
     * 创建用户自己发言的消息。
     *
     * <p>返回值：
     * <ul>
     *   <li>MessageItem：新创建的消息</li>
     * </ul>
     */
    private MessageItem createUserItem() {
        MessageItem item = new MessageItem();
        item.setId(System.currentTimeMillis() * 10);
        item.setType(0);
        item.setUserId(userId);
        // Stores questionTime, not the string questionId; cancel() compares against this long.
        item.setQuestionId(questionTime);
        messageAdapter.addItem(item);
        // Unlike scheduleScrollCheck, this scrolls to the bottom even when autoScroll is false.
        scheduleScrollToBottom();
        return item;
    }

    /**
     * 调用流式接口获取答案（分片更新 UI 并同步语音朗读）。
     *
     * <p>参数：
     * <ul>
     *   <li>question：原始问题</li>
     * </ul>
     */
    private void requestAnswer(String question) {
        // The fetcher and its callback are created on the first question and reused for every
        // later one.
        if (answerFetcher == null) {
            answerFetcher = new CozeFzStreamRequest(this, new StreamRequest.StreamCallback() {
                /**
                 * 某一个分段答案
                 *
                 * <p>参数：
                 * <ul>
                 *   <li>raw：分段 raw 文本</li>
                 *   <li>id：本段所属的问题 id</li>
                 * </ul>
                 */
                @Override
                public void onChunk(String raw, String id) {
                    // Chunks are dropped while there is no current message or it is a user bubble,
                    // for example after a voice session has started.
                    if (currentMessage == null || currentMessage.getType() == 0) return;
                    // A chunk that starts with this code refreshes the token on the callback
                    // thread and sends the question again instead of being shown.
                    if (raw.startsWith("{\"code\":202")){
                        TokenManager.getInstance().refresh(PolicyRobotActivity.this);
                        requestAnswer(question);
                    }else{
                        mainHandler.post(() -> applyChunk(id, raw));
                    }
                }
                /**
                 * 成功回调，代表这次回答的结束。
                 *
                 * <p>参数：
                 * <ul>
                 *   <li>id：本次问题 id</li>
                 * </ul>
                 */
                @Override
                public void onComplete(String id) {
                    voicePlayer.speakRemaining();
                    // speakRemaining above runs for every completion; the UI is finished only for
                    // the live question's answer.
                    if (currentMessage == null || currentMessage.getType() != 1 || !id.equals(questionId)) return;
                    mainHandler.post(() -> completeAnswer());
                    currentMessage.setComplete(true);
                }
                /**
                 * 失败回调，代表这次请求出错。
                 *
                 * <p>参数：
                 * <ul>
                 *   <li>code：错误码</li>
                 * </ul>
                 */
                @Override
                public void onFail(int code) {
                    onRequestFailed();
                }
                /**
                 * 某一分段答案到来：过滤其他问题的分段 -> 更新 UI -> 同步语音播放。
                 *
                 * <p>参数：
                 * <ul>
                 *   <li>id：分段所属的问题 id</li>
                 *   <li>raw：分段 raw 文本</li>
                 * </ul>
                 */
                private void applyChunk(String id, String raw) {
                    // questionId is null after cancelPending, onRequestFailed or onNoAnswer, so
                    // any chunk that arrives after those is dropped here.
                    if (questionId == null || !questionId.equals(id)) return;
                    // The placeholder is cleared before updateAnswerText because that method
                    // ignores empty text. An empty first chunk therefore still marks the answer as
                    // started, and finishPendingItem keeps the bubble instead of removing it.
                    if (thinkingText.contentEquals(currentMessage.getContent())) {
                        currentMessage.setContent("");
                    }
                    // The content is set to raw as given, replacing the previous text rather than
                    // appending to it.
                    updateAnswerText(raw);
                    voicePlayer.feed(raw);
                }
                /**
                 * 回答结束：显示底部栏并刷新当前消息。
                 */
                private void completeAnswer() {
                    // The bottom bar is shown only on normal completion; finishPendingItem hides
                    // it for answers that were cut short.
                    currentMessage.setShowBottom(true);
                    messageAdapter.refreshItem(currentMessage);
                    scheduleScrollCheck();
                }
            });
        }
        // The speaker gets questionId before the prompt is sent, so it is set before any chunk of
        // this answer arrives.
        voicePlayer.setQuestionId(questionId);
        answerFetcher.sendPrompt(question, questionId);
    }
    /**
     * 设置当前消息的内容并刷新列表。
     *
     * <p>参数：
     * <ul>
     *   <li>question：要显示的文本，为空时不处理</li>
     * </ul>
     */
    private void updateAnswerText(String question) {
        // Empty or null text leaves the current message unchanged.
        if (TextUtils.isEmpty(question)) return;
        currentMessage.setContent(question);
        messageAdapter.refreshItem(currentMessage);
        scheduleScrollCheck();
    }

    /**
     * 获取推荐问题：最多 3 条样例问题
     */
    private void loadGuessQuestions() {
        if (guessQuestionLoader == null) {
            guessQuestionLoader = new QueryListRequest(this, new RecordsCallback() {
                @Override
                public void onSuccess(List list) {
                    // An empty result keeps the samples already shown.
                    if (list.isEmpty()) return;
                    // With 5 results the first 3 titles are used; with 2, both are.
                    int count = Math.min(list.size(), 3);
                    String[] samples = new String[count];
                    for (int i = 0; i < count; i++) samples[i] = ((GuessQuestion) list.get(i)).getTitle();
                    if (functionView != null) functionView.setSamples(samples);
                }
                @Override
                public void error(int code, String msg) {
                }
                @Override
                public void finish() {
                }
            });
        }
        guessQuestionLoader.loadList(3);
    }

    /**
     * 初始化语音播放器并注册回调（开始/结束时切换 UI 状态）。
     */
    private void initVoicePlayer() {
        voicePlayer = new SingleVoiceSpeechPlayer(this, 1);
        voicePlayer.setReadListener(new BaseSpeaker.PlaybackCallback() {
            /**
             * 播放开始回调。
             */
            @Override
            public void start() {
                // Only bot answers are marked as playing.
                if (currentMessage == null || currentMessage.getType() != 1) return;
                currentMessage.setPlaying(true);
                //此处设置当前播放的气泡
                View view = layoutManager.findViewByPosition(messageAdapter.indexOfItem(currentMessage));
                if (view != null) {
                    answerView = view.findViewById(R.id.answer_view);
                }
                messageAdapter.refreshItem(currentMessage);
            }
            /**
             * 播放结束回调。
             */
            @Override
            public void end() {
                // Playback end only clears the highlight; the playing flag on the message is not
                // reset here.
                if (answerView != null) answerView.setReadSelected(false);
            }
            @Override
            public void init() {

            }
        });
    }

    /**
     * 监听 ScrollView 滚动，判断是否已接近底部，以决定是否自动滚动。
     */
    private void onContentScrolled() {
        View child = scrollView.getChildAt(0);
        if (child == null) return;
        // Example: scrollY 1000 plus height 800 gives 1800, which is at least 1805-10, so
        // autoScroll is true; at scrollY 500 it is 1300 and autoScroll turns false. The 10 px
        // margin absorbs rounding.
        autoScroll = scrollView.getScrollY() + scrollView.getMeasuredHeight() >= child.getMeasuredHeight() - 10;
    }

    private void scheduleScrollCheck() {
        // The 20 ms delay lets the list measure the new content before heights are read.
        mainHandler.postDelayed(this::scrollToBottomIfAuto, 20);
    }

    private void scheduleScrollToBottom() {
        mainHandler.postDelayed(this::scrollToBottom, 20);
    }

    private void scrollToBottomIfAuto() {
        if (!autoScroll) return;
        scrollToBottom();
    }

    private void scrollToBottom() {
        View child = scrollView.getChildAt(0);
        if (child == null) return;
        // If the content is shorter than the viewport, max clamps the target to 0.
        int maxY = Math.max(child.getMeasuredHeight() - scrollView.getMeasuredHeight(), 0);
        scrollView.smoothScrollTo(0, maxY);
    }

    /**
     * 按词表替换文本中的词汇。
     *
     * <p>参数：
     * <ul>
     *   <li>input：原始文本</li>
     * </ul>
     *
     * <p>返回值：
     * <ul>
     *   <li>替换后的文本；没有任何替换时返回 null</li>
     * </ul>
     */
    private String replaceSensitiveWords(String input) {
        Map<String, String> dict = WordDictionary.getInstance().getWords();
        boolean changed = false;
        String text = input;
        // Keys are replaced one after another in map order, so a later key also sees text produced
        // by earlier ones. Example: with {"a":"b"}, "cat" gives "cbt" and "dog" gives null.
        for (String key : dict.keySet()) {
            if (text.contains(key)) {
                changed = true;
                text = text.replace(key, dict.get(key));
            }
        }
        return changed ? text : null;
    }

    /**
     * 朗读无法回答的提示并清空 questionId。
     */
    private void onNoAnswer() {
        // The tip is spoken on the main thread, while questionId is cleared at once on the calling
        // thread.
        new Handler(Looper.getMainLooper()).post(this::showNoAnswerTip);
        questionId = null;
    }

    /**
     * 网络流式请求失败回调：朗读失败提示并清空 questionId。
     */
    private void onRequestFailed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main thread because onFail may arrive on the request's thread.
                voicePlayer.speakOnce(failText);
            }
        });
        // Clearing the id makes applyChunk and onComplete ignore any later chunks of the failed
        // question.
        questionId = null;
    }

    /**
     * 朗读“根据当前已知信息，无法回答该问题”
     */
    private void showNoAnswerTip() {
        voicePlayer.speakOnce(noAnswerText);
    }

    /**
     * 如果当前回答没有结束，则直接做结束处理，并停止朗读。
     */
    private void finishPendingItem() {
        // Only a bot answer is closed. One still showing thinkingText is removed; a partial one is
        // kept, marked complete and shown without the bottom bar.
        if (currentMessage != null && currentMessage.getType() == 1) {
            if (currentMessage.getContent().equals(thinkingText)) {
                messageAdapter.removeItem(currentMessage);
            } else {
                currentMessage.setComplete(true);
                currentMessage.setShowBottom(false);
                messageAdapter.refreshItem(currentMessage);
            }
        }
        if (voicePlayer != null) voicePlayer.finish2();
    }

    /**
     * 取消当前正在处理的会话：清空 questionId、停止语音并复位朗读状态。
     */
    private void cancelPending() {
        // currentMessage is left as it is; only the id, speech and highlight are reset, and
        // answerView is dropped so a stale bubble is not touched later.
        questionId = null;
        if (voicePlayer != null) voicePlayer.finish2();
        if (answerView != null) {
            answerView.setReadSelected(false);
            answerView = null;
        }
    }
}
