package com.selveno.bdprofile.data;

import android.content.Context;

import com.google.gson.Gson;
import com.selveno.bdconnector.data.PreferenceStore;
import com.selveno.bdprofile.entity.LoginType;

import java.util.Collections;

/**
 * The last sign-in type the backend gave, kept as JSON in the app's preferences.
 */
public class LoginTypeData {
    private static final String NAME = "login_type";

    public static void save(Context context, LoginType loginType) {
        PreferenceStore.putAll(context, NAME, Collections.singletonMap("data", new Gson().toJson(loginType)));
    }

    /**
     * The saved type, or null before the first answer.
     */
    public static LoginType load(Context context) {
        String json = PreferenceStore.getString(context, NAME, "data");
        return json == null || json.isEmpty() ? null : new Gson().fromJson(json, LoginType.class);
    }
}
