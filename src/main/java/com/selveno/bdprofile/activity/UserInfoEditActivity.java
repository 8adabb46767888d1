/*
 * Screen where the locally saved user types a new display name and sends it to the server. launch
 * passes an int type and a string value as extras. initListener reads them back, shows value as
 * the input hint and wires the back, submit and text-watcher listeners, so it relies on initView
 * having bound the view fields first. Submitting checks the name for special characters, renames
 * the saved User, sends a copy through ProfilePresenter, and on success returns RESULT_OK to the
 * launcher's callback and closes. type and value are also carried across instance-state save and
 * restore.
 */
package com.selveno.bdprofile.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;

import app.account.ProfilePresenter;
import app.toast.ToastUtil;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.R;

import statusbar.StatusBarUtil;
import date.PhoneUtils;
import callback.RequestListener;

//修改名字
public class UserInfoEditActivity extends NeedLoginActivity {

    public static int requestCode = 38405;

    public int type;

    public String value;

    public ImageView backButton;

    public TextView subButton;

    public EditText editText;

    public TextView textCount;

    public LinearLayout pageOut;

    /**
     * Limit shared by the input's LengthFilter and the counter label, so the count shown can never
     * pass this value.
     */
    public int maxLength = 10;

    public ProfilePresenter submitter;

    public User user;

    /**
     * The extra keys "type" and "value" are the ones initListener reads. The callback receives
     * RESULT_OK once the profile update succeeds.
     */
    public static void launch(BaseActivity activity, int type, String value, ActivityResultCallback callback){

        Intent intent = new  Intent(activity, UserInfoEditActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("value",value);
        activity.launchForResult(intent,callback);
    }

    @Override
    public void onStatusBarHeight(int top) {
        // The status bar is made transparent in initView, so the root is padded down by its height
        // to keep content from being drawn under it.
        pageOut.setPadding(0,top,0,0);
    }

    @Override
    public void initListener() {

        Intent intent = getIntent();
        if(intent != null){
            // A missing extra gives type 0 and value null. A null intent leaves both fields at
            // their defaults.
            type = intent.getIntExtra("type",0);
            value  = intent.getStringExtra("value");
        }

        // This cached User is the object validateAndSetName renames and submitUser copies from.
        user = UserSave.getUser(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先修改本地的值
                validateAndSetName();
            }
        });
        // The current value is shown as a hint, not as text, so the field starts empty and the
        // user must type a full new name.
        editText.setHint(value);

        // Input longer than maxLength is cut off, so pasting 15 characters keeps only the first
        // 10.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "abc" shows "3/10" and enables submit. Clearing the field
                // back to length 0 disables it again.
                textCount.setText(s.length() + "/" + maxLength);
                if(s.length() > 0){
                    subButton.setEnabled(true);
                }else{
                    subButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher fires only on changes, so the counter is set here for the empty start state.
        textCount.setText("0/" + maxLength);

        submitter = new ProfilePresenter(this, this, new RequestListener() {
            @Override
            public void onSuccess(Object data) {
                onSaveSuccess((User) data);
            }

            @Override
            public void error(int code, String err) {
                ToastUtil.showToast(err);
            }

            @Override
            public void finish() {

            }

            public void onSaveSuccess(User savedUser){
                // The returned User is not read. Only the result code reaches the launcher before
                // the screen closes.
                setResult(RESULT_OK);
                UserInfoEditActivity.this.finish();
            }


        });
    }

    private void validateAndSetName() {
        String name = editText.getText().toString();
        // A name containing characters rejected by PhoneUtils.hasSpecialChars is refused with a
        // toast and nothing is sent.
        if (PhoneUtils.hasSpecialChars(name)) {
            ToastUtil.showToast("请不要使用特殊字符");
            return;
        }
        // The cached user is renamed before the request goes out, so it keeps the new name even if
        // the server reports an error.
        user.setName(name);
        submitUser();
    }
    @Override
    public void initView() {
        setContentView(R.layout.acitvity_user_info_edit);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);

        editText = (EditText) findViewById(R.id.edit_text);

        subButton = (TextView) findViewById(R.id.sub_btn);

        textCount = (TextView) findViewById(R.id.text_count);

        backButton = (ImageView) findViewById(R.id.back_btn);

        pageOut = (LinearLayout) findViewById(R.id.page_out);
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置横竖屏
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);//设置横竖屏
    }

    @Override
    public void initData() {

    }

    /**
     * 提交用户信息
     * */
    public final void submitUser(){
        // A fresh User carries the id and the profile fields copied from the cached user. Any
        // other fields keep the defaults of a new User.
        User submitUser = new User();
        submitUser.setId(user.getId());
        submitUser.setAutograph(user.getAutograph());
        submitUser.setBirthday(user.getBirthday());
        submitUser.setPhoto(user.getPhoto());
        submitUser.setSex(user.getSex());
        submitUser.setName(user.getName());
        submitUser.setBirthday(user.getBirthday());
        submitter.updateProfile(submitUser);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same keys onSaveInstanceState writes, so type and value survive the activity
        // being recreated.
        type = savedInstanceState.getInt("type",0);
        value = savedInstanceState.getString("value");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type",type);
        outState.putString("value",value);
    }
}
