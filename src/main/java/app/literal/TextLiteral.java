package app.literal;

/**
 * A text value as the app.task helpers build it, with the flag they pass beside it.
 */
public class TextLiteral {
    public final String text;
    public final boolean flag;

    public TextLiteral(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
