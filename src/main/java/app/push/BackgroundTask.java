package app.push;

import AlroVel.ZTServiceManager;

/**
 * Starts one of the zero-trust manager's background tasks (ZTServiceManager.startTask) off the
 * caller's thread.
 */
public class BackgroundTask implements Runnable {
    private final int type;

    public BackgroundTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        ZTServiceManager.getZtServiceManager().startTask(type);
    }
}
