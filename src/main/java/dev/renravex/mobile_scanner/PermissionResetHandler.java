/*
 * Clears the pending permission state and then passes an error code, or null for success, to the
 * result handler.
 */
package dev.renravex.mobile_scanner;

public final class PermissionResetHandler {
    public final PendingRequestState state;
    public final PermissionResultHandler resultHandler;

    public PermissionResetHandler(PendingRequestState state, PermissionResultHandler resultHandler) {
        this.state = state;
        this.resultHandler = resultHandler;
    }

    // Resets the current session and notifies the result handler.
    public final void resetAndReport(String errorCode) {
        // Both fields are cleared before reporting, so the state is already reset when the handler
        // replies.
        state.requestPending = false;
        state.session = null;
        resultHandler.handlePermissionResult(errorCode);
    }
}
