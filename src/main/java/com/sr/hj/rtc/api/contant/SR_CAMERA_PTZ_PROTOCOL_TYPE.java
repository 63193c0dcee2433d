/*
 * Lists the links and serial protocols through which a PTZ camera can be driven, each with an
 * integer code from getValue.
 */
package com.sr.hj.rtc.api.contant;

/**
 * SR camera ptz protocol type
 */
public enum SR_CAMERA_PTZ_PROTOCOL_TYPE {
    /**
     * Codes run without gaps from 0x00 to 0x0e in declaration order, so here ordinal() equals the
     * code. That stays true only while no constant is inserted or reordered and no setValue call
     * changes a code.
     */
    SR_CAMERA_PTZ_PROTOCOL_TYPE_NONE(0x00),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_USB(0x01),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_NET(0x02),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_VISCA(0x03),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_VISCA(0x04),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_VISCA(0x05),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_VISCA(0x06),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_PELCO_D(0x07),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_PELCO_D(0x08),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_PELCO_D(0x09),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_PELCO_D(0x0a),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_PELCO_P(0x0b),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_PELCO_P(0x0c),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_PELCO_P(0x0d),
    SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_PELCO_P(0x0e);

    private int value;

    SR_CAMERA_PTZ_PROTOCOL_TYPE(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
