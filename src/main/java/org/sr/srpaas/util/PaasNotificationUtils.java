/*
 * Posts a high-priority, call-category notification with a full-screen intent that opens
 * PushInviteDialogActivity with meeting-invite details. Because the class wraps a Context,
 * getSystemService, getString and the Intent resolve through the wrapped base.
 * sendNotificationFullScreen creates the channel, builds the notification and posts it under the
 * fixed id 1, so a newer invite replaces the one already shown. Below Android O (API 26), nothing
 * is posted.
 */
package org.sr.srpaas.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.srpaas.activity.PushInviteDialogActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class PaasNotificationUtils extends ContextWrapper {
    public static final String TAG = PaasNotificationUtils.class.getSimpleName();
    /**
     * The channel id is shared by createNotificationChannel and the builder; both must use the
     * same value for the notification to appear on that channel.
     */
    public static final String id = "channel_1";
    public static final String name = "notification";
    private NotificationManager manager;
    private Context mContext;
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    public PaasNotificationUtils(Context base) {
        super(base);
        mContext=base;
    }

    /**
     * Looks up the NotificationManager lazily on first use and caches it for later calls.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * cancelAll removes all of this app's notifications, not just the invite with id 1.
     */
    public void clearAllNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager!=null){
            notificationManager.cancelAll();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(notificationChannel);
    }


    /**
     * The id parameter is the conference id and shadows the static channel id, which is why the
     * builder names PaasNotificationUtils.id explicitly. The receiving activity reads the extras
     * by these exact keys, so isAnonymous arrives under "password" and confCallOption under
     * "nikename".
     */
    public Notification getChannelNotificationQ(String id, String subject, String confName, String inviteContent, String isAnonymous, String confCallOption) {
        Intent intents = new Intent(this, PushInviteDialogActivity.class);
        intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intents.putExtra("confId", id);
        intents.putExtra("confSubject", subject);
        intents.putExtra("confName", confName);
        intents.putExtra("inviteContent", inviteContent);
        intents.putExtra("password", isAnonymous);
        intents.putExtra("nikename", confCallOption);
        // Request code 0 with FLAG_UPDATE_CURRENT means each new invite overwrites the extras of
        // any pending intent built earlier. FLAG_IMMUTABLE states the mutability that Android 12
        // and later require.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, PaasNotificationUtils.id)
                .setContentTitle(getString(R.string.srpaas_invite_enter_meeting))
                .setTicker(inviteContent)
                .setContentText(inviteContent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(fullScreenPendingIntent, true);
        // The same intent serves both tapping the notification and the full-screen launch.
        builder.setContentIntent(fullScreenPendingIntent);
        return builder.build();
    }

    public void sendNotificationFullScreen(String id, String subject, String confName, String inviteContent, String isAnonymous, String confCallOption) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same id does not add a duplicate, so
            // calling this before every post is harmless.
            createNotificationChannel();
            Notification notification = getChannelNotificationQ(id, subject, confName, inviteContent, isAnonymous, confCallOption);
            getManager().notify(1,notification);
        }
    }

}
