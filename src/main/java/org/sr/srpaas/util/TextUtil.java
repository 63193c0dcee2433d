package org.sr.srpaas.util;

/**
 * Shortens a name for a one-line notice; callers mark a shortened name with "...".
 */
public class TextUtil {
    private static final int MAX_LENGTH = 10;

    public static String getCurrentFilterStr(String str) {
        if (str == null) {
            return "";
        }
        return str.length() > MAX_LENGTH ? str.substring(0, MAX_LENGTH) : str;
    }
}
