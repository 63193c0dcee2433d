/*
 * Contract for the chat data store behind ChatPresenter: contact list, message history, unread
 * red-dot flags and whether a chat view exists.
 */
package org.sr.present.business.chat.model;

import java.util.List;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;

public interface IMeetChatModel {

    boolean isMoreRedIcon();

    boolean isChatRedIcon();

    ChatMessage updateChatMessage(ChatMessage chatMessage, boolean isNotify);

    /**
     * currentUserId comes from the caller; ChatPresenter passes SRVideoPresenter's current user
     * id.
     */
    void updateChatUserList(RChatUserInfo rChatUserInfo, boolean isNotify,int currentUserId);

    void setMoreRedIcon(boolean isMoreRedIcon);

    void setNewChatMessage(ChatMessage chatMessage);

    /**
     * currentUserId is supplied the same way as in updateChatUserList.
     */
    void setChatUserList(List<RChatUserInfo> userList, int currentUserId);

    void setChatRedIcon(boolean isChatRedIcon);

    void deleteOfflineUser(int suId);

    List<RChatUserInfo> getChatUserList();

    void clearChatList();

    /**
     * ChatPresenter calls this from its onDestroy.
     */
    void destroy();

    List<ChatMessage> getAllChatMessageList();

    List<ChatMessage> getChatMessageList(int type, boolean isAll);

    boolean isExistChatView();

    void setChatViewExist(boolean isExistChatView);

}
