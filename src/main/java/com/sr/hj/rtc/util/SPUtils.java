/*
 * Stores and reads single values in Android SharedPreferences through the application context held
 * by GlobalRef, using the file default_pref unless a file name is given. Writes choose the typed
 * setter from the value's runtime type and are applied asynchronously. Reads choose the typed
 * getter from the default value's type, so the default must have the same type as the stored
 * value.
 */
package com.sr.hj.rtc.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sr.hj.rtc.api.contant.GlobalRef;

public class SPUtils {

    public static final String DEFAULT_FILE_NAME = "default_pref";

    public static void put(String key, Object value) {
        put(DEFAULT_FILE_NAME, key, value);
    }

    /**
     * Does nothing when GlobalRef has no context yet. Values of any other type are stored as their
     * toString text, so reading them back needs a String default.
     */
    public static void put(String file, String key, Object value) {
        Context context = GlobalRef.INSTANCE.getApplicationContext();
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        editor.apply();
    }

    public static String getString(String key, String defaultValue) {
        return (String) get(DEFAULT_FILE_NAME, key, defaultValue);
    }

    /**
     * When get returns null, because there is no context, this unboxing cast throws
     * NullPointerException; the same holds for the other primitive getters.
     */
    public static int getInt(String key, int defaultValue) {
        return (int) get(DEFAULT_FILE_NAME, key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return (float) get(DEFAULT_FILE_NAME, key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return (boolean) get(DEFAULT_FILE_NAME, key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return (long) get(DEFAULT_FILE_NAME, key, defaultValue);
    }

    public static Object get(String key, Object defaultValue) {
        return get(DEFAULT_FILE_NAME, key, defaultValue);
    }

    /**
     * Returns null when there is no context, or when the default is null or not a String, Integer,
     * Boolean, Float or Long.
     */
    public static Object get(String file, String key, Object defaultValue) {
        Context context = GlobalRef.INSTANCE.getApplicationContext();
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (int) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (long) defaultValue);
        }
        return null;
    }
}
