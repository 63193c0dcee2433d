package unnamed;

/**
 * A web resource of the given kind, as listed to the user.
 */
public final class WebResource {
    public final int kind;

    public WebResource(int kind) {
        this.kind = kind;
    }
}
