/*
 * Wraps one private SharedPreferences file with typed get and put helpers, plus a stored date and
 * a flag used for a watermark. The first getInstance call fixes the context and opens the
 * preferences and a single editor, both held in static fields and reused by every later call.
 * Writes go through apply, and getters without a default return null, -1 or false.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 存储工具类
 */
public class SPUtil {
    public static final String SP_NAME = "org.fenratia.huijian.video.srlayout";
    public static final String UPDATE_WATER_MARK_TIME = "UPDATE_WATER_MARK_TIME";
    public static final String IS_UPDATE_WATER_MARK_TIME = "IS_UPDATE_WATER_MARK_TIME";

    /**
     * The only instance. volatile lets the double-checked creation in getInstance publish a fully
     * built object.
     */
    private static volatile SPUtil inserter;
    private Context context;
    private static SharedPreferences sp;
    private static SharedPreferences.Editor edit;

    private SPUtil(Context context) {
        this.context = context;
        // Preferences are opened through the application context. The context passed to later
        // getInstance calls is ignored.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        edit = sp.edit();
    }

    public static SPUtil getInstance(Context context) {
        if (null == inserter) {
            synchronized (SPUtil.class) {
                if (null == inserter) {
                    inserter = new SPUtil(context);
                }
            }
        }
        return inserter;
    }

    public void putString(final String key, final String value) {
        // All writes share one editor, and apply commits to memory at once and to disk in the
        // background.
        edit.putString(key, value).apply();
    }


    public void putLong(final String key, final long value) {
        edit.putLong(key, value).apply();
    }


    public void putFloat(final String key, final float value) {
        edit.putFloat(key, value).apply();
    }


    public void putInt(final String key, final int value) {
        edit.putInt(key, value).apply();
    }


    public void putBoolean(final String key, final boolean value) {
        edit.putBoolean(key, value).apply();
    }


    public String getString(final String key) {
        return getString(key, null);
    }


    public long getLong(final String key) {
        // -1 is the default for missing numeric keys, so a stored -1 looks the same as an absent
        // key unless contains is checked.
        return getLong(key, -1);
    }


    public float getFloat(final String key) {
        return getFloat(key, -1);
    }


    public int getInt(final String key) {
        return getInt(key, -1);
    }

    public boolean getBoolean(final String key) {
        return getBoolean(key, false);
    }


    public String getString(final String key, final String defaultValue) {
        return sp.getString(key, defaultValue);
    }


    public boolean getBoolean(final String key, final boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }


    public float getFloat(final String key, final float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }


    public long getLong(final String key, final long defaultValue) {
        return sp.getLong(key, defaultValue);
    }


    public int getInt(final String key, final int defaultValue) {
        return sp.getInt(key, defaultValue);
    }


    public boolean contains(final String key) {
        return sp.contains(key);
    }


    public Map<String, ?> getAll() {
        return sp.getAll();
    }


    public void remove(final String key) {
        edit.remove(key).apply();
    }


    public void clear() {
        edit.clear().apply();
    }

    /**
     * 获取当前日期
     */
    public String getDate() {
        // Formats today as year-month-day in the default time zone; this string is what gets
        // stored as the watermark time.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sDateFormat.format(new Date());
    }

    /**
     * 更新水印时间
     */
    public void putWaterMarkTime() {
        try {
            edit.putString(UPDATE_WATER_MARK_TIME, getDate()).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取水印时间
     */
    public String getWaterMarkTime() {
        try {
            // When nothing has been stored, the default is today's date.
            return sp.getString(UPDATE_WATER_MARK_TIME, getDate());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return getDate();
    }

    /**
     * 是否是同一天
     */
    public boolean isSameDay(){

      // Compares today with the stored date. With nothing stored, both sides are today, so the
      // result is true.
      return  getDate().equals( getWaterMarkTime());

    }

    /**
     * 保存是否显示水印
     */
    public void putShowWaterMark(final boolean value) {
        try {
            // Stored under IS_UPDATE_WATER_MARK_TIME, the same key that isShowWaterMark reads.
            edit.putBoolean(IS_UPDATE_WATER_MARK_TIME, value).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示水印
     */
    public boolean isShowWaterMark() {
        try {
            return getBoolean(IS_UPDATE_WATER_MARK_TIME, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
