package com.fenratia.srpaas.base.util.receiver;

/**
 * Told of each change of the phone's call state (TelephonyManager.CALL_STATE_*).
 */
public interface PhoneChangeObserver {
    void onPhoneChangeStatus(int status);
}
