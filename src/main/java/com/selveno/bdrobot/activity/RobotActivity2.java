/*
 * A chat screen for a logged-in user that shows stored history and takes questions by voice, by
 * tapped suggestions or by re-asking from an answer card. Replies stream from CozeChatRequest into
 * an answer placeholder and are read aloud through speechPlayer. A typed or voice question goes
 * through submitQuestion, which fills a question message, saves it, adds an answer placeholder and
 * calls sendQuestion. Streamed chunks whose id equals questionId overwrite the placeholder, and
 * finishCurrentMessage closes the round. currentMessage (type 0 question, type 1 answer) and
 * questionId are shared by all callbacks and decide which of them may write. Many methods rely on
 * messageAdapter and layoutManager from initListener, on speechPlayer from checkLogin and on
 * historyLoader from loadHistory.
 */
package com.selveno.bdrobot.activity;

import app.speech.BaseSpeaker;
import app.speech.SwitchingSpeechPlayer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdconnector.data.PreferenceStore;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdrobot.R;
import com.selveno.bdrobot.adapter.MessageAdapter;
import com.selveno.bdrobot.entity.MessageItem;
import com.selveno.bdrobot.entity.RobotChangeEvent;
import com.selveno.bdrobot.entity.RobotHead;
import com.selveno.bdrobot.views.AnswerView;
import com.selveno.bdrobot.views.BaseChatView;
import com.selveno.bdrobot.views.FunctionView;
import com.selveno.bdrobot.views.RobotSelectDialog;
import com.selveno.bdrobot.views.SendView;
import com.selveno.bdrobot.views.WeatherView;
import com.selveno.bdviews.apng.APNGDrawable;
import com.selveno.bdviews.image.BaseImageView;

import io.reactivex.rxjava3.core.MaybeObserver;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.DensityUtil;
import dialog.DialogFactory;

import io.reactivex.rxjava3.disposables.Disposable;

import answer.AnswerListener;

import app.message.MessageRepository;
import app.message.RobotPreferences;
import app.message.WordDictionary;

import app.robot.RobotConfig;

import app.robot2.CozeChatRequest;
import app.robot2.StreamRequest;
import app.robot2.TokenManager;

import app.toast.ToastUtil;

import statusbar.StatusBarUtil;

import permission.PermissionUtil;

import keyboard.KeyboardUtil;

/**
 * 机器人聊天主界面Activity。
 * <p>
 * 功能说明：
 * - 集成了语音识别（SendView）、流式AI回复（StreamRequest）、语音播放（BaseSpeaker）、聊天消息展示（RecyclerView + MessageAdapter）等功能；
 * - 支持文本/语音提问，支持历史消息加载，支持多种机器人头像切换，支持定位天气展示等；
 */
public class RobotActivity2 extends NeedLoginActivity implements View.OnClickListener {
    // 返回按钮
    private BaseImageView pageBackView;
    // 机器人头像（图片）
    private BaseImageView headImageView;
    // 机器人头像（动画）
    private LottieAnimationView headAnimView;
    // 切换头像容器
    private FrameLayout changeRobotView;
    // 猜你想问区域
    private FunctionView functionView;
    // 聊天消息列表
    private RecyclerView contentView;
    // 语音输入区域
    private SendView sendView;
    // 底层整体布局（用于键盘适配等）
    private RelativeLayout layoutView;
    // 语音开关按钮
    private ImageView voiceView;
    // 天气信息区域
    private WeatherView weatherView;
    // 页面主区域容器（用于顶部间距适配等）
    private LinearLayout pageContainer;
    // 聊天消息的线性布局管理器
    private LinearLayoutManager layoutManager;
    // 聊天消息适配器
    private MessageAdapter messageAdapter;
    // 是否自动滚动到消息底部（新消息到来时触发）
    private boolean autoScroll = true;
    // 用于在主线程执行UI相关操作的Handler
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 当前头像在RobotConfig中的索引
    private int headIndex;
    // 用于权限申请弹窗
    private DialogFactory permissionDialog;
    // 上一轮提问文本（用于重发、去重等）
    private String lastQuestion;
    // 当前正在进行的问题ID（用于流式回复去重/匹配）
    private String questionId;
    // 流式聊天请求客户端
    private CozeChatRequest streamClient;
    // 是否正在录音（录音期间允许用识别结果更新问题消息）
    private boolean voiceEnabled = false;
    // 当前聊天消息记录（占位、问题、回复等）
    private MessageItem currentMessage;
    // 流式AI回复占位文本（如：正在思考...）
    private final String thinkingText = "我正在思考...";
    // 问题追加时间（毫秒时间戳）
    private long questionTime;
    // 语音合成播放器（朗读AI回复）
    private BaseSpeaker speechPlayer;
    // 当前活跃的消息视图（用于滚动/暂停选中行为）
    private BaseChatView activeChatView;
    // 当前活跃的消息答案视图（用于停止朗读、刷新朗读条）
    private AnswerView activeAnswerView;
    // 当前登录用户ID（从用户信息获取）
    private String userId;
    // 是否已被用户拒绝过定位权限
    private boolean locationDenied = false;
    // 出错时播报的文案
    private final String errorText = "对不起，请再说一次";
    // 无法回答时播报的文案
    private final String noAnswerText = "根据当前已知信息，无法回答该问题";
    // 消息记录仓库（用于保存、查询历史消息）
    private MessageRepository historyLoader;


