// Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served): only the members the app calls.
package com.inuker.bluetooth.library.connect.response;

/** Told the result of a request: code 0 on success, -1 on failure. */
public interface BleWriteResponse {
    void onResponse(int code);
}
