package app.speech;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads text aloud a sentence at a time. Text arrives whole (speakOnce, splitAndSpeak) or growing
 * as an answer streams in (feed, then speakRemaining); each complete sentence becomes a
 * segment that the subclass has synthesized and queues on its player in order. The callback hears
 * when the player is ready, when reading starts and when the last segment has been read.
 */
public abstract class BaseSpeaker {

    public interface PlaybackCallback {
        void init();

        void start();

        void end();
    }

    /** Characters that end a sentence. */
    private static final String SENTENCE_END = "。！？!?；;\n";

    public final Context context;
    public PlaybackCallback listener;
    /** Every non-empty segment added since the last reset, by key ("0", "1", ...). */
    public final Map<String, String> extras = new HashMap<>();
    /** Segments sent for synthesis since the last reset. */
    public int segmentCount;
    public String currentKey;
    /** Results of an earlier question are dropped; "" until the first question. */
    public String questionId = "";
    public int rate;
    public boolean paused;
    private final StringBuilder pendingText = new StringBuilder();
    /** How much of the streamed text has been taken since the question or the last stop. */
    private int fedLength;

    public BaseSpeaker(Context context, int mode) {
        this.context = context;
        this.rate = mode;
        initPlayer(mode);
    }

    public abstract void addSegment(String segment);

    public abstract void release();

    public abstract void applyRate(int rate);

    public abstract void initPlayer(int mode);

    /**
     * Stops what is playing and reads text as the single segment key.
     */
    public abstract void playChunk(String text, String key);

    /**
     * Stops what is playing and drops results still on their way.
     */
    public abstract void cancel();

    public void setReadListener(PlaybackCallback listener) {
        this.listener = listener;
    }

    /** A new question's answer streams in from its start. */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
        pendingText.setLength(0);
        fedLength = 0;
    }

    /**
     * While paused nothing is read; pausing stops what is being read.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        if (paused) {
            cancel();
        }
    }

    /**
     * Takes all the streamed text received so far and reads each sentence its new part completes.
     */
    public void feed(String text) {
        if (text == null || text.length() <= fedLength) {
            return;
        }
        pendingText.append(text, fedLength, text.length());
        fedLength = text.length();
        int start = 0;
        for (int i = 0; i < pendingText.length(); i++) {
            if (SENTENCE_END.indexOf(pendingText.charAt(i)) >= 0) {
                speakSegment(pendingText.substring(start, i + 1));
                start = i + 1;
            }
        }
        pendingText.delete(0, start);
    }

    /**
     * Reads what is left of a streamed text once the stream has ended.
     */
    public void speakRemaining() {
        if (pendingText.length() > 0) {
            speakSegment(pendingText.toString());
            pendingText.setLength(0);
        }
    }

    /**
     * Stops any reading and reads text sentence by sentence.
     */
    public void splitAndSpeak(String text) {
        stop();
        feed(text);
        speakRemaining();
    }

    /**
     * Stops any reading and reads text as one segment.
     */
    public void speakOnce(String text) {
        stop();
        if (paused || text == null || text.isEmpty()) {
            return;
        }
        extras.put("0", text);
        segmentCount = 1;
        playChunk(text, "0");
    }

    private void speakSegment(String segment) {
        if (!paused) {
            addSegment(segment);
        }
    }

    public void stop() {
        cancel();
        reset();
        pendingText.setLength(0);
        fedLength = 0;
    }

    /**
     * Ends reading for good, when the screen closes.
     */
    public void finish2() {
        release();
        reset();
    }

    /**
     * Forgets the segments read so far. How much of a streamed text was taken stays, so a reading
     * that ran out before the stream did goes on with the stream's next sentence.
     */
    public void reset() {
        extras.clear();
        segmentCount = 0;
        currentKey = null;
    }
}
