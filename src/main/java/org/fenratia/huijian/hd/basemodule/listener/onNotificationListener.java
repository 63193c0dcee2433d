/*
 * Callback that hands a NotificationBean to its implementers.
 */
package org.fenratia.huijian.hd.basemodule.listener;

import org.fenratia.huijian.hd.basemodule.entry.NotificationBean;

public interface onNotificationListener {
    void onNotification(NotificationBean notificationBean);
}
