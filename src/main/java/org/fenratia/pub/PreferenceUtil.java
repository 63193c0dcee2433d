/*
 * Wraps one named SharedPreferences file for reading and writing single typed values by key. Every
 * method opens the same store through PREFERENCE_NAME and keeps no cached instance, so a value
 * written by a save method is what the matching read method returns for that key. Reads open the
 * store with MODE_MULTI_PROCESS and writes with MODE_PRIVATE. No call order is required, and a
 * null Context makes each method return early without touching storage.
 */
package org.fenratia.pub;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统保存数据的工具类
 */
public class PreferenceUtil {
    /**
     * Name of the preferences file shared by every read and write here; changing it leaves all
     * values saved under the old name unreachable.
     */
    private static final String PREFERENCE_NAME = "share_preferences_data";

    /**
     * @param context
     * @param key
     * @param defaultValue
     * @return 获取针对字符串对象
     */
    public static String readStringValue(Context context, String key, String defaultValue) {
        // Returns null, not defaultValue, for a null context or a null or empty key; defaultValue
        // comes back only when the store lacks the key.
        if (context == null) {
            return null;
        }
        if (key == null || key.length() == 0) {
            return null;
        }

        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        return sp.getString(key, defaultValue);

    }

    /**
     * @param context
     * @param key
     * @param defaultValue
     * @return 获取针对Int
     */
    public static Integer readIntValue(Context context, String key, int defaultValue) {
        // Return contract: -1 when context is null; null for a null or empty key or when the read
        // throws, for example a ClassCastException if the key holds a non-int value; otherwise the
        // stored int or defaultValue.
        if (context == null) {
            return -1;
        }
        try {
            if (key == null || key.length() == 0) {
                return null;
            }
            SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_MULTI_PROCESS);
            return sp.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param context
     * @param key
     * @param defaultValue
     * @return 获取针对Long
     * 不报异常外抛
     */
    public static Long readLongValue(Context context, String key, long defaultValue) {
        // Same contract as the int read, except that a null context also yields null, so the boxed
        // Long lets callers tell an unreadable value from a stored one.
        if (context == null) {
            return null;
        }
        try {
            if (key == null || key.length() == 0) {
                return null;
            }
            SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_MULTI_PROCESS);
            return sp.getLong(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param context
     * @param key
     * @param defaultValue
     * @return 获得boolean值
     */
    public static boolean readBooleanValue(Context context, String key, boolean defaultValue) {
        // Every failure path here falls back to defaultValue, so the result is never null.
        try {
            if (context == null) {
                return defaultValue;
            }
            if (key == null || key.length() == 0) {
                return defaultValue;
            }
            SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
                    Context.MODE_MULTI_PROCESS);
            return sp.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * 保存字符中value值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveStringValue(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // A null value removes the key instead of storing it, so a later readStringValue returns
        // its defaultValue; commit writes to disk synchronously before returning.
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.commit();
    }

    /**
     * 保存Int类型的值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveIntValue(Context context, String key, int value) {
        try {
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(key, value);
                // apply writes to disk asynchronously, unlike the commit used by the other save
                // methods, though the new value is visible to reads at once.
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存Long类型的值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveLongValue(Context context, String key, long value) {
        try {
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong(key, value);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存boolean index
     *
     * @param context
     * @param key
     * @param bool
     */
    public static void saveBooleanValue(Context context, String key, boolean bool) {
        try {
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(key, bool);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除某个值
     *
     * @param context
     * @param key
     */
    public static void removeValue(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removal ignores the value's type, so it clears entries written by any of the save
        // methods.
        editor.remove(key);
        editor.commit();
    }
}
