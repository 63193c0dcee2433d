/*
 * Mutable pair of start and end integers; nothing enforces start before end.
 */
package unnamed;

public final class Span {
    public int start;
    public int end;
}
