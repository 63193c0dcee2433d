package dev.renravex.mobile_scanner;

// A small state container used to manage pending request for camera permissions.
public final class PendingRequestState {
    public v_2 session;
    /**
     * True while a permission request is in flight.
     */
    public boolean requestPending;
}