    /**
     * 将当前选中的机器人头像保存到RobotPreferences，
     * 并应用到当前界面（APNG图片或Lottie动画）。
     */
    public final void applyHead() {
        // headIndex comes from initView or changeRobot. Saving the head's id here is what lets
        // initView restore the same head on the next launch.
        RobotHead info = RobotConfig.getInstance().getHead(headIndex);
        // 存储机器人配置
        RobotPreferences.saveSelectedRobot(this, info.getId());
        if (info.getType() == 1) {
            // 类型1为APNG头像，显示ImageView，隐藏动画控件
            headImageView.setVisibility(View.VISIBLE);
            headAnimView.setVisibility(View.GONE);
            // The same getHead() string is used as an asset path for APNG heads and as the Lottie
            // animation name for every other type.
            APNGDrawable d = APNGDrawable.fromAsset(this, info.getHead());
            headImageView.setImageDrawable(d);
        } else {
            // 头像为Lottie动画，显示Lottie控件，隐藏ImageView
            headAnimView.setVisibility(View.VISIBLE);
            headImageView.setVisibility(View.GONE);
            // 加载Lottie动画资源并播放
            headAnimView.cancelAnimation();
            headAnimView.setAnimation(info.getHead());
            headAnimView.playAnimation();
        }
    }

    /**
     * Passes flags 0, which the positive check in start2 skips, so the activity starts with
     * default intent flags.
     */
    public static void start3(Context context) {
        start2(context, 0);
    }

    public static void start2(Context context, int flags) {
        Intent i = new Intent(context, RobotActivity2.class);
        // Only positive values are added, so 0 or a negative value means no extra flags.
        if (flags > 0) {
            i.addFlags(flags);
        }
        context.startActivity(i);
    }

    /**
     * 显示机器人选择弹窗（点击头像区域触发）。
     * 弹窗中展示可选头像列表，用户选择后切换当前机器人头像及语音。
     */
    public final void showRobotSelectDialog() {
        if (RobotConfig.getInstance().getHeads().size() <= 1) {
            // 仅一个头像，无需选择
            return;
        }
        RobotSelectDialog dialog = new RobotSelectDialog(this);
        // The chosen index goes straight to changeRobot, and setSelect marks the current head in
        // the list.
        dialog.setListener(this::changeRobot);
        dialog.setSelect(headIndex);
        dialog.show();
    }

    // 按本地词库替换关键词，有替换时返回替换后的文本，否则返回null
    private String replaceKeywords(String content) {
        // Entries are applied in the map's iteration order, each to the already-replaced text, so
        // a later key can match text produced by an earlier one. For example, with {"AI":"人工智能"},
        // "什么是AI" becomes "什么是人工智能" and that is returned; with no hit, or an empty dictionary, the
        // result is null rather than the input.
        boolean changed = false;
        Map<String, String> words = WordDictionary.getInstance().getWords();
        for (String key : words.keySet()) {
            if (content.contains(key)) {
                content = content.replace(key, words.get(key));
                changed = true;
            }
        }
        return changed ? content : null;
    }

    /**
     * 结束当前一轮回答：
     * 1. 若当前回答仍为占位内容，则从列表移除；
     * 2. 否则标记消息完成、刷新UI并保存到数据库；
     * 3. 结束语音播放器当前任务。
     */
    private void finishCurrentMessage() {
        // Only answer messages are closed here, and a pending question message is left alone. An
        // answer counts as unanswered only while its content exactly equals thinkingText;
        // handleChunk clears that text on the first matching chunk.
        if (currentMessage != null && currentMessage.getType() == 1) {
            if (currentMessage.getContent().equals(thinkingText)) {
                // 占位内容未被替换，说明未成功回复，移除占位
                messageAdapter.removeItem(currentMessage);
            } else {
                // 占位内容已被替换为实际回复，标记消息完成
                currentMessage.setComplete(true);
                // Clears the bottom flag that handleComplete set, so a finished answer no longer
                // shows it.
                currentMessage.setShowBottom(false);
                messageAdapter.refreshItem(currentMessage);
                // Saved after setComplete, so the stored item carries the completed state.
                saveMessageAsync(currentMessage);
            }
        }
        if (speechPlayer != null) {
            // Runs even when there was no answer to close, ending any speech still queued.
            speechPlayer.finish2();
        }
    }

