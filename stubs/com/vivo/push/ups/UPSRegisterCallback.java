// Stand-in for the vivo push SDK (not served): told the result of a token registration.
package com.vivo.push.ups;

public interface UPSRegisterCallback {
    void onResult(TokenResult result);
}
