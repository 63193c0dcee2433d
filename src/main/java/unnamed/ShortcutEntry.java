package unnamed;

/**
 * A shortcut resource of the given kind: the host it reaches and its mask.
 */
public final class ShortcutEntry {
    public final int kind;
    public String host;
    public String mask;

    public ShortcutEntry(int kind) {
        this.kind = kind;
    }

    public String getHost() {
        return host;
    }
}
