/*
 * Relays call-state changes to observers. The broadcast receiver and the observers are registered
 * separately: registerPhoneSetReceiver and unRegisterPhoneSetReceiver manage the single receiver
 * with a Context the caller supplies, while observers may join or leave at any time and hear
 * nothing until the receiver is registered. Each broadcast's EXTRA_STATE string is turned into the
 * matching CALL_STATE_* int before it is sent out.
 */
package com.fenratia.srpaas.base.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the phone's call-state broadcasts while registered and tells each observer the state
 * as a TelephonyManager.CALL_STATE_* value.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    private static PhoneStateReceiver receiver;
    private static final List<PhoneChangeObserver> observers = new ArrayList<>();

    public static synchronized void registerPhoneSetReceiver(Context context) {
        if (receiver == null) {
            receiver = new PhoneStateReceiver();
            // The static field turns repeat calls into no-ops, so at most one receiver is
            // registered at a time.
            context.registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
    }

    public static synchronized void unRegisterPhoneSetReceiver(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static synchronized void registerObserver(PhoneChangeObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public static synchronized void removeRegisterObserver(PhoneChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        int status;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            status = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            status = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            status = TelephonyManager.CALL_STATE_IDLE;
        } else {
            // A missing or unrecognised EXTRA_STATE ends here, so observers only ever see the
            // three known states.
            return;
        }
        List<PhoneChangeObserver> copy;
        synchronized (PhoneStateReceiver.class) {
            // The snapshot is taken under the lock the static registration methods hold, so
            // observers that unregister during a callback don't affect the loop.
            copy = new ArrayList<>(observers);
        }
        for (PhoneChangeObserver observer : copy) {
            observer.onPhoneChangeStatus(status);
        }
    }
}
