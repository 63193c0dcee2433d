// Stand-in for the part of the sensor SDK (com.example.expertcollect) that is not in the repo: only the members the app calls.
package com.example.expertcollect;

/** Told the result of connecting a sensor: code 0 on success, with its battery level. */
public interface BleConnectInf {
    void connectBleResponse(int responseCode, String elect);
}
