package androidx.appcompat.widget;

/**
 * Shared string-joining pieces that the code calls under this name (not AppCompat's API).
 */
public class b_2 {

    public static String i(String a, String b) {
        return a + b;
    }

    public static String j(String a, String b, String c) {
        return a + b + c;
    }

    /** a, value, b. */
    public static String d(Object value, String a, String b) {
        return a + value + b;
    }

    /** Text of the builder with the value appended in hex. */
    public static String e(int value, StringBuilder sb) {
        return sb.append(Integer.toHexString(value)).toString();
    }

    /** a, value, b, ready for more. */
    public static StringBuilder u(int value, String a, String b) {
        return new StringBuilder(a).append(value).append(b);
    }

    public static StringBuilder y(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}
