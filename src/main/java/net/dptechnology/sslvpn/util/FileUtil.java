/*
 * Checks that external storage is mounted and makes sure a directory exists, creating any missing
 * parents. createDir returns true when the path already is, or now becomes, a directory.
 */
package net.dptechnology.sslvpn.util;

import android.os.Environment;

import java.io.File;

/**
 * Storage helpers of the VPN SDK's log setup.
 */
public class FileUtil {
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
