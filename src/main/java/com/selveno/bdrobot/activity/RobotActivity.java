/*
 * Runs a chat screen with an AI robot assistant. Input arrives from a tapped sample in
 * FunctionView, from voice recognition in SendView, or from an AnswerView callback. processInput
 * either answers locally when WordDictionary matches or adds an answer bubble and streams a reply
 * through CozeChatRequest into the speech player. questionId and currentView are shared by every
 * callback. questionId decides which stream chunks are accepted, and currentView is the bubble
 * that receives text. finishPendingAnswer runs before each new question so a stale answer is
 * closed or removed.
 */
package com.selveno.bdrobot.activity;

import app.message.RobotPreferences;
import app.message.WordDictionary;
import app.robot.RobotConfig;
import app.robot2.CozeChatRequest;
import app.robot2.StreamRequest;
import app.robot2.TokenManager;
import app.speech.BaseSpeaker;
import app.speech.SwitchingSpeechPlayer;
import answer.AnswerListener;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.data.PreferenceStore;
import com.selveno.bdrobot.R;
import com.selveno.bdrobot.entity.RobotChangeEvent;
import com.selveno.bdrobot.entity.RobotHead;
import com.selveno.bdrobot.views.AnswerView;
import com.selveno.bdrobot.views.BaseChatView;
import com.selveno.bdrobot.views.FunctionView;
import com.selveno.bdrobot.views.QuestionView;
import com.selveno.bdrobot.views.RobotSelectDialog;
import com.selveno.bdrobot.views.SendView;
import com.selveno.bdrobot.views.WeatherView;
import com.selveno.bdviews.apng.APNGDrawable;
import com.selveno.bdviews.image.BaseImageView;

import statusbar.StatusBarUtil;
import util.DensityUtil;
import dialog.DialogFactory;
import permission.PermissionUtil;
import keyboard.KeyboardUtil;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * onClick handles every clickable view registered in initListener, telling them apart by comparing
 * the clicked view with the fields.
 */
