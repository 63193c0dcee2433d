/*
 * Listener for the Ws channel. One method reports the connect outcome with a return code and state
 * text. The others deliver pushes keyed by a type string, either as parsed response objects or as
 * raw strings.
 */
package com.sr.srpaas.rrtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.CommonResponse;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.PushResponse;

public interface WsCallBack {
    void onSRRtcConnectWs(boolean status, int retcode, String stateinfo);
    void onReceiveWsPushResponse(String type, PushResponse response);
    void onReceiveWsPushCommonResponse(String type, CommonResponse response);
    void onSRChatTransBuffer(String buffer);
    void onReceiveWsPushMessage(String type, String message);
    void onReceiveWsPush(String type, String data);
}
