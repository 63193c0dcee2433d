package androidx.collection;

/**
 * Shared string pieces that the code calls under this name (not the collection library's API).
 */
public class a {

    /** The text without its first start and its last end characters. */
    public static String h(int end, int start, String text) {
        return text.substring(start, text.length() - end);
    }

    /** a, v1, b, v2. */
    public static String i(int v1, int v2, String a, String b) {
        return a + v1 + b + v2;
    }

    /** a, v1, b, v2, c, ready for more. */
    public static StringBuilder s(String a, Object v1, String b, Object v2, String c) {
        return new StringBuilder(a).append(v1).append(b).append(v2).append(c);
    }
}
