package com.selveno.bdprofile.activity;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.selveno.bdbase.activity.BaseActivity;

/**
 * The users a user follows: the follows-and-fans screen opened on its follows tab.
 */
public class FollowsActivity extends FFUserActivity {
    public static final int REQUEST_CODE = 0x9501;

    /**
     * callback hears when the screen closes, so the opener can count again.
     */
    public static void start(BaseActivity activity, String userId, ActivityResultCallback<ActivityResult> callback) {
        Intent intent = new Intent(activity, FollowsActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("sel", 0);
        activity.launchForResult(intent, callback);
    }
}
