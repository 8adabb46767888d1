/*
 * Converts IntegralCustomAward lists to and from JSON using GsonManager's shared Gson; the
 * TypeToken makes parsed items come back as IntegralCustomAward objects.
 */
package com.selveno.bdintegral.data;

import json.GsonManager;

import com.selveno.bdintegral.entity.IntegralCustomAward;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public abstract class IntegralCustomAwardListConverter {
    public static String toJson(List awards) {
        return GsonManager.getInstance().getGson().toJson(awards);
    }

    public static List fromJson(String jsonText) {
        return GsonManager.getInstance().getGson().fromJson(jsonText, new TypeToken<List<IntegralCustomAward>>() {
        }.getType());
    }
}
