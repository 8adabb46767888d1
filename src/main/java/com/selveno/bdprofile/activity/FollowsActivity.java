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
     * Titled with the user's name, as FFUserActivity.start is; callback hears when the screen
     * closes, so the opener can count again.
     */
    public static void start(BaseActivity activity, String userId, String name, ActivityResultCallback<ActivityResult> callback) {
        Intent intent = new Intent(activity, FollowsActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("name", name);
        intent.putExtra("sel", 0);
        activity.launchForResult(intent, callback);
    }
}
