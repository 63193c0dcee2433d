package org.fenratia.huijian.hd.basemodule.listener;

/**
 * Told when an HDMI screen is plugged in or out.
 */
public interface onHdmiScreenListener {
    void onHdmiScreenChange();
}
