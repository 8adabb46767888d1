/*
 * Bottom-anchored input dialog for composing a message from text, emoji and at most one uploaded
 * image, sent as HTML through OnTextSendListener. The emoji board opens and closes by animating
 * its height between 0 and 208dp. A layout listener closes the dialog when the soft keyboard goes
 * away, unless the emoji board is showing. For an image, the caller reacts to
 * OnImageSelectListener and passes the chosen Uri to setImageData, which shows a preview and
 * starts the upload; uploading and uploadingUri block sending and make stale upload callbacks do
 * nothing. Every dismiss reports the remaining text to the listener.
 */
package com.selveno.bdlive.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.selveno.bdfiles.entity.Files;
import com.selveno.bdlive.R;
import com.selveno.emjio.widget.EmojiBoard;
import com.selveno.emjio.widget.EmojiEdittext;

import util.DensityUtil;

import image.ImageLoader;

import keyboard.KeyboardUtil;

import app.toast.ToastUtil;

import files.upload.FileUploader;

/**
 * 通用文本输入弹窗。
 *
 * <p>集成表情键盘和图片消息上传能力，最终以 HTML 形式回传给调用方发送。</p>
 */
public class OperationTextMsgDialog extends AppCompatDialog {
    public Activity activity;
    public EmojiEdittext inputEdit;
    public EmojiBoard emojiBoard;
    public ImageView emojiButton;
    public RelativeLayout outsideView;
    /**
     * The last measured gap between the root view's height and the bottom of the visible frame; a
     * positive value means the keyboard was open.
     */
    public int keyboardHeight = 0;
    public OnTextSendListener textSendListener;
    public InputMethodManager inputMethodManager;
    /**
     * Character limit used by sendText and the counter; 0 or less disables the check and hides the
     * counter.
     */
    public int maxNumber = 100;
    public TextView countText;
    public TextView confirmButton;
    public ImageView imageButton;
    public ImageView selectedImage;
    public OnImageSelectListener clickListener;
    public RelativeLayout imageContainer;
    /**
     * Stays null until an upload succeeds, then holds the URL returned by the uploader, which
     * sendText puts in an img tag.
     */
    public String imagePath;
    public TextView uploadStatus;
    public ImageView uploadDelete;
    public boolean uploading = false;
    /**
     * The Uri of the latest upload; callbacks compare against it by reference so a replaced or
     * deleted upload is ignored.
     */
    private Uri uploadingUri;

    public OperationTextMsgDialog(Activity context, int theme) {
        super(context, theme);
        this.activity = context;

        getWindow().setWindowAnimations(com.selveno.bdviews.R.style.commentReplyAnimStyle);
        // ADJUST_NOTHING keeps the window from resizing for the keyboard, so onInputLayoutChange
        // has to measure the keyboard through the visible display frame.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        initView();
        configureWindow();
    }

    private void configureWindow() {
        getWindow().setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setCancelable(true);
    }

