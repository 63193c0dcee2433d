/*
 * Marker interface with no methods; ListenerList stores its instances.
 */
package com.fenratia.srpaas.base.util.listener;

public interface IListener {
}
