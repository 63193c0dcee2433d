/*
 * Callback that delivers a tick with a string payload and a play flag.
 */
package org.sr.srpaas.listener;

public interface onTimeListener {
    void onTick(String data,boolean isPlay);
}
