/*
 * A singleton, created on first use, over one private preferences file, with typed get and put for
 * String, Integer and Boolean. It takes its context from MyApplication, so getInstance needs
 * MyApplication.onCreate to have run.
 */
package com.garraren.taxi.taxivungtau.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garraren.taxi.taxivungtau.app.MyApplication;

/**
 * Key-value store of the login data, kept in the app's preferences.
 */
public class SharedPrefs {
    private static final String PREFS_NAME = "share_prefs";
    private static SharedPrefs mInstance;
    private final SharedPreferences mSharedPreferences;

    private SharedPrefs() {
        mSharedPreferences = MyApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance() {
        // Created on the first call and returned as the same object afterwards.
        if (mInstance == null) {
            mInstance = new SharedPrefs();
        }
        return mInstance;
    }

    /**
     * A String comes back null and an Integer 0 when the key was never stored.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> anonymousClass) {
        if (anonymousClass == String.class) {
            return (T) mSharedPreferences.getString(key, null);
        } else if (anonymousClass == Integer.class) {
            return (T) Integer.valueOf(mSharedPreferences.getInt(key, 0));
        } else if (anonymousClass == Boolean.class) {
            // A missing Boolean reads as false.
            return (T) Boolean.valueOf(mSharedPreferences.getBoolean(key, false));
        }
        // Any other class, such as Long, returns null.
        return null;
    }

    public <T> void put(String key, T data) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // A value of another type, or null, writes nothing, yet apply still runs on an empty edit.
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        editor.apply();
    }
}
