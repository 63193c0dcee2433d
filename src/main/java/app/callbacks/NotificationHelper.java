/*
 * Static wrappers, each making a single call to an API level 26 notification, vibration,
 * shortcut-pinning or configuration member.
 */
package app.callbacks;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.os.VibrationEffect;

public abstract class NotificationHelper {
    public static NotificationChannel createChannel(String name) {
        // Uses a fixed channel id with importance 0, which is NotificationManager.IMPORTANCE_NONE,
        // so this channel's notifications are not shown.
        return new NotificationChannel("flutter_location_channel_01", name, 0);
    }

    public static VibrationEffect createOneShotVibration(int amplitude, long milliseconds) {
        // The arguments are swapped relative to the library call. Amplitude must be 1–255 or
        // DEFAULT_AMPLITUDE, and milliseconds must be positive, or the library throws
        // IllegalArgumentException.
        return VibrationEffect.createOneShot(milliseconds, amplitude);
    }

    public static VibrationEffect createDefaultVibration(long milliseconds) {
        return VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static NotificationChannel createChannelWithId(String channelId, String name) {
        // Importance 3 is IMPORTANCE_DEFAULT.
        return new NotificationChannel(channelId, name, 3);
    }

    public static void setChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }

    public static void disableLockscreenVisibility(NotificationChannel notificationChannel) {
        // VISIBILITY_PRIVATE shows the notification on the lock screen with its sensitive contents
        // concealed.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static void requestPinShortcut(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo, IntentSender intentSender) {
        shortcutManager.requestPinShortcut(shortcutInfo, intentSender);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }
}
