package unnamed;

/**
 * The UDP authentication settings chosen for a gateway.
 */
public final class AuthInfo2 {
}
