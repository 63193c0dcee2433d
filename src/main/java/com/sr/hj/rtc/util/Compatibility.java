/*
 * Each method compares Build.VERSION.SDK_INT with one release constant and returns true on that
 * release and every later one; none keeps state.
 */
package com.sr.hj.rtc.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class Compatibility {

    /**
     * GINGERBREAD is API level 9, so this is false on level 8 and true on level 9 or above.
     */
    public static boolean runningOnGingerBreadOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean runningOnJellyBeanMR2OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean runningOnLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean runningOnMarshmallowOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean runningOnNougatOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean runningOnOreoOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * P is API level 28, the newest release these checks cover.
     */
    public static boolean runningOnPieOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