    /**
     * 准备发送一条新问题：
     * 1. 结束旧一轮的回答，确保播放队列、单条占位、回复结束；
     * 2. 重置计时与问题ID；
     * 3. 新建一个问题消息并开始录音。
     */
    private void startNewQuestion() {
        // No null check: speechPlayer must already exist, and checkLogin creates it before the
        // user can record.
        speechPlayer.finish2();
        if (activeAnswerView != null) {
            // 在当前答案栏撤销任何朗读中的选中状态
            activeAnswerView.setReadSelected(false);
        }
        finishCurrentMessage();
        // 重置计时、问题ID
        questionTime = System.currentTimeMillis();
        // With questionId null, handleChunk drops any late chunk from the previous round until
        // submitQuestion sets a new id.
        questionId = null;
        // 新建一个问题标记消息
        currentMessage = createQuestionMessage();
        // Recording starts only after the empty question message exists, so onResult has a type 0
        // message to write partial text into.
        sendView.startRecording();
    }

    /**
     * 根据当前机器人头像的音色ID，初始化合适的语音合成器实例。
     * 用于流式朗读AI回复，并监听播放开始、结束等事件。
     */
    private void initSpeechPlayer() {
        // The head's sound value picks the voice. changeRobot later passes the same value to
        // applyRate when the head changes.
        int appId = RobotConfig.getInstance().getHead(headIndex).getSound();
        speechPlayer = new SwitchingSpeechPlayer(this, appId);
        speechPlayer.setReadListener(new BaseSpeaker.PlaybackCallback() {
            @Override
            public void init() {

            }

            @Override
            public void start() {
                // 朗读开始时，若当前消息为答案消息，标记为已播放，并高亮“正在读”
                // (no current message when an answer from the history is read before any question)
                if (currentMessage != null && currentMessage.getType() == 1) {
                    currentMessage.setPlaying(true);
                    // findViewByPosition returns null for a row that is off screen;
                    // activeAnswerView then keeps its previous view.
                    View itemView = layoutManager.findViewByPosition(messageAdapter.indexOfItem(currentMessage));
                    if (itemView != null) {
                        activeAnswerView = itemView.findViewById(R.id.answer_view);
                    }
                    messageAdapter.refreshItem(currentMessage);
                }
            }

            @Override
            public void end() {
                // 朗读结束时，取消答案视图高亮
                if (activeAnswerView != null) {
                    // Only the highlight is cleared. activeAnswerView is kept, so later calls
                    // still target this view.
                    activeAnswerView.setReadSelected(false);
                }
            }
        });
    }

