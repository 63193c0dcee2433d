/*
 * Pairs a decoding resolution with a decoding count and offers only the two-argument constructor,
 * so every instance is created with both values supplied.
 */
package org.fenratia.huijian.hd.basemodule.entry.initialize.request;

import java.io.Serializable;

public class RExtenderAbility implements Serializable {
    /**
     * Because the class is Serializable, serializing an instance succeeds only if the RResolution
     * object held here is itself serializable.
     */
    private RResolution decoding_resolution;
    private int decoding_num;

    public RExtenderAbility(RResolution decoding_resolution, int decoding_num) {
        this.decoding_resolution = decoding_resolution;
        this.decoding_num = decoding_num;
    }

    public int getDecoding_num() {
        return decoding_num;
    }

    public RResolution getDecoding_resolution() {
        return decoding_resolution;
    }

    public void setDecoding_num(int decoding_num) {
        this.decoding_num = decoding_num;
    }

    public void setDecoding_resolution(RResolution decoding_resolution) {
        this.decoding_resolution = decoding_resolution;
    }

    @Override
    public String toString() {
        return "RExtenderAbility{" +
                "decoding_resolution=" + decoding_resolution +
                ", decoding_num=" + decoding_num +
                '}';
    }
}
