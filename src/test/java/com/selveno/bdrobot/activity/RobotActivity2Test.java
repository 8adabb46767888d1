package com.selveno.bdrobot.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.news.yingtianxia.MainActivity;

import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdrobot.R;
import com.selveno.bdrobot.entity.MessageItem;
import com.selveno.bdrobot.entity.RobotHead;
import com.selveno.bdrobot.floats.RobotFloatView;
import com.selveno.bdrobot.views.AnswerView;
import com.selveno.bdrobot.views.PolicyFunctionView;
import com.selveno.bdrobot.views.RobotSelectDialog;
import com.selveno.bdrobot.views.SendView;
import com.selveno.bdviews.apng.APNGDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.events.Router;
import app.message.MessageRepository;
import app.message.RobotPreferences;
import app.robot.RobotConfig;
import app.robot2.TokenManager;
import app.speech.BaseSpeaker;
import app.speech.SingleVoiceSpeechPlayer;
import app.speech.SwitchingSpeechPlayer;
import server.RobotHandler;
import server.TestBackend;
import util.PrivacyUtil;

/**
 * The robot chat screen: what the send bar sends, reading an answer aloud, choosing the robot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RobotActivity2Test {

    /**
     * The application context is shared by the user save, the message repository, the token
     * refresh and the speakers built directly in the tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        User user = new User();
        user.setId("robot-user");
        user.setName("robot-user");
        UserSave.saveUser(context, user);
    }

    @After
    public void tearDown() {
        // RobotConfig keeps a static instance; clearing it makes the next getInstance start
        // without the heads set by choosingACharacterChangesTheRobotShown.
        RobotConfig.instance = null;
    }

    private RobotActivity2 open() {
        RobotActivity2 activity = Robolectric.buildActivity(RobotActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Counts every item in the chat list, questions and answers alike.
     */
    private static int messages(RobotActivity2 activity) {
        RecyclerView content = activity.findViewById(R.id.content);
        return content.getAdapter().getItemCount();
    }

    @Test
    public void theFirstOpenWithoutLocationAsksForIt() throws Exception {
        RobotActivity2 activity = open();
        // On the first open the activity asks for a permission; the test pins the request code the
        // activity uses.
        assertEquals(152589, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void anEmptyQuestionIsNotSent() throws Exception {
        RobotActivity2 activity = open();
        SendView sendView = activity.findViewById(R.id.send_view);
        // The keyboard button switches the send bar to typed input, so the edit box and the send
        // button can be used.
        sendView.keyboardButton.performClick();

        // Two attempts with nothing to send: one with the box untouched, and one after text was
        // typed and then cleared. Clearing must disable the button again, and neither click may
        // add a message.
        sendView.sendButton.performClick();
        sendView.questionEdit.setText("公积金");
        sendView.questionEdit.setText("");
        sendView.sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sendView.sendButton.isEnabled());
        assertEquals(0, messages(activity));

        // A real question makes two rows at once (the question and an answer still loading), and
        // sending empties the box.
        sendView.questionEdit.setText("公积金贷款需要什么条件？");
        sendView.sendButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the question and the answer on its way
        assertEquals(2, messages(activity));
        assertEquals("", sendView.questionEdit.getText().toString());
    }

    @Test
    public void aStreamedAnswerIsReadAloudOnceSentenceBySentence() throws Exception {
        RobotActivity2 activity = open();
        SendView sendView = activity.findViewById(R.id.send_view);
        sendView.keyboardButton.performClick();
        sendView.questionEdit.setText("公积金贷款需要什么条件？");
        sendView.sendButton.performClick();
        // speechPlayer is private, so ReflectionHelpers reads it to look at the segments that were
        // queued.
        SwitchingSpeechPlayer speaker = ReflectionHelpers.getField(activity, "speechPlayer");
        // extras maps segment indexes, as the strings "0" and "1", to their text. The streamed
        // answer is cut just before the closing quote mark, so the second segment begins with that
        // mark.
        TestBackend.await(() -> speaker.extras.size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关于“公积金贷款需要什么条件？", speaker.extras.get("0"));
        assertEquals("”：职工连续足额缴存住房公积金满6个月，可申请公积金贷款，首套房最高可贷60万元。", speaker.extras.get("1"));
    }

    @Test
    public void anEmptySegmentBetweenTwoSentencesLetsTheSecondBeQueued() throws Exception {
        // Both players are built after a token refresh and are each given the same three segments,
        // the middle one empty. Each must still queue the third segment, which ends with two media
        // items per player.
        TokenManager.getInstance().refresh(context);
        SwitchingSpeechPlayer switching = new SwitchingSpeechPlayer(context, 1);
        SingleVoiceSpeechPlayer single = new SingleVoiceSpeechPlayer(context, 1);
        for (BaseSpeaker speaker : new BaseSpeaker[]{switching, single}) {
            speaker.addSegment("连续缴存满6个月。");
            speaker.addSegment("");
            speaker.addSegment("首套房最高可贷60万元。");
        }
        TestBackend.await(() -> switching.player.getMediaItemCount() == 2 && single.player.getMediaItemCount() == 2);
    }

    @Test
    public void aSegmentTheServiceKeepsRefusingEndsTheReading() throws Exception {
        TokenManager.getInstance().refresh(context);
        SwitchingSpeechPlayer switching = new SwitchingSpeechPlayer(context, 1);
        SingleVoiceSpeechPlayer single = new SingleVoiceSpeechPlayer(context, 1);
        List<BaseSpeaker> ended = new ArrayList<>();
        // The tokens in hand, and every one the service issues from now on, have expired.
        RobotHandler.Data service = TestBackend.start().state.robot;
        // A copy of the issued tokens is kept so the finally block can put them back after the map
        // is cleared.
        Map<String, Long> issued = new HashMap<>(service.tokens);
        service.tokens.clear();
        // With a lifetime of 0, each token fetched again is refused as well. Each speaker must
        // then give up and call end on its listener rather than keep retrying.
        service.tokenSeconds = 0;
        try {
            for (BaseSpeaker speaker : new BaseSpeaker[]{switching, single}) {
                speaker.setReadListener(new BaseSpeaker.PlaybackCallback() {
                    public void init() {
                    }

                    public void start() {
                    }

                    public void end() {
                        ended.add(speaker);
                    }
                });
                speaker.addSegment("连续缴存满6个月。");
            }
            // Both speakers must end, so the wait covers each player kind on its own.
            TestBackend.await(() -> ended.contains(switching) && ended.contains(single));
        } finally {
            // The backend state is shared with the other tests, so the 600-second lifetime and the
            // saved tokens are restored even if the wait throws.
            service.tokenSeconds = 600;
            service.tokens.putAll(issued);
        }
    }

    @Test
    public void theBusinessRobotShowsTheSuggestedQuestionsOfItsTag() throws Exception {
        // The business robot loads the suggested questions for its tag from the backend; the first
        // and third sample slots are compared with that list.
        BusinessRobotActivity activity = Robolectric.buildActivity(BusinessRobotActivity.class).setup().get();
        PolicyFunctionView samples = activity.findViewById(R.id.function_view);
        TestBackend.await(() -> "怎样办理营业执照？".equals(samples.sample1Text.getText().toString()));
        assertEquals("创业补贴怎么申领？", samples.sample3Text.getText().toString());
    }

    @Test
    public void readingAnAnswerAloudPlaysAndTappingAgainStops() throws Exception {
        // The history is seeded before the activity opens: a question (type 0) and its answer
        // (type 1) for the saved user, so the chat starts with two rows. Closing the repository
        // first releases it before the activity reads the same history.
        MessageRepository history = new MessageRepository(context);
        MessageItem question = new MessageItem();
        question.setId(10L);
        question.setType(0);
        question.setUserId("robot-user");
        question.setContent("公积金贷款需要什么条件？");
        history.insert(question);
        MessageItem answer = new MessageItem();
        answer.setId(11L);
        answer.setType(1);
        answer.setUserId("robot-user");
        answer.setQuestion("公积金贷款需要什么条件？");
        answer.setContent("连续缴存满6个月。首套房最高可贷60万元。");
        history.insert(answer);
        history.close();

        RobotActivity2 activity = open();
        TestBackend.await(() -> messages(activity) == 2);
        RecyclerView content = activity.findViewById(R.id.content);
        // Child 1 is the answer row, since the question was inserted first.
        AnswerView answerView = content.getChildAt(1).findViewById(R.id.answer_view);
        SwitchingSpeechPlayer speaker = ReflectionHelpers.getField(activity, "speechPlayer");
        assertFalse(speaker.player.isPlaying());

        // The first tap selects the read button at once. Playback starts only after synthesis, and
        // both sentences of the answer end up queued as two media items.
        answerView.readButton.performClick();
        assertTrue(answerView.readButton.isSelected());
        TestBackend.await(() -> speaker.player.isPlaying());
        // both sentences were synthesized and queued
        TestBackend.await(() -> speaker.player.getMediaItemCount() == 2);

        // A second tap on the same button deselects it and stops the player after the main looper
        // runs.
        answerView.readButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(answerView.readButton.isSelected());
        assertFalse(speaker.player.isPlaying());
    }

    @Test
    public void choosingACharacterChangesTheRobotShown() throws Exception {
        // Two heads are set before the activity opens. The first ("a") is shown in the animated
        // view, and the other view is hidden. Picking entry 1 ("b") and confirming must close the
        // dialog, show the plain image view with an APNGDrawable, and save "b" as the selected
        // robot.
        List<RobotHead> heads = new ArrayList<>();
        heads.add(new RobotHead("a", "robot_head_data.json", "robot_head_data.json",
                "robot_head_data.json", R.mipmap.robot_head_preview, 0, 0));
        heads.add(new RobotHead("b", "robot_head_b.png", "robot_head_b.png",
                "robot_head_b.png", R.mipmap.robot_head_preview, 1, 1));
        RobotConfig.getInstance().setHeads(heads);
        RobotActivity2 activity = open();
        View headImage = activity.findViewById(R.id.ai_head);
        View headAnim = activity.findViewById(R.id.ai_head_anim);
        assertEquals(View.VISIBLE, headAnim.getVisibility());
        assertEquals(View.GONE, headImage.getVisibility());

        activity.findViewById(R.id.change_robot).performClick();
        // The change-robot button opens the selection dialog, which is the latest dialog shown.
        RobotSelectDialog dialog = (RobotSelectDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.selectorView.getChildAt(1).performClick();
        dialog.selectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, headImage.getVisibility());
        assertEquals(View.GONE, headAnim.getVisibility());
        assertTrue(((android.widget.ImageView) headImage).getDrawable() instanceof APNGDrawable);
        assertEquals("b", RobotPreferences.getSelectedRobot(context));
    }

    @Test
    public void theFloatingRobotOnTheMainScreenOpensTheChat() throws Exception {
        // The privacy agreement is recorded before MainActivity is built; the floating robot's
        // anim view must be visible, and tapping it must start the chat.
        PrivacyUtil.setAgree(context);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RobotFloatView robot = main.findViewById(com.news.yingtianxia.R.id.robot_float);
        assertEquals(View.VISIBLE, robot.floatView.animView.getVisibility());

        robot.floatView.animView.performClick();
        assertEquals(RobotActivity2.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAppsRobotLinksOpenTheRobotScreens() throws Exception {
        RobotActivity2 activity = open();
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // screen that the link just before it started.
        Router.handleAppScheme("app://robot", activity, 0);
        assertEquals(RobotActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Router.handleAppScheme("app://robotPolicy", activity, 0);
        assertEquals(PolicyRobotActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Router.handleAppScheme("app://robotBusiness", activity, 0);
        assertEquals(BusinessRobotActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
