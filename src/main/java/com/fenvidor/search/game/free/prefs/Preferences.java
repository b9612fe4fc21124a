/*
 * Wraps the app's default SharedPreferences in static typed getters and setters, keyed by
 * caller-chosen strings, so values outlive the process.
 */
package com.fenvidor.search.game.free.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps each mode's best time, winner name and first-run flag in the app's SharedPreferences, so
 * they last across launches.
 */
public class Preferences {

    /**
     * PreferenceManager in android.preference is deprecated, and the annotation only silences that
     * warning.
     */
    @SuppressWarnings("deprecation")
    private static SharedPreferences get(Context context) {
        // Every getter and setter goes through this one default file of the context's package, so
        // a key written by a put method is read back by the matching get method.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns defValue while the key has never been written.
     */
    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a
     * following getInt already sees the value.
     */
    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
