/*
 * Contract for the chat UI covering chat users, messages, unread red-dot flags, view events and
 * sending. ChatPresenter implements it by delegating to the chat model and the RTC engine.
 */
package org.sr.present.business.chat;

import java.util.List;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;

/**
 * Describe: 聊天
 */
public interface IChatPresenter {

    boolean isMoreRedIcon();

    boolean isChatRedIcon();

    /**
     * ChatPresenter returns whatever the model's updateChatMessage gives back.
     */
    ChatMessage updateChatMessage(ChatMessage chatMessage, boolean isNotify);

    void updateChatUserList(RChatUserInfo rChatUserInfo, boolean isNotify);

    void setMoreRedIcon(boolean isMoreRedIcon);

    void setNewChatMessage(ChatMessage chatMessage);

    void setChatUserList(List<RChatUserInfo> userList);

    void setChatRedIcon(boolean isChatRedIcon);

    void deleteOfflineUser(int suId);

    List<RChatUserInfo> getChatUserList();

    List<ChatMessage> getAllChatMessageList();

    void onDestroy();

    void onRoomChatMessage(int suId, String message);

    List<ChatMessage> getChatMessageList(int type, boolean isAll);

    /**
     * Returns true only when the engine reports a successful send to the listed suids.
     */
    boolean setRoomChatMessage(List<Integer> suIds, String message);
}
