/*
 * Converts string lists to and from JSON with GsonManager's shared Gson; these are instance
 * methods, so callers need a converter object.
 */
package com.selveno.bdintegral.data;

import json.GsonManager;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class StringListConverter {
    public String toJson(List strings) {
        return GsonManager.getInstance().getGson().toJson(strings);
    }

    public List fromJson(String jsonText) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return GsonManager.getInstance().getGson().fromJson(jsonText, type);
    }
}