    /**
     * 检查定位权限，是否已授权。如果没有授权，则请求定位权限。
     */
    private void checkLocationPermission() {
        // The key is marked in onRequestPermissionsResult after a denial. From then on no prompt
        // is shown and default weather is loaded instead.
        if (PermissionUtil.isRequested("LOCATION_PERMISSION_KEY", this)) {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            weatherView.loadDefaultWeather();
            return;
        }
        boolean showRational = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
        // The stored flag records that a rationale was already seen once.
        locationDenied = PreferenceStore.getBoolean(this, "permission", "locationPermission");
        if (showRational && !locationDenied) {
            // 首次出现权限说明时记录标记
            PreferenceStore.putBoolean(this, "permission", "locationPermission", true);
        }
        // Trace: on first launch rationale is false and the flag false, so the dialog shows. After
        // one denial rationale is true, so the flag is stored and the dialog shows. Once Android
        // stops offering the rationale while the flag is true, no dialog is shown.
        if (showRational || !locationDenied) {
            String name = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            // 显示权限申请对话框
            permissionDialog = DialogFactory.createDialog(this);
            permissionDialog.setTitle(name + "需要申请定位权限");
            permissionDialog.setMessage(name + "需申请定位权限以便您能通过定位实现发布展示所属位置服务。拒绝或取消授权不影响使用其他服务。");
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        }
        // The system request is issued on every path past the early return, whether or not the
        // explanatory dialog appeared. Its code 152589 is the one matched in
        // onRequestPermissionsResult.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityCompat.requestPermissions(RobotActivity2.this, PermissionUtil.permissions, 152589);
            }
        });
    }

    /**
     * 创建一条回答的占位消息（如“我正在思考...”），用于在请求AI回复时暂时展示。
     * 占位消息用于在AI回复前先显示一个占位内容，直到AI回复到来。
     */
    private MessageItem createAnswerPlaceholder(String question) {
        MessageItem message = new MessageItem();
        // Ids are the millisecond clock times 10 plus a type digit: at ms 123 a question gets 1230
        // and its answer 1231, so both stay distinct even when created in the same millisecond.
        message.setId(System.currentTimeMillis() * 10 + 1);
        // 类型1为回答消息，0为问题消息
        message.setType(1);
        message.setUserId(userId);
        message.setContent(thinkingText);
        message.setComplete(false);
        // 记录问题文本，便于重试等场景
        message.setQuestion(question);
        messageAdapter.addItem(message);
        // The scroll is delayed, so it sees the item just added.
        scrollToBottom();
        return message;
    }

    /**
     * 创建一条问题消息并添加到列表，内容由识别结果或提问文本填充。
     */
    private MessageItem createQuestionMessage() {
        MessageItem message = new MessageItem();
        // Content is left unset; onResult or submitQuestion fills it through setAnswerContent.
        message.setId(System.currentTimeMillis() * 10);
        message.setType(0);
        message.setUserId(userId);
        // Stamped with questionTime so cancel() can tell the question of the current recording
        // from older ones.
        message.setQuestionId(questionTime);
        messageAdapter.addItem(message);
        scrollToBottom();
        return message;
    }

    /**
     * 在后台线程通过TokenManager刷新。
     * 在页面恢复到前台时调用。
     */
    private void refreshRobotConfig() {
        // A plain thread runs on each resume and its result is not read here; the refresh runs
        // inside TokenManager.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TokenManager.getInstance().refresh(RobotActivity2.this);
            }
        }).start();
    }

    /**
     * 发送提问到流式对话接口，并通过监听器处理流式回复、完成、失败等事件。
     * 内部会复用流式客户端，并将回调调度到主线程更新UI。
     */
    private void sendQuestion(String question) {
        if (streamClient == null) {
            // Created once and reused. The listener reads currentMessage and questionId at
            // callback time, not at creation, so it always acts on the current round.
            streamClient = new CozeChatRequest(this, new StreamRequest.StreamListener() {

                // 收到新的流式文本片段时回调（文本为主展示内容，语音同步朗读）
                @Override
                public void onChunk(String text, String questionId) {
                    // 当前消息为空或为问题消息时忽略
                    if (currentMessage == null || currentMessage.getType() == 0) {
                        // Chunks are dropped while no answer placeholder is active, e.g. after
                        // submitQuestion nulls currentMessage on a dictionary hit.
                        return;
                    }
                    // The refresh and resend run synchronously on the callback thread.
                    // sendQuestion tags the resend with the current questionId field, so its
                    // chunks still match this round.
                    if (text.startsWith("{\"code\":202")) {
                        // token过期时刷新后重试当前问题
                        TokenManager.getInstance().refresh(RobotActivity2.this);
                        sendQuestion(lastQuestion);
                    } else {
                        // Chunk handling moves to the main thread; the stream's own id travels
                        // along and is checked in handleChunk.
                        mainHandler.post(() -> handleChunk(questionId, text));
                    }
                }

                // 收到流式完成事件时，推送剩余文本并标记当前回答完成
                @Override
                public void onComplete(String questionId) {
                    // Called on every completion, before the id check below, so any text still
                    // buffered in the speaker is spoken.
                    speechPlayer.speakRemaining();
                    // The complete flag is set immediately on the callback thread, while the UI
                    // refresh waits on the main thread.
                    if (currentMessage != null && currentMessage.getType() == 1 && questionId.equals(RobotActivity2.this.questionId)) {
                        // 标记当前消息完成并刷新UI
                        mainHandler.post(() -> handleComplete());
                        currentMessage.setComplete(true);
                    }
                }

                // A null questionId, set by postNoAnswer, postErrorAnswer, resetAnswers or
                // startNewQuestion, blocks every chunk.
                public final void handleChunk(String questionId, String text) {
                    // 匹配到当前问题ID时，写入文本并推送语音，确保UI与语音同步
                    if (RobotActivity2.this.questionId != null && RobotActivity2.this.questionId.equals(questionId)) {
                        // 第一次覆盖占位文本
                        if (thinkingText.contentEquals(currentMessage.getContent())) {
                            // Clearing to "" matters even if the chunk text is empty:
                            // finishCurrentMessage then treats the answer as replied instead of
                            // removing it.
                            currentMessage.setContent("");
                        }
                        // setAnswerContent replaces the content rather than appending, so the row
                        // shows the text of the last chunk received.
                        setAnswerContent(text);
                        speechPlayer.feed(text);
                    }
                }

                public final void handleComplete() {
                    // Set only on completion; finishCurrentMessage clears it again when the next
                    // round starts or the page stops.
                    currentMessage.setShowBottom(true);
                    messageAdapter.refreshItem(currentMessage);
                    scrollToBottom();
                }

                // 流请求失败
                @Override
                public void onFail(int errorCode) {
                    // 请求失败时显示错误回复
                    postErrorAnswer();
                }

            });
        }
        // 设置当前问题ID，确保语音与文字同步
        speechPlayer.setQuestionId(questionId);
        // The id sent is the field set by submitQuestion or sendTextQuestion, and the speaker was
        // tagged with it just before, so text and voice share one round.
        streamClient.sendPrompt(question, questionId);
    }

    /**
     * 在主线程中播报“无法回答”提示，并清空当前问题ID。
     */
    private void postNoAnswer() {
        // questionId is cleared at once on the calling thread, before the posted speech runs, so
        // any chunk handled after this call is dropped.
        new Handler(Looper.getMainLooper()).post(() -> {
            showNoAnswer();
        });
        questionId = null;
    }

    /**
     * 在主线程中播报出错提示，并清空当前问题ID。
     * 用于流请求失败、语音识别出错等场景。
     */
    private void postErrorAnswer() {
        // Also called from the stream's onFail and SendView's error() callbacks, so the handler
        // hop lets either call it from any thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            showErrorAnswer();
        });
        questionId = null;
    }

    /**
     * 自动将消息列表滚动到底部的辅助方法。
     * 在数据更新后短暂延迟触发，仅在允许自动滚动时生效。
     */
    private void scrollToBottom() {
        // The 20 ms delay lets the adapter apply a change before scrolling. autoScroll is read
        // when the runnable runs, not when it is posted.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (autoScroll) {
                    // Offset 0 puts the top of the last item at the top edge of the list.
                    layoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - 1, 0);
                }
            }
        }, 20L);
    }

    /**
     * 提交一个新的文本或语音问题，启动流式回复流程并更新UI占位。
     * 该方法会创建问题消息（如有需要）、生成新的问题ID、保存历史并触发流式请求。
     */
    private void submitQuestion(String textContent) {
        // 隐藏猜你想问
        if (functionView.getVisibility() == View.VISIBLE) {
            functionView.setVisibility(View.GONE);
        }
        // The previous answer is finished and saved before the new id makes its chunks stale.
        finishCurrentMessage();
        // 设置问题ID，用于判断流式回复是否属于当前问题
        questionId = "F665EDD33166CA9A2BDAADBE7049C55E" + System.currentTimeMillis();
        // 确保存在用于承载问题的消息
        if (currentMessage == null || currentMessage.getType() == 1) {
            // A question message already in progress, such as the one startNewQuestion made and
            // voice results filled, is reused instead of adding another.
            currentMessage = createQuestionMessage();
        }
        // 命中本地词库时，展示替换后的文本并直接播报提示
        String keywordsReply = replaceKeywords(textContent);
        // On a dictionary hit, the replaced text is shown in the question message. That message is
        // then released unsaved, no request is sent, and noAnswerText is spoken. For example,
        // "什么是AI" with {"AI":"人工智能"} shows "什么是人工智能" and gets the spoken no-answer reply.
        if (keywordsReply != null) {
            setAnswerContent(keywordsReply);
            currentMessage = null;
            postNoAnswer();
            return;
        }
        // Forced on so the new exchange scrolls into view even if the user had scrolled up.
        autoScroll = true;
        setAnswerContent(textContent);
        // onMessage compares against this to decide between resending and submitting a new
        // question.
        lastQuestion = textContent;
        // 保存问题文本到历史消息
        saveMessageAsync(currentMessage);
        // 创建回答占位消息
        currentMessage = createAnswerPlaceholder(textContent);
        // 开启流请求
        sendQuestion(textContent);
    }

    /**
     * 将消息保存到数据库（后台线程）。
     * 仍为“思考中”占位内容的回答消息不保存。
     */
    public final void saveMessageAsync(MessageItem message) {
        // Null is ignored, and so is an answer still holding thinkingText. Every other call starts
        // its own thread and inserts through historyLoader, which loadHistory assigns.
        if (message != null && !(message.getType() == 1 && thinkingText.equals(message.getContent()))) {
            // 保存到数据库
            new Thread(new Runnable() {
                @Override
                public void run() {
                    historyLoader.insert(message);
                }
            }).start();
        }
    }

    public final void checkPermissions() {
        // The loop has no early exit. granted stays true only if every entry in
        // PermissionUtil.permissions is granted, and any missing one sends the flow to
        // checkLocationPermission.
        boolean granted = true;
        for (String permission : PermissionUtil.permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            weatherView.loadLocation();
        } else {
            checkLocationPermission();
        }
    }

    /**
     * 绑定UI控件的点击、滑动、列表适配器等交互事件。
     * 包括：
     * - 返回按钮、机器人切换按钮、头像图片、语音开关、底层布局的点击事件；
     * - 消息列表的适配器与滚动监听；
     * - 猜你想问的点击提问；
     * - 语音输入的按下、识别结果、提交、取消、出错回调。
     */
    @Override
    public void initListener() {
        // All five views are routed to onClick, which tells them apart by identity.
        pageBackView.setOnClickListener(this);
        // 处理机器人切换按钮点击事件
        changeRobotView.setOnClickListener(this);
        // 处理机器人切换按钮点击事件
        headImageView.setOnClickListener(this);
        voiceView.setOnClickListener(this);
        layoutView.setOnClickListener(this);
        // 初始化列表并关闭动画
        layoutManager = new LinearLayoutManager(this);
        contentView.setLayoutManager(layoutManager);
        // The screen width is passed so the adapter can size rows.
        messageAdapter = new MessageAdapter(this, DensityUtil.getScreenWidth(this));
        messageAdapter.setAnswerListener(answerListener);
        messageAdapter.setTextSelectListener(textSelectListener);
        contentView.setAdapter(messageAdapter);
        // Turning off change animations makes the refreshItem calls made for each streamed chunk
        // redraw rows in place, without a cross-fade. The cast holds for the default animator,
        // which is a SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = contentView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        contentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 若无法继续向下滚动则认为处于底部，允许自动跟随
                autoScroll = !contentView.canScrollVertically(1);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll drops the current text selection.
                if (activeChatView != null) {
                    activeChatView.resumeSelection();
                }
            }
        });
        // 猜你想问点击提问
        functionView.setListener(new FunctionView.SampleSelectListener() {
            @Override
            public void onSampleSelected(String text) {
                submitQuestion(text);
            }
        });
        // 语音输入事件处理
        sendView.setListener(new SendView.VoiceListener() {
            @Override
            public void onPressed() {
                // voiceEnabled lets onResult write only between this press and send().
                voiceEnabled = true;
                // Recording starts only if both permissions are already granted; otherwise the
                // request dialog appears and nothing is recorded for this press.
                requestRecordPermission();
            }

            @Override
            public void onResult(String text, boolean finished) {
                if (!voiceEnabled) {
                    return;
                }
                // 本地替换词库
                String keywordsReply = replaceKeywords(text);
                // The replaced text is only shown; send() receives its own text from SendView.
                if (keywordsReply != null) {
                    text = keywordsReply;
                }
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Copied into an effectively final local so the runnable can capture it.
                String answer = text;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Partial text goes only into a question message, i.e. between
                        // startNewQuestion and submitQuestion.
                        if (currentMessage == null || currentMessage.getType() == 1) {
                            return;
                        }
                        setAnswerContent(answer);
                    }
                });
            }

            @Override
            public void send(String text) {
                // 语音提交完成处理：若识别文本非空则自动提问，否则判断是否要移除占位
                voiceEnabled = false;
                // voiceEnabled was cleared synchronously above, so any later onResult is ignored
                // before this posted block runs.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(text)) {
                            // 识别到文本，则发送流请求
                            submitQuestion(text);
                        } else {
                            // 如果问题消息的内容为空，则删除该消息
                            if (currentMessage != null
                                    && currentMessage.getType() == 0
                                    && currentMessage.getContent().isEmpty()) {
                                messageAdapter.removeItem(currentMessage);
                                currentMessage = null;
                            }
                        }
                    }
                });
                KeyboardUtil.hideKeyboard(sendView);
                // Runs on the calling thread, so speech stops before the posted submitQuestion
                // starts a new round.
                speechPlayer.finish2();
            }

            @Override
            public void cancel() {
                // Removes only the question created for this recording, whose questionId equals
                // questionTime. Answers and older questions stay.
                if (currentMessage != null
                        && currentMessage.getType() == 0
                        && currentMessage.getQuestionId() == questionTime) {
                    messageAdapter.removeItem(currentMessage);
                    currentMessage = null;
                }
            }

            @Override
            public void error() {
                // 语音错误时，显示错误回复
                postErrorAnswer();
            }
        });
    }

    /**
     * 合成并播放“无法回答”提示语音。
     */
    public final void showNoAnswer() {
        // speechPlayer is used without a null check and must already have been created in
        // checkLogin.
        speechPlayer.speakOnce(noAnswerText);
    }

    /**
     * 合成并播放出错提示语音。
     */
    public final void showErrorAnswer() {
        speechPlayer.speakOnce(errorText);
    }

    /**
     * 切换机器人头像（头像图片和头像动画）。
     * 切换后立即更新头像展示、语音音色，并发送机器人变更事件。
     */
    public final void changeRobot(int headIndex) {
        // The order is: store the index, let applyHead save and display it, then switch the voice
        // and post the head's entry and type to EventBus subscribers.
        this.headIndex = headIndex;
        applyHead();
        RobotHead info = RobotConfig.getInstance().getHead(this.headIndex);
        speechPlayer.applyRate(info.getSound());
        EventBus.getDefault().post(new RobotChangeEvent(info.getEntry(), info.getType()));
    }

    /**
     * 加载用户聊天历史记录并展示。
     * 历史消息会在后台线程查询，并在主线程更新到列表。
     */
    public final void loadHistory() {
        // 查询历史聊天记录
        historyLoader = new MessageRepository(this);
        // Only subscribeOn is set, so onSuccess runs on an io thread, hence the post to the main
        // thread. Errors and an empty result are ignored, which leaves the list unchanged.
        historyLoader.queryByUserId(userId).subscribeOn(Schedulers.io()).subscribe(new MaybeObserver<List<MessageItem>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@NonNull List<MessageItem> messageItems) {
                List<MessageItem> items = messageItems;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Suggestions are hidden only when history exists. setItems replaces the
                        // whole list with the stored items.
                        if (!items.isEmpty()) {
                            functionView.setVisibility(View.GONE);
                        }
                        messageAdapter.setItems(items);
                    }
                });
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 监听消息区域的文本选取状态变化，并保证在当前只会有一个激活的文本选中。
     * 当用户选择文本时，将该视图标记为活动视图；当取消选择时，释放活动视图引用。
     */
    private final BaseChatView.TextSelectListener textSelectListener = new BaseChatView.TextSelectListener() {
        @Override
        public void onSelectionChanged(boolean selected, BaseChatView chatView) {
            if (selected) {
                // Only one selection stays active: selecting in another view releases the old one
                // first.
                if (activeChatView != null && activeChatView != chatView) {
                    activeChatView.resumeSelection();
                }
                activeChatView = chatView;
            } else if (activeChatView == chatView) {
                activeChatView = null;
            }
        }

        @Override
        public void onClicked() {
            // 当用户点击非选择区域时，取消当前活动文本的选择以恢复默认状态
            if (activeChatView != null) {
                activeChatView.resumeSelection();
            }
        }
    };

    /**
     * 监听回答卡片事件：朗读指定回答、重新提问以及结束朗读。
     */
    private final AnswerListener answerListener = new AnswerListener() {

        @Override
        public void onAnswer(String text, AnswerView answerView) {
            // 取消之前答案视图的朗读状态
            if (activeAnswerView != null) {
                activeAnswerView.setReadSelected(false);
            }
            // The new view becomes active even without a speaker, but it is highlighted only when
            // speech actually starts.
            activeAnswerView = answerView;
            if (speechPlayer != null) {
                speechPlayer.splitAndSpeak(text);
                activeAnswerView.setReadSelected(true);
            }
        }

        @Override
        public void onMessage(String message) {
            // 与上一个问题相同时直接重新请求回答，否则作为新问题提交
            if (message.equals(lastQuestion)) {
                sendTextQuestion(message);
            } else {
                submitQuestion(message);
            }
        }

        @Override
        public void onFinish() {
            // 重置当前选中项和阅读状态
            resetAnswers();
        }
    };

    /**
     * 处理 UI 控件的点击事件，实现返回、头像切换、语音开关以及选择关闭等行为。
     */
    @Override
    public void onClick(View v) {
        if (v == pageBackView) {
            finish();
        } else if (v == changeRobotView || v == headImageView) {
            showRobotSelectDialog();
        } else if (v == voiceView) {
            // 切换语音播放的开关状态，并根据选中状态暂停或恢复合成器
            voiceView.setSelected(!voiceView.isSelected());
            if (speechPlayer != null) {
                speechPlayer.setPaused(voiceView.isSelected());
            }
            // On muting, the reading highlight is also cleared; activeAnswerView itself is kept.
            if (voiceView.isSelected() && activeAnswerView != null) {
                activeAnswerView.setReadSelected(false);
            }
        } else if (v == layoutView) {
            // 点击底层布局时取消当前文字选择
            if (activeChatView != null) {
                activeChatView.resumeSelection();
            }
        }
    }

    /**
     * 清空当前问题ID，结束朗读并重置当前选中的答案视图。
     */
    private void resetAnswers() {
        // A null questionId makes handleChunk ignore the rest of the current stream.
        questionId = null;
        if (speechPlayer != null) {
            speechPlayer.finish2();
        }
        if (activeAnswerView != null) {
            activeAnswerView.setReadSelected(false);
            activeAnswerView = null;
        }
    }

    /**
     * 更新当前消息文本为 AI 或语音返回内容，并刷新展示。
     */
    private void setAnswerContent(String content) {
        // Null or empty text is ignored, so a partial voice result or chunk never blanks a
        // message. currentMessage must be non-null, as every caller checks or sets it first.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        currentMessage.setContent(content);
        messageAdapter.refreshItem(currentMessage);
        scrollToBottom();
    }

    /**
     * 在 Activity 销毁时停止语音识别与合成，释放资源以避免泄漏。
     */
    @Override
    public void onDestroy() {
        // Recording and speech are stopped before super.onDestroy() so no callback writes into the
        // list after it.
        if (sendView != null) {
            sendView.finishRecording();
        }
        if (speechPlayer != null) {
            speechPlayer.stop();
        }
        super.onDestroy();
    }

    /**
     * 处理定位权限申请结果：授权后加载定位天气，否则记录并加载默认天气。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dialog is dismissed for any request code, including the microphone request 123. Only
        // 152589 gets further handling here.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (requestCode == 152589) {
            // Only grantResults[0], the first of PermissionUtil.permissions, decides the outcome.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                weatherView.loadLocation();
            } else {
                // The mark makes later checkLocationPermission calls skip the prompt and go
                // straight to default weather.
                PermissionUtil.markRequested("LOCATION_PERMISSION_KEY", this);
                weatherView.loadDefaultWeather();
            }
        }
    }

    //锁定纵向
    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    //解锁方向
    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    //初始化view
    @Override
    public void initView() {
        setContentView(R.layout.activity_robot2);
        //修改状态栏
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        // The transparent status bar is why onStatusBarHeight later pushes pageContainer down.
        StatusBarUtil.setTransparent(this);
        pageBackView = findViewById(R.id.page_back);
        headImageView = findViewById(R.id.ai_head);
        headAnimView = findViewById(R.id.ai_head_anim);
        changeRobotView = findViewById(R.id.change_robot);
        functionView = findViewById(R.id.function_view);
        contentView = findViewById(R.id.content);
        sendView = findViewById(R.id.send_view);
        layoutView = findViewById(R.id.layout);
        voiceView = findViewById(R.id.robot_voice);
        weatherView = findViewById(R.id.weather_view);
        pageContainer = findViewById(R.id.page_container);
        TextView helloText = findViewById(R.id.robot_hello);
        helloText.setText("HI，我是" + RobotConfig.getInstance().getName() + "\n你的专属AI助手~");
        BaseImageView robotNamePic = findViewById(R.id.robot_name_pic);
        robotNamePic.setImageResource(RobotConfig.getInstance().getNamePic());
        // 只有一个头像时不显示切换按钮
        changeRobotView.setVisibility(RobotConfig.getInstance().getHeads().size() > 1 ? View.VISIBLE : View.GONE);
        // Trace: the loop keeps the last head whose id matches. If the saved id is missing from
        // the config, the index stays 0, and applyHead then overwrites the saved id with head 0's
        // id.
        headIndex = 0;
        String selected = RobotPreferences.getSelectedRobot(this);
        if (selected != null) {
            // 从配置中匹配最后一次所选的机器人ID，还原到对应的资源
            List<RobotHead> items = RobotConfig.getInstance().getHeads();
            for (int i = 0; i < items.size(); i++) {
                if (selected.equals(items.get(i).getId())) {
                    headIndex = i;
                }
            }
        }
        applyHead();
    }

    //适配键盘
    @Override
    public void onWindowInsets(WindowInsetsCompat insets) {
        super.onWindowInsets(insets);
        Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
        Insets systemsBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The keyboard overlaps the navigation bar, so only the extra height is padded. A 900 px
        // keyboard over a 120 px bar gives 780, and no keyboard gives max(-120, 0) = 0.
        int paddingBottom = Math.max(ime.bottom - systemsBars.bottom, 0);
        layoutView.setPadding(0, 0, 0, paddingBottom);
        scrollToBottom();
    }

    //适配topMargin
    @Override
    public void onStatusBarHeight(int topMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageContainer.getLayoutParams();
        // Sets the top margin on pageContainer's layout params to the given status bar height, so
        // content starts below the transparent status bar.
        params.topMargin = topMargin;
    }

    /**
     * 重新提交与上一次相同的问题：
     * 不再新增问题消息，直接创建回答占位并发起流式请求。
     */
    public final void sendTextQuestion(String question) {
        // The id scheme is the same as in submitQuestion, but no question message is created;
        // currentMessage becomes the new placeholder directly.
        finishCurrentMessage();
        questionId = "F665EDD33166CA9A2BDAADBE7049C55E" + System.currentTimeMillis();
        autoScroll = true;
        currentMessage = createAnswerPlaceholder(question);
        sendQuestion(question);
    }

    /**
     * 申请麦克风权限，用于语音识别；请求前展示权限提示，
     * 已全部授权时开始新一轮提问。
     */
    public void requestRecordPermission() {
        // Both permissions are checked, and only the missing ones are put in the request.
        String[] info = {Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE};
        List<String> requests = new ArrayList<>();
        for (String permission : info) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 收集尚未授予的权限，用于后续批量请求
                requests.add(permission);
            }
        }
        // Sized to the missing count, so toArray fills this array exactly.
        String[] list = new String[requests.size()];
        if (!requests.isEmpty()) {
            String name = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            // The explanatory dialog stays up next to the system prompt and is dismissed in
            // onRequestPermissionsResult. The user must press again after granting, because this
            // branch never calls startNewQuestion.
            permissionDialog = DialogFactory.createDialog(this);
            permissionDialog.setTitle(name + "请求使用麦克风权限");
            permissionDialog.setMessage(name + "需要使用您的麦克风，录制您的提问内容。拒绝或取消授权不影响使用其他服务。");
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
            // 批量请求未授予的权限列表
            ActivityCompat.requestPermissions(this, requests.toArray(list), 123);
        } else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            // Everything is granted, so any stale dialog is closed and a new round begins with
            // recording.
            startNewQuestion();
        }
    }

    /**
     * 回到前台时在后台线程刷新。
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground refreshes the token on a background thread.
        refreshRobotConfig();
    }

    //检查登录
    @Override
    public void checkLogin() {
        User user = UserSave.getUser(this);
        // Without a user, the screen closes before the speaker, permission check and history are
        // set up.
        if (user == null) {
            ToastUtil.showToast("请先登录");
            finish();
            return;
        }
        // userId is stamped on every new message and used as the history query key.
        userId = user.getId();
        // 初始化语音合成器、检查权限、然后加载聊天历史
        initSpeechPlayer();
        checkPermissions();
        // historyLoader is assigned here, and saveMessageAsync depends on it.
        loadHistory();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing questionId first stops any further chunks. The in-progress message is then
        // saved as it stands, without being marked complete, and a bare placeholder answer is
        // skipped.
        resetAnswers();
        saveMessageAsync(currentMessage);
    }

}
