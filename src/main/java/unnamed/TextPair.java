/*
 * Plain mutable record holding a title and a body string.
 */
package unnamed;

public final class TextPair {
    public String title;
    public String body;
}
