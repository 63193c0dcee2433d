// Stand-in for the WeChat open SDK (not served): the callback that tells whether a request to
// WeChat was sent, the only member the app uses.
package com.tencent.mm.opensdk.openapi;

public interface SendReqCallback {
    void onSendFinish(boolean success);
}
