/*
 * Callback pair that asks the implementer to show or hide the keyboard.
 */
package org.sr.srpaas.listener;

public interface OnClickChatCallBackListener {
    void showKeyboard();
    void hideKeyboard();
}
