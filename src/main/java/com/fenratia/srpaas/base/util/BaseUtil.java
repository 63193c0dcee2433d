package com.fenratia.srpaas.base.util;

import android.os.Environment;

public class BaseUtil {

    /**
     * Whether external storage is mounted.
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The external storage root, or "" when none is mounted.
     */
    public static String getSDPath() {
        return checkSDCard() ? Environment.getExternalStorageDirectory().getPath() : "";
    }
}
