// Stand-in for the part of the sensor SDK (com.example.expertcollect) that is not in the repo: only the members the app calls.
package com.example.expertcollect;

/** Told each complete reading of a collection (with the battery level) and a collection that stalls. */
public interface InformDataInf {
    void informData(byte[] result, String electric);

    void onCollectAbnormal(String msg);
}
