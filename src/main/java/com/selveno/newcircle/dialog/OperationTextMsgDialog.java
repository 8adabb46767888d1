/*
 * Shows a bottom-anchored input dialog for writing a comment with text, emojis and an optional
 * uploaded image. show2 prefills the text and opens either the keyboard or the emoji board.
 * sendText validates the input, appends the uploaded image as an HTML paragraph and passes the
 * result to the OnTextSendListener, which must be set before sending because it is called without
 * a null check. The upload callbacks, clearImage and sendText share the upload state in uploading,
 * uploadingUri and imageUrl. Layout changes of the content view track the keyboard, and each
 * dismiss reports the current text back to the listener.
 */
package com.selveno.newcircle.dialog;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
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
import com.selveno.emjio.widget.EmojiBoard;
import com.selveno.emjio.widget.EmojiEdittext;
import com.selveno.newcircle.R;
import util.DensityUtil;
import image.ImageLoader;
import keyboard.KeyboardUtil;
import app.toast.ToastUtil;
import files.upload.FileUploader;

public class OperationTextMsgDialog extends AppCompatDialog {
    private  EmojiEdittext inputEditText;
    private EmojiBoard emojiBoard;
    private ImageView emojiButton;
    private RelativeLayout outsideView;
    private Context context;
    private OnTextSendListener sendListener;
    private InputMethodManager inputMethodManager;
    /**
     * Keyboard height in pixels from the last layout pass; 0 means no keyboard, and it is reset on
     * dismiss so the next show starts from that state.
     */
    private int keyboardHeight = 0;
    private  TextView countText;
    /**
     * Text length limit checked in sendText and shown in the counter; zero or less disables both.
     */
    private int maxNumber=100;
    private TextView confirmButton;

    private ImageView imageView;
    private ImageView selectedImage;
    private RelativeLayout imageContainer;
    /**
     * Set only after a successful upload; while set, it enables the confirm button and adds the
     * image to the sent message.
     */
    private String imageUrl;
    private ImageView  uploadDelete;



    private TextView uploadStatus;
    private boolean uploading=false;
    /**
     * Uri of the latest upload; upload callbacks whose Uri is no longer this one are ignored.
     */
    private Uri uploadingUri;


    public OperationTextMsgDialog(Context context, int theme) {

        super(context, theme);

        this.context = context;
        getWindow().setWindowAnimations(com.selveno.bdviews.R.style.commentReplyAnimStyle);
        // ADJUST_NOTHING keeps the window from resizing for the keyboard, so the keyboard is
        // detected through the visible display frame in onKeyboardLayoutChange.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        initViews();
        configureWindow();
    }

