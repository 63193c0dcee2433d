/*
 * Returns a compat notification builder bound to one fixed channel id. On Android 8 and later it
 * first registers that channel, so notifications built from the builder have a channel to post to.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;

/**
 * Builders for the meeting's notifications, on the app's one notification channel.
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "sr_meeting";

    public static NotificationCompat.Builder getNotificationBuilder(Context context) {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel's visible name falls back to the id when the configured app name is
            // empty or null.
            String name = StringUtil.isEmptyOrNull(BaseConfiguration.Resource.appName) ? CHANNEL_ID : BaseConfiguration.Resource.appName;
            // Re-creating a channel with an existing id does not add a second one, so calling this
            // for every builder keeps a single channel; IMPORTANCE_LOW posts without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID);
    }
}