public class RobotActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View updates from stream and recognizer callbacks are posted through this handler so they
     * run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Id of the request whose stream chunks are still accepted. It is set for each question and
     * cleared by the hint methods, startNewChat and endSession, so while it is null every chunk is
     * dropped.
     */
    private String questionId;
    private BaseSpeaker voicePlayer;

    private LinearLayout contentLayout;

    /**
     * Shown in a new answer bubble until the first chunk arrives. onChunk and finishPendingAnswer
     * compare the bubble text with it to tell whether any answer has arrived yet.
     */
    private final String placeholderText = "我正在思考...";
    private final String errorText = "对不起，请再说一次";
    private final String unanswerableText = "根据当前已知信息，无法回答该问题";

    private int robotIndex;
    private WeatherView weatherView;
    private ScrollView contentScroll;
    private FunctionView functionView;
    /**
     * Stamp given to every QuestionView by createQuestionView and renewed in startNewChat. The
     * voice cancel callback compares against it so it only removes the bubble from the latest
     * recording.
     */
    private long questionTime;

    /**
     * Last text sent for a network answer. onMessage compares against it to choose between
     * re-asking and processing a new input.
     */
    private String lastInput;
    /**
     * Answer bubble currently marked as being read aloud. At most one carries the read highlight.
     */
    private AnswerView lastAnswerView;
    private LinearLayout pageContainer;

    private SendView sendView;
    /**
     * True from a voice press until send. onResult ignores recognizer text while it is false.
     */
    private boolean voiceInputActive = false;

    private RelativeLayout rootLayout;

    private LottieAnimationView headAnim;
    private BaseImageView headImage;
    private ImageView voiceButton;
    /**
     * currentView is a QuestionView while recording, an AnswerView while an answer streams, or
     * null. activeChatView is the bubble whose text is currently selected.
     */
    private BaseChatView currentView, activeChatView;
    private FrameLayout changeRobotButton;
    private BaseImageView backButton;

    /**
     * Bubble width limits computed once in initView from the screen width.
     */
    private int maxQuestionWidth, maxAnswerWidth;

    private DialogFactory permissionDialog;
    private boolean locationPermissionGranted = false;

    /**
     * Created lazily on the first requestAnswer and reused for every later question.
     */
    private CozeChatRequest answerClient;

    /**
     * Keeps at most one bubble with an active text selection. A newly selecting bubble resets the
     * previous one, and a plain click resets the current one.
     */
    private final BaseChatView.TextSelectListener chatViewListener = new BaseChatView.TextSelectListener() {
        @Override
        public void onSelectionChanged(boolean selected, BaseChatView view) {
            if (selected) {
                if (activeChatView != null && activeChatView != view)
                    activeChatView.resumeSelection();
                activeChatView = view;
            } else if (activeChatView == view)
                activeChatView = null;
        }

        @Override
        public void onClicked() {
            if (activeChatView != null)
                activeChatView.resumeSelection();
        }
    };

    /**
     * One listener shared by every AnswerView created in createAnswerView.
     */
    private final AnswerListener answerListener = new AnswerListener() {

        // Moves the read highlight to the tapped answer and speaks the label. The highlight is
        // only set when a voice player exists.
        @Override
        public void onAnswer(String label, AnswerView view) {
            if (lastAnswerView != null)
                lastAnswerView.setReadSelected(false);
            lastAnswerView = view;
            if (voicePlayer != null) {
                voicePlayer.splitAndSpeak(label);
                lastAnswerView.setReadSelected(true);
            }
        }

        // Re-sending the last input only adds a fresh answer bubble via askQuestion. Any other
        // text goes through processInput, which also fills a question bubble.
        @Override
        public void onMessage(String text) {
            if (text.equals(lastInput))
                askQuestion(text);
            else
                processInput(text);
        }

        @Override
        public void onFinish() {
            endSession();
        }
    };

    /**
     * Re-asks without adding a question bubble. The pending answer is closed first, and the new
     * questionId makes the old stream's remaining chunks fail the id check.
     */
    private void askQuestion(String question) {

        finishPendingAnswer();

        // The new id is a fixed prefix followed by the current milliseconds, so each question gets
        // a different id.
        questionId = "F665EDD33166CA9A2BDAADBE7049C55E" + System.currentTimeMillis();
        currentView = createAnswerView(question);

        requestAnswer(question);
    }

    /**
     * Refreshes the token on a separate thread so the main thread is not blocked. It runs on every
     * resume.
     */
    private void preloadData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                TokenManager.getInstance().refresh(RobotActivity.this);
            }
        }).start();
    }

    /**
     * The listener reads currentView and questionId when each callback fires, not when the client
     * is built, so the one listener created on first use follows every later question.
     */
    private void requestAnswer(String text) {

        if (answerClient == null)
            answerClient = new CozeChatRequest(this, new StreamRequest.StreamListener() {

                @Override
                public void onComplete(String requestId) {

                    // This runs for every completed request, including one that is no longer
                    // current, because it comes before the id check below.
                    voicePlayer.speakRemaining();

                    BaseChatView view = currentView;
                    // Only the current answer gets its buttons shown and is marked complete. A
                    // stale completion changes nothing else.
                    if (view instanceof AnswerView && requestId.equals(questionId)) {
                        AnswerView answerView = (AnswerView) view;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                answerView.setButtonsVisible(true);
                                scrollToBottom();
                            }
                        });

                        // setComplete runs on the callback's own thread, while the button change
                        // waits for the main-thread post above.
                        answerView.setComplete(true);
                    }
                }

                @Override
                public void onChunk(String chunk, String requestId) {

                    // Drops chunks when there is no bubble or while a question bubble is
                    // recording. This check runs before the post and looks at currentView on the
                    // callback's thread.
                    if (currentView == null || currentView instanceof QuestionView)
                        return;

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 只处理当前问题的回答
                            if (questionId != null && questionId.equals(requestId)) {

                                // The first chunk of an answer clears the placeholder so the
                                // answer text does not follow it.
                                if (placeholderText.contentEquals(currentView.getText()))
                                    currentView.setText("");

                                showAnswerText(chunk);
                                // Each accepted chunk is also handed to the speech player.
                                voicePlayer.feed(chunk);
                            }
                        }
                    });
                }

                @Override
                public void onFail(int status) {
                    // The status is not inspected. Every failure speaks the error text and clears
                    // questionId so any late chunks are dropped.
                    showRetryHint();
                }

            });

        voicePlayer.setQuestionId(questionId);
        answerClient.sendPrompt(text, questionId);
    }

    /**
     * Speech is posted to the main thread, but questionId is cleared at once on the calling
     * thread, before anything is spoken.
     */
    private void showUnanswerableHint() {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                voicePlayer.speakOnce(unanswerableText);
            }
        });

        questionId = null;
    }

    private void showRetryHint() {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                voicePlayer.speakOnce(errorText);
            }
        });

        questionId = null;
    }

    /**
     * The short delay lets a just-added or just-changed bubble be laid out before scrolling, so
     * the scroll reaches its real bottom.
     */
    private void scrollToBottom() {

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 20);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the request code sent from requestLocationPermission is handled here.
        if (requestCode == 152589) {

            if (permissionDialog != null && permissionDialog.isShowing())
                permissionDialog.dismiss();

            // Only the first result decides. If PermissionUtil.permissions has several entries,
            // the others are not checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                weatherView.loadLocation();
            else {
                // Marking the key makes later calls to requestLocationPermission skip asking and
                // load the default weather.
                PermissionUtil.markRequested("LOCATION_PERMISSION_KEY", this);
                weatherView.loadDefaultWeather();
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // The token is refreshed on every resume, not only on the first start.
        preloadData();
    }

    @Override
    public void onStop() {

        super.onStop();

        // Leaving the screen stops speech and clears questionId, so chunks that arrive afterwards
        // are ignored.
        endSession();
    }

    /**
     * Recording and playback are stopped before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (sendView != null)
            sendView.finishRecording();
        if (voicePlayer != null)
            voicePlayer.stop();

        super.onDestroy();
    }

    @Override
    public void initData() {

        // The voice player is created before any permission work because later chat steps call it
        // without a null check.
        initVoicePlayer();
        checkPermissions();
    }

    /**
     * Weather loads from location only when every permission in PermissionUtil.permissions is
     * granted. A single missing one sends the flow to requestLocationPermission.
     */
    private void checkPermissions() {

        boolean permissionGranted = true;

        for (String s : PermissionUtil.permissions) {

            int permissionCheck = ContextCompat.checkSelfPermission(this, s);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED)
                permissionGranted = false;
        }

        if (permissionGranted) {

            weatherView.loadLocation();

        } else {

            requestLocationPermission();
        }
    }

    /**
     * Asks only for the permissions still missing. When none are missing, a new voice chat starts
     * at once.
     */
    public void requestRecordPermissions() {

        List<String> micPermissions = new ArrayList<>();

        String[] allPermissions = new String[] {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE
        };

        for (String s : allPermissions) {

            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED)
                micPermissions.add(s);
        }

        // The array is sized to the list so toArray fills it rather than allocating another.
        String[] arr = new String[micPermissions.size()];

        if (!micPermissions.isEmpty())
            ActivityCompat.requestPermissions(this, micPermissions.toArray(arr), 123);
        else
            startNewChat();
    }

    @Override
    public void initListener() {

        backButton.setOnClickListener(this);
        changeRobotButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        // Scrolling the conversation resets any active text selection.
        contentScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (activeChatView != null)
                    activeChatView.resumeSelection();
            }
        });

        functionView.setListener(new FunctionView.SampleSelectListener() {

            @Override
            public void onSampleSelected(String label) {
                processInput(label);
            }
        });

        sendView.setListener(new SendView.VoiceListener() {

            @Override
            public void cancel() {

                // The bubble is removed only if it is the one created by the latest startNewChat,
                // so a late cancel cannot delete an older question.
                if (currentView instanceof QuestionView
                        && ((QuestionView) currentView).getQuestionId() == questionTime) {

                    contentLayout.removeView(currentView);

                    currentView = null;
                }
            }

            @Override
            public void onPressed() {
                // The flag is set before the permission check so partial results are shown once
                // recording starts.
                voiceInputActive = true;
                requestRecordPermissions();
            }

            @Override
            public void error() {
                showRetryHint();
            }

            @Override
            public void onResult(String text, boolean isLast) {

                if (voiceInputActive) {

                    // Dictionary replacement is applied to the partial text too, so the live
                    // transcription already shows replaced words.
                    String word = replaceWords(text);

                    if (word != null)
                        text = word;

                    if (!TextUtils.isEmpty(text)) {

                        String t = text;

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {

                                // Partial text only goes into a question bubble. It is discarded
                                // once the current bubble is an answer or there is none.
                                if (currentView == null || currentView instanceof AnswerView)
                                    return;

                                showAnswerText(t);
                            }
                        });
                    }
                }
            }

            @Override
            public void send(String text) {

                voiceInputActive = false;

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Non-empty text goes to processInput, which reuses the current question
                        // bubble. Empty text removes a question bubble that is still empty, so an
                        // aborted recording leaves nothing behind.
                        if (!TextUtils.isEmpty(text))
                            processInput(text);
                        else if (currentView instanceof QuestionView && currentView.getText().isEmpty()) {
                            contentLayout.removeView(currentView);
                            currentView = null;
                        }
                    }
                });

                KeyboardUtil.hideKeyboard(sendView);

                // Any speech still playing is stopped when a voice input is sent.
                voicePlayer.finish2();
            }
        });
    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_robot);

        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        StatusBarUtil.setTransparent(this);

        // For example, if 42 dp is 126 px on a 1080 px wide screen, questions get at most 954 px;
        // with 24 dp at 72 px, answers get at most 1008 px.
        maxQuestionWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 42.0F);
        maxAnswerWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 24.0F);

        backButton = findViewById(R.id.page_back);
        headImage = findViewById(R.id.ai_head);
        headAnim = findViewById(R.id.ai_head_anim);
        changeRobotButton = findViewById(R.id.change_robot);
        functionView = findViewById(R.id.function_view);
        contentLayout = findViewById(R.id.content);
        sendView = findViewById(R.id.send_view);
        contentScroll = findViewById(R.id.content_scroll);
        rootLayout = findViewById(R.id.layout);
        voiceButton = findViewById(R.id.robot_voice);
        weatherView = findViewById(R.id.weather_view);
        pageContainer = findViewById(R.id.page_container);

        ((TextView) findViewById(R.id.robot_hello)).setText("HI，我是" + RobotConfig.getInstance().getName() + "\n你的专属AI助手~");
        ((BaseImageView) findViewById(R.id.robot_name_pic)).setImageResource(RobotConfig.getInstance().getNamePic());

        // The index defaults to 0 when nothing is saved or no head matches. The loop does not stop
        // early, so with duplicate ids the last match wins.
        robotIndex = 0;
        String selectedRobot = RobotPreferences.getSelectedRobot(this);

        if (selectedRobot != null) {

            List<RobotHead> heads = RobotConfig.getInstance().getHeads();

            for (int i = 0; i < heads.size(); i++) {
                if (selectedRobot.equals(heads.get(i).getId()))
                    robotIndex = i;
            }
        }

        // refreshHead also saves the chosen id back, so the stored selection always matches the
        // shown head.
        refreshHead();
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onWindowInsets(WindowInsetsCompat insets) {

        super.onWindowInsets(insets);

        Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
        Insets navInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // The bottom padding is the keyboard height above the system bars, never negative. For
        // example, an ime inset of 900 with a bar inset of 120 gives 780, and a hidden keyboard
        // gives max(-120, 0) = 0.
        int keyboardHeight = Math.max(imeInsets.bottom - navInsets.bottom, 0);

        rootLayout.setPadding(0, 0, 0, keyboardHeight);

        scrollToBottom();
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onStatusBarHeight(int marginTop) {

        // The margin is written into the existing layout params so the page content starts below
        // the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageContainer.getLayoutParams();

        params.topMargin = marginTop;
    }

    @Override
    public void onClick(View v) {

        if (v == backButton)
            finish();
        else if (v == changeRobotButton || v == headImage)
            showRobotSelectDialog();
        else if (v == voiceButton) {

            // Selected means speech is paused. Pausing also clears the read highlight of the last
            // answer.
            voiceButton.setSelected(!voiceButton.isSelected());

            if (voicePlayer != null)
                voicePlayer.setPaused(voiceButton.isSelected());

            if (voiceButton.isSelected()) {
                if (lastAnswerView != null) {
                    lastAnswerView.setReadSelected(false);
                }
            }

        } else if (v == rootLayout) {
            if (activeChatView != null)
                activeChatView.resumeSelection();
        }

    }

    /**
     * Prepares a fresh voice question. It stops speech, closes the pending answer and renews
     * questionTime. It also clears questionId so any running stream is ignored, then adds an empty
     * question bubble and starts recording.
     */
    private void startNewChat() {

        voicePlayer.finish2();

        if (lastAnswerView != null)
            lastAnswerView.setReadSelected(false);

        finishPendingAnswer();

        questionTime = System.currentTimeMillis();
        questionId = null;

        currentView = createQuestionView();

        sendView.startRecording();
    }

    private void processInput(String input) {

        // The sample list is hidden after the first input.
        if (functionView.getVisibility() == View.VISIBLE)
            functionView.setVisibility(View.GONE);

        finishPendingAnswer();

        questionId = "F665EDD33166CA9A2BDAADBE7049C55E" + System.currentTimeMillis();

        // A question bubble left by voice input is reused. Otherwise a new one is added.
        if (currentView == null || currentView instanceof AnswerView)
            currentView = createQuestionView();

        String word = replaceWords(input);

        // On a dictionary hit, the replaced text is shown and the unanswerable hint is spoken
        // without any network request. For example, a map of "ab" to "x" turns "abc" into "xc".
        // currentView is cleared so the next input gets a fresh bubble.
        if (word != null) {
            showAnswerText(word);
            showUnanswerableHint();
            currentView = null;

        } else {

            // On a miss, the original text is shown and remembered for onMessage, then an answer
            // bubble with the placeholder is added before the request is sent.
            showAnswerText(input);
            lastInput = input;
            currentView = createAnswerView(input);

            requestAnswer(input);
        }

    }

    private void showRobotSelectDialog() {

        // The selector only opens when there are at least two heads to choose from.
        if (RobotConfig.getInstance().getHeads().size() <= 1)
            return;

        RobotSelectDialog robotSelectDialog = new RobotSelectDialog(this);

        robotSelectDialog.setListener(new RobotSelectDialog.OnSelectListener() {

            @Override
            public void onSelect(int index) {

                robotIndex = index;

                refreshHead();

                RobotHead currentRobot = RobotConfig.getInstance().getHead(robotIndex);

                // The new robot's voice setting is applied to the player, and the change is
                // broadcast with the head's entry and type.
                voicePlayer.applyRate(currentRobot.getSound());

                EventBus.getDefault().post(new RobotChangeEvent(currentRobot.getEntry(), currentRobot.getType()));
            }
        });

        robotSelectDialog.setSelect(robotIndex);
        robotSelectDialog.show();
    }

    private void refreshHead() {

        RobotHead currentRobot = RobotConfig.getInstance().getHead(robotIndex);

        RobotPreferences.saveSelectedRobot(this, currentRobot.getId());

        // A type of 1 shows a static APNG image. Any other type uses the Lottie view, and each
        // branch hides the other view.
        if (currentRobot.getType() == 1) {

            headImage.setVisibility(View.VISIBLE);
            headAnim.setVisibility(View.GONE);

            APNGDrawable apngDrawable = APNGDrawable.fromAsset(this, currentRobot.getHead());
            headImage.setImageDrawable(apngDrawable);

        } else {

            headAnim.setVisibility(View.VISIBLE);
            headImage.setVisibility(View.GONE);

            // The running animation is cancelled before the new one is loaded so two animations
            // never overlap.
            headAnim.cancelAnimation();
            headAnim.setAnimation(currentRobot.getHead());
            headAnim.playAnimation();
        }
    }

    /**
     * Question bubbles are aligned to the end with a 12 dp bottom margin. Each one is stamped with
     * the current questionTime for the cancel check.
     */
    public final QuestionView createQuestionView() {

        QuestionView questionView = new QuestionView(this);
        questionView.setMaxWidth(maxQuestionWidth);
        questionView.setTextSelectListener(chatViewListener);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END;
        layoutParams.bottomMargin = DensityUtil.dp2px(this, 12.0F);

        contentLayout.addView(questionView, layoutParams);

        scrollToBottom();
        questionView.setQuestionId(questionTime);

        return questionView;
    }

    /**
     * Answer bubbles are aligned to the start and begin with the placeholder text until the first
     * chunk replaces it.
     */
    public final AnswerView createAnswerView(String question) {

        AnswerView answerView = new AnswerView(this);
        answerView.setMaxWidth(maxAnswerWidth);
        answerView.setListener(answerListener);
        answerView.setTextSelectListener(chatViewListener);
        answerView.setQuestion(question);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START;
        layoutParams.bottomMargin = DensityUtil.dp2px(this, 12.0F);

        answerView.setText(placeholderText);
        contentLayout.addView(answerView, layoutParams);

        scrollToBottom();
        return answerView;
    }

    private void initVoicePlayer() {

        RobotHead currentRobot = RobotConfig.getInstance().getHead(robotIndex);

        // The speech voice comes from the head at robotIndex at creation time. Later changes go
        // through applyRate.
        voicePlayer = new SwitchingSpeechPlayer(this, currentRobot.getSound());

        voicePlayer.setReadListener(new BaseSpeaker.PlaybackCallback() {

            @Override
            public void init() {
            }

            @Override
            public void start() {
            }

            @Override
            public void end() {
            }
        });
    }

    private void showAnswerText(String text) {

        // Null or empty text is ignored. Otherwise currentView must not be null at this point.
        if (TextUtils.isEmpty(text))
            return;

        currentView.setText(text);

        scrollToBottom();
    }

    /**
     * Every key found in the input is replaced in map iteration order, so a later key sees text
     * already changed by earlier ones. The method returns null when no key matched, so callers can
     * tell a hit from a miss even if a replacement changed nothing.
     */
    private String replaceWords(String input) {

        boolean replaced = false;
        Map<String, String> map = WordDictionary.getInstance().getWords();

        for (String key : map.keySet()) {
            if (input.contains(key)) {
                input = input.replace(key, map.get(key));
                replaced = true;
            }
        }

        if (replaced)
            return input;

        return null;
    }

    private void requestLocationPermission() {

        // The dialog and the system request happen only when the key is not yet marked requested.
        // Otherwise the dialog is closed and the default weather is loaded.
        if (!PermissionUtil.isRequested("LOCATION_PERMISSION_KEY", this)) {
            // Android returns true here after the user has denied the permission once without
            // choosing not to be asked again.
            boolean showRationale = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);

            // The stored flag is read and, when a rationale is due, set to true so the next check
            // sees it.
            locationPermissionGranted = PreferenceStore.getBoolean(this, "permission", "locationPermission");
            if (showRationale && !locationPermissionGranted) {
                PreferenceStore.putBoolean(this, "permission", "locationPermission", true);
            }

            // The explanation dialog is built once and reused. It is shown when a rationale is due
            // or the stored flag is still false.
            if (showRationale || !locationPermissionGranted) {
                String appName = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();
                if (permissionDialog == null) {
                    permissionDialog = new DialogFactory(this);
                    permissionDialog.setTitle(appName + "需要申请定位权限");
                    permissionDialog.setMessage(appName + "需申请定位权限以便您能通过定位实现发布展示所属位置服务。拒绝或取消授权不影响使用其他服务。");
                }

                if (permissionDialog != null && !permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            }

            // 动态申请定位权限
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ActivityCompat.requestPermissions(RobotActivity.this, PermissionUtil.permissions, 152589);
                }
            });
            return;
        }

        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        weatherView.loadDefaultWeather();
    }

    /**
     * An answer still showing only the placeholder is removed entirely. One with received text is
     * frozen and its buttons are hidden. Speech is then stopped, which needs voicePlayer to be
     * non-null.
     */
    private void finishPendingAnswer() {

        if (currentView instanceof AnswerView) {

            if (currentView.getText().equals(placeholderText)) {
                contentLayout.removeView(currentView);
            } else {
                ((AnswerView) currentView).setComplete(true);
                ((AnswerView) currentView).setButtonsVisible(false);
            }
        }

        voicePlayer.finish2();
    }

    /**
     * Clears questionId so no more chunks are accepted, stops speech and drops the read highlight.
     */
    private void endSession() {

        questionId = null;

        if (voicePlayer != null)
            voicePlayer.finish2();

        if (lastAnswerView != null) {
            lastAnswerView.setReadSelected(false);
            lastAnswerView = null;
        }
    }
}
