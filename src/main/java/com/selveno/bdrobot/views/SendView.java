/*
 * Bottom input bar for a chat with two modes: a text field with a send button, and a
 * press-to-speak area for voice. The voice and keyboard buttons switch which of the two layouts is
 * visible. Touch events on the speak area are reported to a VoiceListener. Releasing the press
 * stops recording, and dragging upward past a threshold marks the input as cancelled. A
 * VoiceRecognizer is created lazily on the first startRecording call; its partial and final
 * results reach the listener. The shared cancelled flag decides whether a final result is also
 * sent.
 */
package com.selveno.bdrobot.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selveno.bdrobot.R;

import voice.VoiceRecognizer;

/**
 * description: SendView
 * 发送视图
 */
public class SendView extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnTouchListener {

    public Context context;
    public TextView tipText, pressToSpeak;
    public ImageView voiceButton, keyboardButton, sendButton, pressingImage;
    public RelativeLayout voiceLayout;
    public LinearLayout textLayout;
    public EditText questionEdit;
    public VoiceRecognizer recognizer;
    /**
     * Latest recognized text; it is reset in startRecording and checked in onFinish to detect an
     * empty session.
     */
    public String recognizedText = "";
    /**
     * Set by an upward swipe or a recognizer error, and reset only by startRecording; while true,
     * onSuccess reports the result but does not send it.
     */
    public boolean cancelled = false;
    /**
     * Y coordinate of the last ACTION_DOWN; -1 until the first press.
     */
    public float startY = -1;
    public VoiceListener listener;

    public SendView(Context context) {
        this(context, null);
    }

    public SendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SendView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // 初始化视图
        LayoutInflater.from(context).inflate(R.layout.view_send, this);
        tipText = findViewById(R.id.tip_text);
        voiceButton = findViewById(R.id.voice);
        keyboardButton = findViewById(R.id.keybroad);
        sendButton = findViewById(R.id.send_text);
        pressingImage = findViewById(R.id.pressing_image);
        pressToSpeak = findViewById(R.id.press_to_speak);
        questionEdit = findViewById(R.id.question_edit);
        voiceLayout = findViewById(R.id.send_voice_view);
        textLayout = findViewById(R.id.send_text_view);
        // 初始化数据
        sendButton.setEnabled(false);
        // 设置监听
        voiceButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        questionEdit.addTextChangedListener(this);
        pressToSpeak.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press only notifies the listener and records the start point; recording itself is not
        // started here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onPressed();
            }
            startY = event.getY();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressingImage.setVisibility(View.GONE);
            tipText.setVisibility(View.INVISIBLE);
            stopRecording();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Cancels once the finger is more than 200 pixels above the press point. For example,
            // pressing at y=500 and moving to y=250 gives 250, which is over 200, so the input is
            // cancelled. Moving to y=320 gives 180, which is not consumed. The listener's cancel
            // runs on every qualifying move event, not once.
            if (startY - event.getY() > 200) {
                tipText.setText("松手取消");
                pressingImage.setSelected(true);
                cancelled = true;
                if (listener != null) {
                    listener.cancel();
                }
                return true;
            }
        }
        // Other actions and small moves are not consumed.
        return false;
    }

    public final void createRecognizer() {
        recognizer = new VoiceRecognizer(context, new VoiceRecognizer.RecognizerListener() {

            @Override
            public void onError() {
                // An error hides the feedback and sets cancelled, so a later onSuccess result is
                // not sent.
                pressingImage.setVisibility(View.GONE);
                tipText.setVisibility(View.INVISIBLE);
                cancelled = true;
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onPartial(String result) {
                recognizedText = result;
                if (listener != null) {
                    listener.onResult(result, false);
                }
            }

            @Override
            public void onFinish() {
                // When no text was recognized, send is still called with an empty string, so the
                // listener always gets a send for a silent session.
                if (TextUtils.isEmpty(recognizedText)) {
                    if (listener != null) {
                        listener.send("");
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                recognizedText = result;
                if (listener != null) {
                    listener.onResult(recognizedText, true);
                    // The final result is always reported through onResult, but it is sent only
                    // when the user did not swipe to cancel.
                    if (!cancelled) {
                        listener.send(recognizedText);
                    }
                }
            }
        });
        recognizer.setAutoFinish(false);
    }

    /**
     * The recognizer is built on first use and reused afterwards. Each call resets the text, the
     * tip and the cancelled flag, and shows the pressing image in its unselected state.
     */
    public void startRecording() {
        if (recognizer == null) {
            createRecognizer();
        }
        recognizer.start();
        recognizedText = "";
        tipText.setText("松手发送，上滑取消");
        tipText.setVisibility(View.VISIBLE);
        pressingImage.setSelected(false);
        pressingImage.setVisibility(View.VISIBLE);
        cancelled = false;
    }

    public void stopRecording() {
        // No-op when recording was never started, since the recognizer does not exist yet.
        if (recognizer == null) {
            return;
        }
        recognizer.stop();
    }

    /**
     * Stops and then finishes the recognizer, in that order; it does nothing if the recognizer was
     * never created.
     */
    public void finishRecording() {
        if (recognizer == null) {
            return;
        }
        stopRecording();
        recognizer.finish();
    }

    @Override
    public void onClick(View v) {
        if (v == voiceButton) {
            textLayout.setVisibility(GONE);
            voiceLayout.setVisibility(VISIBLE);
        } else if (v == keyboardButton) {
            textLayout.setVisibility(VISIBLE);
            voiceLayout.setVisibility(GONE);
        } else if (v == sendButton) {
            if (listener != null) {
                listener.send(questionEdit.getText().toString());
            }
            // Clearing the field triggers onTextChanged with empty text, which disables the send
            // button again.
            questionEdit.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The enabled state and the click listener are switched together; with empty text the
        // listener is removed, so taps on the send button do nothing.
        if (s.length() > 0) {
            sendButton.setEnabled(true);
            sendButton.setOnClickListener(this);
        } else {
            sendButton.setEnabled(false);
            sendButton.setOnClickListener(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setListener(VoiceListener listener) {
        this.listener = listener;
    }

    public interface VoiceListener {
        void onResult(String text, boolean isFinal);
        void cancel();
        void error();
        void send(String text);
        void onPressed();
    }
}
