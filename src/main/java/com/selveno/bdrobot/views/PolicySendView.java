/*
 * Input bar for the policy chat that switches between a text row and a press-to-talk row; both
 * kinds of input reach VoiceInputListener.send. Pressing the talk label only notifies
 * onRecordStart, and recording begins when startRecording is called. Lifting the finger only calls
 * stopRecording, which leaves the outcome to the VoiceRecognizer callbacks. Those callbacks share
 * two pieces of state: recognizedText holds partial and final text, and cancelled, set by an
 * upward swipe or an error, stops the final result from being sent. startRecording clears both
 * before each take.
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
import android.widget.TextView;

import com.selveno.bdrobot.R;

import voice.VoiceRecognizer;

/**
 * 政策发送视图
 */
public class PolicySendView extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnTouchListener {

    // 语音按钮
    public ImageView voiceButton;
    // 键盘按钮
    public ImageView keyboardButton;
    // 发送按钮
    public TextView sendButton;
    // 正在按下图标
    public ImageView pressingImage;
    // 按住说话文本
    public TextView pressToSpeakText;
    // 提示文本
    public TextView tipText;
    // 问题编辑框
    public EditText questionEdit;
    // 语音布局
    public LinearLayout voiceLayout;
    // 文字布局
    public LinearLayout textLayout;

    public VoiceRecognizer recorder;
    public VoiceInputListener listener;
    public Context context;
    /**
     * Last text from the recognizer, partial or final; cleared on each startRecording and checked
     * in onFinish to tell whether anything was heard.
     */
    public String recognizedText = "";
    /**
     * Once true, onSuccess still reports the final text through onRecognized but does not call
     * send.
     */
    public boolean cancelled = false;
    /**
     * Y of the last ACTION_DOWN in the talk label's own coordinates; -1 until the first press.
     */
    public float touchStartY = -1.0F;

    public PolicySendView(Context context) {
        this(context, null);
    }

    public PolicySendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolicySendView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PolicySendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_policy_send, this);
        tipText = findViewById(R.id.tip_text);
        voiceButton = findViewById(R.id.voice);
        keyboardButton = findViewById(R.id.keybroad);
        sendButton = findViewById(R.id.send_text);
        pressingImage = findViewById(R.id.pressing_image);
        pressToSpeakText = findViewById(R.id.press_to_speak);
        questionEdit = findViewById(R.id.question_edit);
        voiceLayout = findViewById(R.id.send_voice_view);
        textLayout = findViewById(R.id.send_text_view);

        // Starts disabled; onTextChanged enables it and attaches the click handler only once the
        // box holds text.
        sendButton.setEnabled(false);

        voiceButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        questionEdit.addTextChangedListener(this);
        pressToSpeakText.setOnTouchListener(this);
    }

    // 创建录音器
    public final void createRecorder() {
        recorder = new VoiceRecognizer(context, new VoiceRecognizer.RecognizerListener() {
            @Override
            public void onSuccess(final String text) {
                // The final result is always reported with isFinish=true, and is sent only if the
                // take was not cancelled by a swipe or an error. Nothing happens when no listener
                // is set.
                recognizedText = text;
                if(listener != null) {
                    listener.onRecognized(text, true);

                    if(!cancelled) {
                        listener.send(recognizedText);
                    }
                }
            }

            @Override
            public void onPartial(final String text) {
                recognizedText = text;
                if(listener != null) {
                    listener.onRecognized(text, false);
                }
            }

            @Override
            public void onFinish() {
                // If nothing at all was recognized, an empty string is sent, so the listener still
                // gets a send call for the take.
                if(TextUtils.isEmpty(recognizedText) && listener != null) {
                    listener.send("");
                }
            }

            @Override
            public void onError() {
                pressToSpeakText.setVisibility(VISIBLE);
                pressingImage.setVisibility(GONE);
                tipText.setVisibility(INVISIBLE);
                // Marking the take cancelled keeps any later onSuccess from sending; the UI above
                // is put back to the idle press-to-talk state.
                cancelled = true;
                if(listener != null) listener.error();
            }
        });

        // 不自动结束
        recorder.setAutoFinish(false);
    }

    // 开始录音
    public void startRecording() {

        // The recognizer is built on first use and reused afterwards.
        if(recorder == null)
            createRecorder();

        recorder.start();
        recognizedText = "";
        tipText.setText("松手发送，上滑取消");
        tipText.setVisibility(VISIBLE);
        pressingImage.setSelected(false);
        pressToSpeakText.setVisibility(GONE);
        pressingImage.setVisibility(VISIBLE);
        cancelled = false;
    }

    // 停止录音
    public void stopRecording() {
        if(recorder == null) return;

        recorder.stop();
    }

    // 结束语音输入
    public void finishVoiceInput() {
        if(recorder == null) return;

        // Stops capture first, then asks the recognizer to finish; does nothing if no recording
        // was ever started.
        stopRecording();

        recorder.finish();
    }

    @Override
    public void onClick(View v) {
        if(v == voiceButton) {
            textLayout.setVisibility(GONE);
            voiceLayout.setVisibility(VISIBLE);
        } else if(v == keyboardButton) {
            textLayout.setVisibility(VISIBLE);
            voiceLayout.setVisibility(GONE);
        } else if(v == sendButton) {
            if(listener != null) listener.send(questionEdit.getText().toString());
            // Clearing the box fires onTextChanged with empty text, which disables the send button
            // again.
            questionEdit.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length() > 0) {
            sendButton.setEnabled(true);
            sendButton.setOnClickListener(this);
        } else {
            sendButton.setEnabled(false);
            // The handler is detached as well as disabled, so an empty box can never reach send
            // through this button.
            sendButton.setOnClickListener(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true for the down event keeps the following move and up events coming to this
        // listener.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(listener != null) listener.onRecordStart();// 开始录音
            touchStartY = event.getY();
            return true;
        } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pressToSpeakText.setVisibility(VISIBLE);
            pressingImage.setVisibility(GONE);
            tipText.setVisibility(INVISIBLE);

            // Stops capture without finishing it; the recognizer callbacks decide what gets sent.
            stopRecording();
            return true;
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            // Distance moved upward since the press. For example, down at y=500 and a move to
            // y=250 gives 250, which passes the 200 threshold. Both values are raw pixels, so the
            // threshold is not scaled for screen density.
            float dy = touchStartY - event.getY();
            // 上滑超过阈值时取消
            if(dy > 200.0F) {
                tipText.setText("松手取消");
                pressingImage.setSelected(true);
                // Moving back down does not clear cancelled, and cancel() fires again on every
                // move event past the threshold.
                cancelled = true;

                if(listener != null) listener.cancel();
                return true;
            }
        }
        return false;
    }

    public void setListener(VoiceInputListener listener) {
        this.listener = listener;
    }

    public interface VoiceInputListener {
        // 发送文本
        void send(String text);

        // 当识别事件
        void onRecognized(String text, boolean isFinish);

        // 当录音错误
        void error();

        // 当录音取消
        void cancel();

        // 当开始录音
        void onRecordStart();
    }
}
