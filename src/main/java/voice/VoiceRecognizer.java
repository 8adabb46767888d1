/*
 * Wraps one platform SpeechRecognizer, created lazily by start and destroyed by finish, and relays
 * its callbacks to a RecognizerListener. Each partial and final result goes out as its first
 * recognized text, and any error goes out as onError without its code. With auto finish off, the
 * recognizer survives a final result, so a later start reuses it and its Listener.
 */
package voice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.List;

/**
 * Turns what the user says into text with the platform's speech recognizer: partial texts while
 * speaking, the whole text at the end. Without auto finish the caller ends the input with finish().
 */
public class VoiceRecognizer {
    private final Context context;
    private final RecognizerListener listener;
    private SpeechRecognizer recognizer;
    /**
     * Read only when a final result arrives.
     */
    private boolean autoFinish = true;

    public VoiceRecognizer(Context context, RecognizerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void start() {
        // After finish the field is null, so the next start builds a new recognizer with a fresh
        // Listener.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(new Listener());
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form speech in zh-CN. Partial results are requested so that onPartialResults fires
        // while the user speaks.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizer.startListening(intent);
    }

    public void stop() {
        if (recognizer != null) {
            // Capture ends but the recognizer is kept, so a final result can still arrive after
            // this call.
            recognizer.stopListening();
        }
    }

    public void finish() {
        if (recognizer != null) {
            // Clearing the field makes the next start create a new recognizer. onFinish is called
            // even when none exists, so a second finish reports again.
            recognizer.destroy();
            recognizer = null;
        }
        listener.onFinish();
    }

    /**
     * Gives "" when the bundle or its list is missing or the list is empty; otherwise gives the
     * top candidate, the list's first entry.
     */
    private static String first(Bundle results) {
        List<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        return texts == null || texts.isEmpty() ? "" : texts.get(0);
    }

    private class Listener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            // The recognizer is not destroyed here; a caller that wants it released must call
            // finish.
            listener.onError();
        }

        @Override
        public void onResults(Bundle results) {
            // The text goes out before finish, so onSuccess comes before onFinish in an
            // auto-finished session.
            listener.onSuccess(first(results));
            if (autoFinish) {
                finish();
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            listener.onPartial(first(partialResults));
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }

    public interface RecognizerListener {
        void onError();

        void onPartial(String text);

        void onFinish();

        void onSuccess(String text);
    }
}
