/*
 * Posts the conference notification that keeps a Service in the foreground, and removes it again.
 * A caller gets the shared instance and calls one of the two showConfNotification overloads, which
 * differ only in whether the target activity is given as a Class or as a class name. When the
 * conference ends it calls removeConfNotification. Both overloads build an intent for the target,
 * wrap it in a PendingIntent, fill a builder obtained from NotificationUtil, choose a large icon
 * and start the service in the foreground with the given notification id.
 */
package com.sr.srpaas.rtcvideo.business.util;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import java.security.SecureRandom;

import org.fenratia.huijian.hd.basemodule.util.NotificationUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class RtcNotificationUtil {
    /**
     * Lazily created shared instance, set only by getInstance.
     */
    private static RtcNotificationUtil instance;

    private RtcNotificationUtil() {
    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from creating
     * another instance after the first thread already did.
     */
    public static RtcNotificationUtil getInstance() {
        if (instance == null) {
            synchronized (RtcNotificationUtil.class) {
                if (instance == null) {
                    instance = new RtcNotificationUtil();
                }
            }
        }
        return instance;
    }

    public void showConfNotification(Context context, Service service, Class<?> cls, int notifIcon, final int
            notifLargeIcon, String notifContext, String notifTitle, int notifId) {
        try {
            // With no target class nothing is posted and the service is not put in the foreground;
            // the problem is only written to the log.
            if (cls == null) {
                PubLogUtil.writeToFile("", "showConfNotification........cls  is null!!!");
                return;
            }
            Intent intent = new Intent(context, cls);
            // The action is derived from the target class, e.g. a class a.b.Conf gives
            // a.b.Conf.action.RETURN_TO_CONF, so the opened activity can tell it was reached from
            // this notification.
            intent.setAction(cls.getName() + ".action.RETURN_TO_CONF");

            // Request code is in 0..99; PendingIntent.getActivity matches an existing
            // PendingIntent by request code and intent, and FLAG_UPDATE_CURRENT then updates that
            // existing one instead of creating a second.
            int requestCode = new SecureRandom().nextInt(100);
            PubLogUtil.writeToFile("", "showConfNotification.........requestCode:" + requestCode + "   notifIcon:" +
                    notifIcon + "   notifLargeIcon:" + notifLargeIcon + "     notifContext:" + notifContext +
                    "     notifTitle:" + notifTitle);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent
                    .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = NotificationUtil.getNotificationBuilder(context
                    .getApplicationContext());
            // setWhen(0) gives the notification a fixed zero timestamp instead of the build time.
            builder.setWhen(0).setSmallIcon(notifIcon).setContentTitle(notifTitle).setContentText
                    (notifContext).setContentIntent(pendingIntent);
            // Large icon falls back to the small icon resource when no large one is given; when
            // both ids are 0 no large icon is set.
            if (notifLargeIcon != 0) {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notifLargeIcon));
            } else if (notifIcon != 0) {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notifIcon));
            }

            // Binds the notification to the service; calling again with the same notifId replaces
            // the shown notification.
            service.startForeground(notifId, builder.build());

        } catch (Exception e) {
            // Any exception, including one from startForeground, is only printed, so the service
            // may stay out of the foreground without the caller knowing.
            e.printStackTrace();
        }
    }

    public void showConfNotification(Context context, Service service, String cls, int notifIcon, final int notifLargeIcon, String
            notifContext, String notifTitle, int notifId) {
        try {
            // Null or empty class name returns early after logging, as in the Class overload.
            if (StringUtil.isEmptyOrNull(cls)) {
                PubLogUtil.writeToFile("", "showConfNotification........clsName  is null!!!");
                return;
            }
            Intent intent = new Intent();
            // setClassName(context, cls) resolves the name inside the context's own package.
            intent.setClassName(context, cls);
            intent.setAction(cls + ".action.RETURN_TO_CONF");

            int requestCode = new SecureRandom().nextInt(100);
            PubLogUtil.writeToFile("", "showConfNotification.........requestCode:" + requestCode + "     notifIcon:" +
                    notifIcon + "   notifLargeIcon:" + notifLargeIcon + "     notifContext:" + notifContext +
                    "     notifTitle:" + notifTitle + "     clsName:" + cls);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent
                    .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = NotificationUtil.getNotificationBuilder(context
                    .getApplicationContext());
            builder.setWhen(0).setSmallIcon(notifIcon).setContentTitle(notifTitle).setContentText
                    (notifContext).setContentIntent(pendingIntent);
            if (notifLargeIcon != 0) {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notifLargeIcon));
            } else if (notifIcon != 0) {
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notifIcon));
            }
            service.startForeground(notifId, builder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void removeConfNotification(Service service) {
        // Passing true removes the notification as well as leaving the foreground state.
        service.stopForeground(true);
    }
}