    private void initView() {
        setContentView(R.layout.operation_dialog_input_text_msg);
        inputEdit = findViewById(R.id.et_input_message);
        countText = findViewById(R.id.tv_test);
        emojiButton = findViewById(R.id.emoji);
        emojiBoard = findViewById(R.id.emoji_board);
        confirmButton = findViewById(R.id.btConfirm);
        outsideView = findViewById(R.id.rl_outside_view);
        imageButton = findViewById(R.id.image);
        selectedImage = findViewById(R.id.selected_image);
        imageContainer = findViewById(R.id.image_container);
        uploadStatus = findViewById(R.id.upload_status);
        uploadDelete = findViewById(R.id.upload_delete);
        LinearLayout inputView = findViewById(R.id.rl_inputdlg_view);

        inputEdit.requestFocus();
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables sending when there is text or an uploaded image, but this runs only on
                // text changes.
                confirmButton.setEnabled(s.length() > 0 || imagePath != null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length, including surrounding spaces, while sendText checks the
                // trimmed length.
                countText.setText(s.length() + "/" + maxNumber);
            }
        });
        inputEdit.setOnEditorActionListener(this::onEditorAction);
        inputEdit.setOnClickListener(this::onEmojiEditClick);

        emojiBoard.setItemClickListener(this::onEmojiSelected);

        imageButton.setOnClickListener(this::onImageButtonClick);

        uploadDelete.setOnClickListener(v -> {
            // Clearing uploadingUri makes any upload still in flight ignore its result.
            uploadingUri = null;
            uploading = false;
            imagePath = null;
            imageContainer.setVisibility(View.GONE);
            selectedImage.setImageDrawable(null);
        });

        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        confirmButton.setOnClickListener(this::onConfirmClick);
        // Returns false so every key keeps its normal handling.
        inputEdit.setOnKeyListener((v, keyCode, event) -> false);
        inputView.addOnLayoutChangeListener(this::onInputLayoutChange);
        emojiButton.setOnClickListener(this::onEmojiToggleClick);
        setOnKeyListener(this::onDialogKey);
    }

    // Closes the dialog once the soft keyboard has been hidden
    public final void onInputLayoutChange(View v, int left, int top, int right, int bottom,
                                          int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // For example, with a root height of 2400 and a visible bottom of 1600 the gap is 800 and
        // the keyboard is up. When it returns to 0 after being positive, the keyboard has closed.
        // An open emoji board is exempt because the emoji toggle hides the keyboard on purpose.
        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        if (heightDiff <= 0 && keyboardHeight > 0 && !emojiButton.isSelected()) {
            dismiss();
        }
        // Updated after the check so the comparison always uses the previous measurement.
        keyboardHeight = heightDiff;
    }

    public final boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A repeat count of 0 makes a held back key dismiss only once; returning false still
            // lets default handling run.
            if (event.getRepeatCount() == 0) {
                dismiss();
            }
        }
        return false;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's Done action sends just like the confirm button; setConfirmText gives this
        // action its label.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            sendText();
            return true;
        }
        return false;
    }

    private void onEmojiEditClick(View v) {
        // Tapping the text field collapses the emoji board so the keyboard takes its place.
        emojiButton.setSelected(false);
        animateEmojiBoard(emojiBoard.getLayoutParams().height, 0);
    }

    public final void onEmojiSelected(String text) {
        // The board sends the "/DEL" marker for backspace, which is replayed as a delete key event
        // so the field removes the character before the cursor.
        if (text.equals("/DEL")) {
            inputEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL));
        } else {
            // Inserts at the cursor, then moves the cursor to the end of the text.
            inputEdit.getText().insert(inputEdit.getSelectionStart(), text);
            inputEdit.requestFocus();
            inputEdit.setSelection(inputEdit.getText().length());
        }
    }

    private void onImageButtonClick(View v) {
        if (clickListener != null) {
            clickListener.onImageSelect();
        }
    }

    private void onConfirmClick(View v) {
        sendText();
    }

    private void onEmojiToggleClick(View v) {
        if (getWindow() != null) {
            View view = getWindow().getDecorView().findFocus();
            if (view != null) {
                KeyboardUtil.hideKeyboard(view);
            }
            if (emojiButton.isSelected()) {
                emojiButton.setSelected(false);
                animateEmojiBoard(emojiBoard.getLayoutParams().height, 0);
            } else {
                emojiButton.setSelected(true);
                // Starts from the board's current height, so a toggle made during an animation
                // continues smoothly from where it is.
                animateEmojiBoard(emojiBoard.getLayoutParams().height, DensityUtil.dp2px(activity, 208.0F));
            }
        }
    }

    private void animateEmojiBoard(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(this::onAnimationUpdate);
        // Each update writes the animated value into the board's layout height and requests a new
        // layout, giving a 150 ms slide.
        animator.setDuration(150);
        animator.start();
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        emojiBoard.getLayoutParams().height = value;
        emojiBoard.requestLayout();
    }


    /**
     * Steps run in order: refuse while uploading, enforce the limit, build the HTML, refuse empty
     * content, notify, hide the keyboard, dismiss, then reset.
     */
    public final void sendText() {
        if (uploading) {
            Toast.makeText(activity, "正在上传图片，请稍候", Toast.LENGTH_LONG).show();
            return;
        }
        String text = inputEdit.getText().toString().trim();
        // The limit applies to the trimmed text, so spaces at either end do not count.
        if (maxNumber > 0 && text.length() > maxNumber) {
            Toast.makeText(activity, "超过最大字数限制" + maxNumber, Toast.LENGTH_LONG).show();
            return;
        }
        String content = "";
        if (!TextUtils.isEmpty(text)) {
            // The text is HTML-escaped, so "a<b" becomes "<p>a&lt;b</p>". imagePath is inserted
            // into the img tag as it is.
            content += "<p>" + TextUtils.htmlEncode(text) + "</p>";
        }
        if (imagePath != null) {
            content += "<p><img style='max-width:100%;' src='" + imagePath + "'></p>";
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, "不能发送空内容", Toast.LENGTH_LONG).show();
            return;
        }
        // Called without a null check, so setmOnTextSendListener must have been called before
        // anything is sent.
        textSendListener.onTextSend(content);
        inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        // The field is cleared before dismiss, so the dismiss callback receives an empty string
        // after a successful send.
        inputEdit.setText("");
        dismiss();

        inputEdit.setText(null);
        // Clears the image state after dismiss so the next showing starts without an attachment.
        imagePath = null;
        imageContainer.setVisibility(View.GONE);
        selectedImage.setImageDrawable(null);
    }

    /**
     * @param content input的默认文字
     * @param mode    0,软键盘输入;1,表情输入
     */
    public void showInput(String content, int mode) {
        // Mode 1 opens the emoji board. Any other mode closes the board and asks for the soft
        // keyboard with the window, on the focused input as well.
        if (!TextUtils.isEmpty(content)) {
            inputEdit.setText(content);
            inputEdit.setSelection(inputEdit.getText().length());
        }

        if (mode == 1) {
            emojiButton.setSelected(true);
            animateEmojiBoard(emojiBoard.getLayoutParams().height, DensityUtil.dp2px(activity, 208.0F));
        } else {
            emojiButton.setSelected(false);
            animateEmojiBoard(emojiBoard.getLayoutParams().height, 0);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            inputEdit.requestFocus();
            inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
            View view = getWindow().getDecorView().findFocus();
            if (view != null) {
                KeyboardUtil.showKeyboard(view);
            }
        }
        super.show();
    }

    public final void uploadImage(Uri uri) {
        // Set before the upload starts so sendText refuses until either callback clears it. The
        // earlier image's address goes with it, so a failed upload sends no image.
        uploading = true;
        uploadingUri = uri;
        imagePath = null;
        FileUploader.uploadFromUri(uri, getContext(), new FileUploader.UploadCallback() {
            @Override
            public void callback(Files data) {
                // An upload that was replaced or deleted no longer matches uploadingUri, so its
                // result is dropped.
                if (uri != uploadingUri) {
                    return;
                }
                imagePath = data.getUrl();
                uploadStatus.setVisibility(View.GONE);
                uploading = false;
            }

            @Override
            public void error(int code, String message) {
                if (uri != uploadingUri) {
                    return;
                }
                ToastUtil.showToast(message);
                // The status label stays visible with the failure text, and imagePath stays null,
                // so no image is sent.
                uploadStatus.setText("上传失败");
                uploading = false;
            }

            @Override
            public void finish() {
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting keyboardHeight means the next showing's first layout pass is not taken as the
        // keyboard closing.
        keyboardHeight = 0;
        if (this.textSendListener != null) {
            // Reports the remaining draft, for example so the caller can restore it with setText
            // or showInput later.
            this.textSendListener.dismiss(inputEdit.getText().toString());
        }
    }

    public void setCanSelectImage(boolean enable) {
        imageButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(OnImageSelectListener listener) {
        clickListener = listener;
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
        inputEdit.setImeActionLabel(text, EditorInfo.IME_ACTION_DONE);
    }

    public void setHint(String content) {
        inputEdit.setHint(content);
    }

    public void setImageData(Uri uri) {
        // A null Uri changes nothing and starts no upload.
        if (uri == null) {
            return;
        }

        imageContainer.setVisibility(View.VISIBLE);
        uploadStatus.setText("正在上传");
        uploadStatus.setVisibility(View.VISIBLE);
        ImageLoader.load(getContext(), uri.toString(), selectedImage);
        uploadImage(uri);
    }

    @SuppressLint("SetTextI18n")
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        // A limit of 0 or less hides the counter, and sendText then skips the length check.
        if (maxNumber <= 0) {
            countText.setVisibility(View.GONE);
        } else {
            countText.setVisibility(View.VISIBLE);
            countText.setText("0/" + maxNumber);
        }
    }

    public void setText(String content) {
        inputEdit.setText(content);
        inputEdit.setSelection(inputEdit.getText().length());
    }

    public void setmOnTextSendListener(OnTextSendListener textSendListener) {
        this.textSendListener = textSendListener;
    }

    /**
     * 输入框监听
     */
    public interface OnTextSendListener {
        /**
         * 发送内容
         *
         * @param msg 要发送的 HTML 内容
         */
        void onTextSend(String msg);

        /**
         * dialog隐藏的时候被调用
         *
         * @param editText 编辑框剩余内容
         */
        void dismiss(String editText);
    }

    public interface OnImageSelectListener {
        void onImageSelect();
    }
}
