/*
 * Screenshot file formats and their codes from getValue: JPEG 0, PNG 1.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 截图格式
 */
public enum SRImageFileFormat {
    JPEG(0),
    PNG(1);

    private final int value;

    SRImageFileFormat(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
