package unnamed;

/**
 * The login service's state.
 */
public final class ServiceState {
}
