/*
 * Wraps one Flutter notification in a Runnable so it can be posted to a chosen thread. run sends
 * "meetingVpnGuard" on the activity's webViewChannel, with a map whose "active" entry is the
 * stored flag.
 */
package app.callbacks;

import com.pelbevo.jtapp.activity.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;

public final class BooleanDispatchRunnable implements Runnable {
    public final int kind;
    public final boolean flag;
    public final Object target;

    public BooleanDispatchRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                MethodChannel webViewChannel = ((MainActivity) target).webViewChannel;
                // With no channel yet, the update is dropped rather than queued.
                if (webViewChannel != null) {
                    webViewChannel.invokeMethod("meetingVpnGuard", kotlin.collections.MapsKt.mapOf(new Pair("active", Boolean.valueOf(flag))));
                    return;
                }
                return;
        }
    }
}
