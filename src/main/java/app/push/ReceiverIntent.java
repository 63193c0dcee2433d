/*
 * Holds an Intent and a PushMessageReceiver together as one value; both fields are final and set
 * only in the constructor.
 */
package app.push;

import android.content.Intent;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public final class ReceiverIntent {
    public final PushMessageReceiver receiver;
    public final Intent intent;

    public ReceiverIntent(Intent intent, PushMessageReceiver receiver) {
        this.receiver = receiver;
        this.intent = intent;
    }
}
