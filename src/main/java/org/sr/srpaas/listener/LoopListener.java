/*
 * Callback that reports the position of a selected item.
 */
package org.sr.srpaas.listener;

public interface LoopListener {
    void onItemSelect(int position);
}
