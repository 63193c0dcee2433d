/*
 * Holds text and a URL; toString wraps the text in angle brackets only when the text constructor
 * set kind to 1.
 */
package unnamed;

public final class AngleWrapper {
    public final int kind;
    public String text;
    public String url;

    public AngleWrapper(String text) {
        this.kind = 1;
        this.text = text;
    }

    public AngleWrapper() {
        this.kind = 0;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                // For example, text "a" gives "<a>"; a null text gives "<null>".
                return new StringBuilder("<").append(this.text).append('>').toString();
            default:
                return super.toString();
        }
    }
}
