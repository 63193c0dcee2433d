package com.fenratia.srpaas.base.contant;

/**
 * Switches of the SDK's file log: whether to write it and whether storage permission is held.
 */
public class BaseConfigure {
    public static boolean isLogFile = false;
    public static boolean isLogFilePermission = false;
}
