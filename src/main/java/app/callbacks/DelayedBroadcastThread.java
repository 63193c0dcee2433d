/*
 * Runs a delayed hand-off on its own thread. It sleeps three seconds, sends the stored intent
 * through LocalBroadcastManager using the source activity as context, then finishes the target
 * activity. Every kind value, unknown ones included, runs the same steps.
 */
package app.callbacks;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelbevo.jtapp.activity.OpenClickActivity;

public final class DelayedBroadcastThread extends Thread {
    public final int kind;
    public final OpenClickActivity sourceActivity;
    public final Intent intent;
    public final OpenClickActivity targetActivity;

    public DelayedBroadcastThread(OpenClickActivity sourceActivity, Intent intent, OpenClickActivity targetActivity, int kind) {
        super();
        this.kind = kind;
        this.sourceActivity = sourceActivity;
        this.intent = intent;
        this.targetActivity = targetActivity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    // Sleeping blocks only this thread. If it is interrupted, the broadcast and
                    // finish below never run and the target activity stays open.
                    Thread.sleep(3000);
                    LocalBroadcastManager.getInstance(sourceActivity).sendBroadcast(intent);
                    targetActivity.finish();
                } catch (final InterruptedException e) {
                    throw sneakyThrow(e);
                }
                break;
            case 1:
                try {
                    Thread.sleep(3000);
                    LocalBroadcastManager.getInstance(sourceActivity).sendBroadcast(intent);
                    targetActivity.finish();
                } catch (final InterruptedException e) {
                    throw sneakyThrow(e);
                }
                break;
            default:
                try {
                    Thread.sleep(3000);
                    LocalBroadcastManager.getInstance(sourceActivity).sendBroadcast(intent);
                    targetActivity.finish();
                } catch (final InterruptedException e) {
                    throw sneakyThrow(e);
                }
                break;
        }
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails. The original
        // InterruptedException object propagates and ends this thread as an uncaught exception.
        throw (T) thrown;
    }
}
