package org.sr.srpaas.util;

/**
 * Shortens a name for a one-line notice; callers mark a shortened name with "...".
 */
public class TextUtil {
    private static final int MAX_LENGTH = 10;

    public static String getCurrentFilterStr(String text) {
        if (text == null) {
            return "";
        }
        return text.length() > MAX_LENGTH ? text.substring(0, MAX_LENGTH) : text;
    }
}
