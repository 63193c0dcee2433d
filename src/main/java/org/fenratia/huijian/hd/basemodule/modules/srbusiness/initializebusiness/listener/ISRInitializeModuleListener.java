package org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.listener;

/**
 * What the extender initialisation asks of its host.
 */
public interface ISRInitializeModuleListener {
    void sendWsHeartBeat();

    void sendUboxGetInfo(boolean isMeeting);

    void versionUpdateCallBack(String version);

    void changeNetScreen();
}
