/*
 * Keeps a few flags in one private SharedPreferences file, so that a failed re-entry into a
 * meeting can be noticed and handled later. A lazily created singleton opens the file once and
 * stores the SharedPreferences and a single Editor in static fields. Every put method writes
 * through that shared Editor and applies asynchronously, and every get reads the same
 * SharedPreferences. Named accessors wrap the entry-error flag, the stop-meeting-success flag, the
 * failing conference id and a cache timestamp; most of them catch exceptions and fall back to
 * false or an empty string.
 */
package org.sr.srpaas.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.srpaas.base.util.EnContext;

import java.util.Map;

/**
 * 再次进入失败时，进行再次处理标志
 */

public class MeetAgainEnterSp {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile MeetAgainEnterSp inserter;
    /**
     * Holds whichever context reached the first getInstance call; contexts passed on later calls
     * are ignored.
     */
    private Context context;

    private MeetAgainEnterSp(Context context) {
        this.context = context;
        // Uses the application context, so the preferences handle does not hold on to an activity.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);

        edit = sp.edit();
    }

    /**
     * Only the first call creates the instance; after that every caller gets the same object,
     * whatever context it passes.
     */
    public static MeetAgainEnterSp getInstance(Context context) {
        if (inserter == null) {
            synchronized (MeetAgainEnterSp.class) {
                if (inserter == null) {
                    inserter = new MeetAgainEnterSp(context);
                }
            }
        }
        return inserter;
    }

    /**
     * sharePreference名字
     */
    public static final String SP_NAME = "meetEnterError";
    public static final String ENTER_MEET_ERROR = "ENTER_MEET_ERROR";
    public static final String STOP_MEETING_SUCCESS = "STOP_MEETING_SUCCESS";
    public static final String ERROR_CONF_ID = "ERROR_CONF_ID";
    /**
     * 缓存失效（异常退出时长）
     */
    public static final String CACHE_TIME_STAMP = "CACHE_TIME_STAMP";

    /**
     * Static, but assigned only in the constructor, so it stays null until getInstance has run
     * once.
     */
    private static SharedPreferences sp;
    private static SharedPreferences.Editor edit;


    /**
     * Removes every key in the file, including the cache timestamp and the conference id.
     */
    public void clear() {
        edit.clear().apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }


    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Reads through a separate multi-process handle obtained from EnContext instead of the cached
     * sp, and returns 0 when nothing was stored.
     */
    public long getCacheTimeStamp() {
        SharedPreferences sharedPrefs = EnContext.get().getSharedPreferences(SP_NAME, Context.MODE_MULTI_PROCESS);
        return sharedPrefs.getLong(CACHE_TIME_STAMP, 0);
    }

    /**
     * The -1 default means a stored -1 cannot be told apart from a missing key; getInt and getLong
     * behave the same way.
     */
    public float getFloat(String key) {
        return getFloat(key, -1);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public long getLong(String key) {
        return getLong(key, -1);
    }

    /**
     * Returns false both when the key is absent and when the read throws.
     */
    public boolean getMeetError() {
        try {
            return getBoolean(ENTER_MEET_ERROR,false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean getStopMeetingSuccess() {
        try {
            return getBoolean(STOP_MEETING_SUCCESS,false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public String getString(String key) {
        return getString(key, null);
    }


    /**
     * Returns "" when no id has been stored, so callers check for emptiness rather than null.
     */
    public String getSubjectConfId() {
        try {
            return getString(ERROR_CONF_ID,"");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public void putBoolean(String key, boolean value) {
        edit.putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        edit.putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        edit.putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        edit.putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        edit.putString(key, value).apply();
    }

    public void remove(String key) {
        edit.remove(key).apply();
    }

    /**
     * Written through the cached editor, but read back by getCacheTimeStamp through its own
     * handle.
     */
    public void setCacheTimeStamp(long timeStamp) {
         edit.putLong(CACHE_TIME_STAMP, timeStamp).apply();
    }


    public void setEnterMeetError(boolean error) {
        try {
            edit.putBoolean(ENTER_MEET_ERROR,error).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The argument is stored under STOP_MEETING_SUCCESS and read back by getStopMeetingSuccess.
     */
    public void setStopMeetingSuccess(boolean error) {
        try {
            edit.putBoolean(STOP_MEETING_SUCCESS,error).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the value under ERROR_CONF_ID; getSubjectConfId reads it back.
     */
    public void setSubject(String subject) {
        edit.putString(ERROR_CONF_ID,subject).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }


    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }


    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }


    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }


    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

}
