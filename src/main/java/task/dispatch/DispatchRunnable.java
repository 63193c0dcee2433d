package task.dispatch;

import AlroVel.ZTServiceManager;

/**
 * The logout thread: tells the controller why the client leaves, then reports the logout
 * (ZTS_RESULT_LOGOUT_BY_CONTROLLER) with that reason under the given reply type.
 */
public class DispatchRunnable implements Runnable {
    private final String reason;
    private final int type;

    public DispatchRunnable(String reason, int type) {
        this.reason = reason;
        this.type = type;
    }

    @Override
    public void run() {
        ZTServiceManager.clientMsgToController(reason);
        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(type,
                ZTServiceManager.ZTS_RESULT_LOGOUT_BY_CONTROLLER, ZTServiceManager.ZTS_NEXT_NO_STEP, "\"" + reason + "\""));
    }
}
