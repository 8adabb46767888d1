/*
 * Shows the saved user's nickname and avatar and lets the user change either. Tapping the avatar
 * opens the image picker; onActivityResult takes the first returned Uri and uploads it. The
 * uploaded file's URL is written into the user, and the whole user is sent through
 * ProfilePresenter. The nickname row opens UserInfoEditActivity. After either change the screen
 * re-reads the user from UserSave and posts UserInfoUpdateEvent so subscribers can refresh.
 */
package com.selveno.bdprofile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.news.yingtianxia.R;
import com.selveno.bdbase.activity.BaseActivity;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdfiles.entity.Files;
import com.selveno.bdviews.image.CircleImageView;
import com.selveno.fileselector.activity.ImageSelectActivity;

import java.util.ArrayList;

import app.account.ProfilePresenter;
import app.toast.ToastUtil;
import callback.RequestListener;
import files.upload.FileUploader;
import image.ImageLoader;
import o5.UserInfoUpdateEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * The signed-in user's profile: the avatar, changed by picking one picture, which is uploaded and
 * then saved as the user's photo; the nickname, edited on its own screen.
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;
    public CircleImageView headPic;
    public TextView nickname;
    public View nicknameRow;
    /**
     * The user as showUser last read it. uploadAvatar edits this object in place before saving it,
     * so it must be set before any click is handled.
     */
    public User user;
    public ProfilePresenter profilePresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserProfileActivity.class));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_user_profile);
        backButton = findViewById(R.id.back_btn);
        headPic = findViewById(R.id.headpic);
        nickname = findViewById(R.id.nickname);
        nicknameRow = findViewById(R.id.nickname_row);
    }

    @Override
    public void initData() {
        backButton.setOnClickListener(this);
        headPic.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        // Called here so that a missing signed-in user closes the screen before a click could use
        // a null user.
        showUser();
    }

    public final void showUser() {
        // Read from storage on every call instead of relying on the field, so changes stored
        // elsewhere appear after an edit.
        user = UserSave.getUser(this);
        if (user == null) {
            // With no signed-in user the screen closes, and the return keeps the views from being
            // filled from null.
            finish();
            return;
        }
        nickname.setText(user.getName());
        ImageLoader.loadWithPlaceholder(this, user.getPhoto(), headPic, R.mipmap.not_logged_in_icon, R.mipmap.not_logged_in_icon);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == headPic) {
            // The pick comes back through onActivityResult under IMAGE_SELECT_REQUEST_CODE.
            ImageSelectActivity.launchPicker(this, 1, 1);
        } else if (v == nicknameRow) {
            // The callback ignores the result value, so the user is re-read and the event posted
            // whenever the edit screen closes, even if nothing was changed.
            UserInfoEditActivity.launch(this, 0, user.getName(), result -> {
                showUser();
                EventBus.getDefault().post(new UserInfoUpdateEvent());
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries data counts; a cancelled pick leaves the avatar as
        // it was.
        if (requestCode == ImageSelectActivity.IMAGE_SELECT_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Uri> uris = data.getParcelableArrayListExtra(ImageSelectActivity.IMAGE_SELECTS);
            if (uris != null && !uris.isEmpty()) {
                // Only the first picture is used, even if more than one comes back.
                uploadAvatar(uris.get(0));
            }
        }
    }

    public final void uploadAvatar(Uri uri) {
        FileUploader.uploadUri(uri, this, new FileUploader.UploadCallback() {
            @Override
            public void callback(Files files) {
                // The URL is set on the whole user before saving, because updateProfile is given
                // the complete user object and not only the photo.
                user.setPhoto(files.getUrl());
                saveProfile();
            }

            @Override
            public void error(int code, String msg) {
                // A failed upload only shows the message; the profile is not saved.
                ToastUtil.showToast(msg);
            }

            @Override
            public void finish() {
            }
        });
    }

    public final void saveProfile() {
        // The presenter is created once on the first save and reused, so one listener handles
        // every later update.
        if (profilePresenter == null) {
            profilePresenter = new ProfilePresenter(this, this, new RequestListener() {
                @Override
                public void onSuccess(Object data) {
                    // Success re-reads the user and posts the same event as a nickname edit does.
                    showUser();
                    EventBus.getDefault().post(new UserInfoUpdateEvent());
                }

                @Override
                public void error(int code, String message) {
                    ToastUtil.showToast(message);
                }

                @Override
                public void finish() {
                }
            });
        }
        profilePresenter.updateProfile(user);
    }
}
