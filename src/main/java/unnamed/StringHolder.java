/*
 * Mutable box for one string, set directly or through setValue.
 */
package unnamed;

public final class StringHolder {

    public String value;

    public final void setValue(String value) {
        this.value = value;
    }
}
