/*
 * Adds a room chat message callback to the shared view callbacks.
 */
package org.sr.present.view.chat;

import org.sr.present.view.ICommonBaseView;

public interface IChatPage extends ICommonBaseView {

    public void onRoomChatMessage(int userId, String message);
}
