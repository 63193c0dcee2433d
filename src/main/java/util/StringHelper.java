package util;

/**
 * String building helpers of the zero-trust SDK.
 */
public class StringHelper {
    public static String combine(String first, String second) {
        return first + second;
    }

    /** first, firstValue, second, secondValue, third: the start of a JSON message. */
    public static StringBuilder startBuilder(String first, int firstValue, int secondValue, String second, String third) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third);
    }
}
