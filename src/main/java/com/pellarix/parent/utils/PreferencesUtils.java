package com.pellarix.parent.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pellarix.parent.app.MineApplication;

import java.lang.reflect.Type;

/**
 * The app's key-value store ("baseUrl", "UserInfo", "StudentInformationBean"). Objects are kept as
 * Gson JSON. Needs no Context: it reaches the application itself.
 */
public class PreferencesUtils {
    private static final String NAME = "parent_preferences";

    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferencesUtils get() {
        return new PreferencesUtils(MineApplication.getInstance());
    }

    /**
     * Null when the key was never stored.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putObject(String key, Object object) {
        preferences.edit().putString(key, new Gson().toJson(object)).apply();
    }

    /**
     * Null when the key was never stored or was removed.
     */
    public Object readObject(String key, Type type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }

    public void removeObject(String key) {
        preferences.edit().remove(key).apply();
    }
}
