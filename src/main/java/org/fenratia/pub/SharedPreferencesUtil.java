/*
 * Stores and loads single preference values, choosing the typed put or get by the runtime class of
 * the value or default. Any other class, null included, takes the String path. A key reads back
 * only with a default of the stored value's class, because a typed SharedPreferences getter throws
 * ClassCastException on another stored type.
 */
package org.fenratia.pub;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value of a SharedPreferences file; the value's type follows the default
 * (getParam) or the value (setParam): String, Integer, Boolean, Float or Long.
 */
public class SharedPreferencesUtil {

    public static void setParam(Context context, String fileName, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are stored as text, so a Double 2.5 becomes the String "2.5"; putString
            // with null removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates the in-memory map at once and writes the file in the background.
        editor.apply();
    }

    public static Object getParam(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other class is read back as text, so a Double default returns a String.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
