package com.selveno.bdprofile.activity;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.selveno.bdbase.activity.BaseActivity;

/**
 * A user's fans: the follows-and-fans screen opened on its fans tab.
 */
public class FansActivity extends FFUserActivity {
    public static final int REQUEST_CODE = 0x9502;

    /**
     * Titled with the user's name, as FFUserActivity.start is; callback hears when the screen
     * closes, so the opener can count again.
     */
    public static void start(BaseActivity activity, String userId, String name, ActivityResultCallback<ActivityResult> callback) {
        Intent intent = new Intent(activity, FansActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("name", name);
        intent.putExtra("sel", 1);
        activity.launchForResult(intent, callback);
    }
}
