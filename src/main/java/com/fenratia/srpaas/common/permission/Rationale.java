package com.fenratia.srpaas.common.permission;

/**
 * Handed to a RationaleListener: resume goes on with the permission request, cancel drops it.
 */
public interface Rationale {
    void resume();

    void cancel();
}
