/*
 * Declares phone-call monitoring. A phone register and a state listener each have add and remove
 * calls, a PhoneBusinessCallback is attached, and getCallPhone returns an int.
 */
package com.sr.srpaas.rtcvideo.business;

import com.sr.srpaas.rtcvideo.business.impl.callback.PhoneBusinessCallback;

public interface IPhoneBusiness {
    /**
     * The register and listener calls come in add and remove pairs.
     */
    void registerPhoneRegister();

    void addPhoneStatListener();

    void removePhoneStatListener();

    void removePhoneRegister();

    void setCallback(PhoneBusinessCallback callback);

    int getCallPhone();

    void destroy();
}
