/*
 * Plain mutable record holding a key string and its value string.
 */
package unnamed;

public final class TokenPair {
    public String key;
    public String value;
}
