// Stand-in for the vivo push SDK (not served): told the result of turning push on.
package com.vivo.push.ups;

public interface UPSTurnCallback {
    void onResult(CodeResult result);
}
