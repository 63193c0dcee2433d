package unnamed;

/**
 * A route setting of the VPN service.
 */
public final class RouteConfig {
}