    private void configureWindow() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
    }

    private void initViews() {
        setContentView(R.layout.operation_dialog_input_text_msg);

        inputEditText = findViewById(R.id.et_input_message);

        countText = findViewById(R.id.tv_test);

        emojiButton = findViewById(R.id.emoji);
        emojiBoard = findViewById(R.id.emoji_board);

        confirmButton =  findViewById(R.id.btConfirm);

        outsideView =  (RelativeLayout) findViewById(R.id.rl_outside_view);

        imageView =  findViewById(R.id.image);
        selectedImage =  findViewById(R.id.selected_image);
        imageContainer =  findViewById(R.id.image_container);

        uploadStatus= findViewById(R.id.upload_status);
        uploadDelete= findViewById(R.id.upload_delete);



        LinearLayout contentView =  (LinearLayout) findViewById(R.id.rl_inputdlg_view);

        inputEditText.requestFocus();
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sending is allowed with an uploaded image even when the text is empty.
                confirmButton.setEnabled(s.length() > 0 || imageUrl!=null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, e.g. "37/100", while sendText checks the
                // trimmed text.
                countText.setText(s.length()+"/"+maxNumber);
            }
        });
        inputEditText.setOnEditorActionListener(this::onEditorAction);
        inputEditText.setOnClickListener(this::hideEmojiBoard);
        emojiBoard.setItemClickListener(this::insertEmoji);
        imageView.setOnClickListener(this::onImageClick);
        uploadDelete.setOnClickListener(this::clearImage);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        confirmButton.setOnClickListener(this::onConfirmClick);

        inputEditText.setOnKeyListener((v, keyCode, event) -> {
            return false;
        });

        contentView.addOnLayoutChangeListener(this::onKeyboardLayoutChange);
        emojiButton.setOnClickListener(this::toggleEmojiBoard);
        setOnKeyListener(this::onKeyBack);
    }


    private void onImageClick(View v) {
    }
    private void  clearImage(View view){
        // Resetting uploadingUri makes any pending upload callback ignore its result, so a removed
        // image cannot reappear.
        imageUrl=null;
        uploadingUri=null;
        uploading=false;
        imageContainer.setVisibility(View.GONE);
        selectedImage.setImageDrawable(null);
    }

    private void onConfirmClick(View v) {
        sendText();
    }





    /**
     * Keyboard height is root height minus the visible frame bottom, e.g. 2000 - 1200 = 800 px. If
     * the keyboard was up on the previous layout and is now gone, the dialog closes unless the
     * emoji board is selected.
     * keyboardHeight is updated after the check, so the comparison uses the previous value.
     */
    private void onKeyboardLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
        if (heightDiff <= 0 && keyboardHeight > 0 && !emojiButton.isSelected()) {
            dismiss();
        }
        keyboardHeight = heightDiff;
    }

    private void toggleEmojiBoard(View v) {
        if (getWindow() != null) {
            View currentFocusView = getWindow().getDecorView().findFocus();
            if (currentFocusView != null) {
                // The keyboard is hidden in both directions, so closing the board leaves neither
                // the board nor the keyboard open.
                KeyboardUtil.hideKeyboard(currentFocusView);
            }
            // The button's selected state doubles as the board-open flag that
            // onKeyboardLayoutChange reads to keep the dialog open after the keyboard hides.
            if (emojiButton.isSelected()) {
                emojiButton.setSelected(false);
                animateEmojiBoardHeight(emojiBoard.getLayoutParams().height, 0);
            } else {
                emojiButton.setSelected(true);
                // The board opens to 208 dp converted to pixels for the device density.
                animateEmojiBoardHeight(emojiBoard.getLayoutParams().height, DensityUtil.dp2px(context,208.0F));
            }
        }
    }


    private boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first down event of a back press closes the dialog; returning false still lets
        // the default key handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismiss();
        }
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        keyboardHeight = 0;
        if (sendListener != null) {
            // The text is passed to the listener as a draft after closing; sendText clears the
            // field first, so a sent message reports an empty string.
            sendListener.dismiss(inputEditText.getText().toString());
        }
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (int) animation.getAnimatedValue();
        emojiBoard.getLayoutParams().height = animatedValue;
        emojiBoard.requestLayout();
    }

    /**
     * Animates over 150 ms from the board's current layout height, so a toggle during an animation
     * starts from the height reached so far.
     */
    private void animateEmojiBoardHeight(int startValue, int endValue) {
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.setDuration(150);
        animator.start();
    }

    private void insertEmoji(String emoji) {
        // The board's "/DEL" item is sent as a delete key-down event instead of being inserted as
        // text.
        if(emoji.equals("/DEL")){
            inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_DEL));
            return;
        }
        Editable editable = inputEditText.getText();
        int selectionStart = inputEditText.getSelectionStart();
        // The emoji goes in at the cursor, but the cursor then moves to the end of the text, not
        // to just after the emoji.
        editable.insert(selectionStart, emoji);
        inputEditText.requestFocus();
        inputEditText.setSelection(inputEditText.getText().length());
    }

    private void hideEmojiBoard(View v) {
        emojiButton.setSelected(false);
        animateEmojiBoardHeight(emojiBoard.getLayoutParams().height, 0);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            sendText();
            return true;
        }
        return false;
    }
    public void setImageData(Uri selectedImageUri) {
        // A null Uri is ignored and leaves the current image untouched.
        if(selectedImageUri==null){
            return;
        }
        imageContainer.setVisibility(View.VISIBLE);
        uploadStatus.setText("正在上传");
        uploadStatus.setVisibility(View.VISIBLE);

        ImageLoader.load(getContext(), String.valueOf(selectedImageUri), selectedImage);
        uploadImage(selectedImageUri);
    }
    private void uploadImage(Uri selectedImageUri){

        // While true, sendText refuses to send. Both callbacks of the current upload and clearImage clear it.
        uploading=true;
        uploadingUri=selectedImageUri;
        FileUploader.uploadUri(selectedImageUri, getContext(),new FileUploader.UploadCallback(){
            @Override
            public void callback(Files files) {
                // Reference comparison with the Uri captured for this upload; a later setImageData
                // or clearImage changes the field, and this result is then dropped.
                if(uploadingUri!=selectedImageUri){
                    return;
                }
                imageUrl= files.getUrl();
                uploadStatus.setVisibility(View.GONE);
                uploading=false;

            }

            @Override
            public void error(int code, String msg) {
                if(uploadingUri!=selectedImageUri){
                    return;
                }
                ToastUtil.showToast(msg);
                // On failure the preview stays visible with a failure label, and imageUrl keeps
                // whatever it held before.
                uploadStatus.setText("上传失败");
                uploading=false;
            }

            @Override
            public void finish() {
            }
        });


    }

    /**
     * 发送当前EditText内容，并清空EditText
     */
    private void sendText() {
        // The checks run in this order: pending upload, length limit on the trimmed text, and
        // emptiness only after the image is appended, so an image-only message passes.
        if(uploading){
            Toast.makeText(context,"正在上传图片，请稍候",Toast.LENGTH_LONG).show();
            return;
        }

        String msg = inputEditText.getText().toString().trim();

        // For example, with the default limit of 100, a trimmed text of 120 characters is rejected
        // and the dialog stays open.
        if (maxNumber>0&&msg.length()>maxNumber){
            Toast.makeText(context,"超过最大字数限制"+maxNumber,Toast.LENGTH_LONG).show();
            return;
        }
        if(TextUtils.isEmpty(msg)){
            msg="";
        }

        if(imageUrl!=null){
            // The image follows the text as an HTML paragraph, e.g. "hi" plus an uploaded image
            // becomes "hi<p><img ...></p>".
            msg+= "<p><img style='max-width:100%;' src='"+imageUrl+"'></p>";
        }

        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(context,"不能发送空内容",Toast.LENGTH_LONG).show();
            return;
        }

        // Called without a null check, so setmOnTextSendListener must have been called before any
        // send.
        sendListener.onTextSend(msg);

        inputMethodManager.showSoftInput(inputEditText,InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        // The text is cleared before dismiss, so the draft handed to the listener's dismiss
        // callback is empty.
        inputEditText.setText("");
        dismiss();
        inputEditText.setText(null);
        // Image state is cleared after closing so the next opening starts without an attachment.
        imageUrl = null;
        imageContainer.setVisibility(View.GONE);
        selectedImage.setImageDrawable(null);
    }
    /**
     * 设置发送与消失事件监听器
     */
    public void setmOnTextSendListener(OnTextSendListener onTextSend) {
        this.sendListener = onTextSend;
    }
    public void setConfirmText(String text){
        confirmButton.setText(text);
        // Also labels the keyboard's done action, which onEditorAction handles as a send.
        inputEditText.setImeActionLabel(text, EditorInfo.IME_ACTION_DONE);
    }
    public void setHint(String hintStr){
        inputEditText.setHint(hintStr);
    }

    public void setText(String text){
        inputEditText.setText(text);
        inputEditText.setSelection(inputEditText.getText().length());
    }

    public void show2(String limitText, int type) {
        // An empty prefill keeps any text already in the field.
        if(!TextUtils.isEmpty(limitText)){
            inputEditText.setText(limitText);
            inputEditText.setSelection(inputEditText.getText().length());
        }
        // Type 1 opens the emoji board without the keyboard; any other type collapses the board
        // and forces the keyboard up.
        if(type == 1){
            emojiButton.setSelected(true);
            animateEmojiBoardHeight(emojiBoard.getLayoutParams().height, DensityUtil.dp2px(context,208.0F));
        }
        else {
            emojiButton.setSelected(false);
            animateEmojiBoardHeight(emojiBoard.getLayoutParams().height, 0);

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            inputEditText.requestFocus();

            //显示输入法
            inputMethodManager.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED);

            View currentFocusView = getWindow().getDecorView().findFocus();
            if (currentFocusView != null) {
                KeyboardUtil.showKeyboard(currentFocusView);
            }
        }
        // The dialog is shown last, after the field and board are prepared.
        super.show();
    }
    public interface OnTextSendListener {
        void onTextSend(String msg);
        void dismiss(String beanCache);
    }

    public void setClickListener(ClickListener clickListener) {
    }
    public interface ClickListener {
    }

    @SuppressLint("SetTextI18n")
    public void setMaxNumber( int max) {
        this.maxNumber=max;

        // A limit of zero or less hides the counter, and sendText then skips the length check.
        if(maxNumber<=0){
            countText.setVisibility(View.GONE);
        }else{
            countText.setVisibility(View.VISIBLE);
            countText.setText("0/"+max);

        }
    }

    public void setCanSelectImage(boolean enable) {
        imageView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}
