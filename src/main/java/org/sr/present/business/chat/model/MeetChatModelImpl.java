package org.sr.present.business.chat.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.configure.ChatConfigure;
import org.sr.present.util.RChatUserInfoUtil;

/**
 * The meeting's chat: everyone (user id 0) and the members one can write to (the current user
 * left out), the messages in the order they came, which of them are read, and the red markers of
 * the chat buttons. A group message belongs to the conversation of user id 0, a private one to the
 * other party's.
 */
public class MeetChatModelImpl implements IMeetChatModel {
    private static volatile MeetChatModelImpl mInstance;
    private final List<RChatUserInfo> chatUserList = new ArrayList<>();
    private final List<ChatMessage> chatMessageList = new ArrayList<>();
    private ChatMessage newChatMessage;
    private boolean isMoreRedIcon, isChatRedIcon, isExistChatView;

    public static MeetChatModelImpl getInstance() {
        if (mInstance == null) {
            synchronized (MeetChatModelImpl.class) {
                if (mInstance == null) {
                    mInstance = new MeetChatModelImpl();
                }
            }
        }
        return mInstance;
    }

    private static int conversationOf(ChatMessage message) {
        return message.getType() == ChatConfigure.Chat.GROUP.getType() ? 0 : message.getFrom_suid();
    }

    @Override
    public boolean isMoreRedIcon() {
        return isMoreRedIcon;
    }

    @Override
    public boolean isChatRedIcon() {
        return isChatRedIcon;
    }

    /** Adds the message to the history; a received one (isNotify) marks its conversation unread. */
    @Override
    public synchronized ChatMessage updateChatMessage(ChatMessage chatMessage, boolean isNotify) {
        if (chatMessage == null) {
            return null;
        }
        chatMessageList.add(chatMessage);
        if (isNotify) {
            RChatUserInfoUtil.updateRChatUserInfo(conversationOf(chatMessage), chatUserList, true);
        } else {
            chatMessage.setRead(true);
        }
        return chatMessage;
    }

    /** A member joins (or comes back) or leaves; one who leaves stays, offline, for the history. */
    @Override
    public synchronized void updateChatUserList(RChatUserInfo rChatUserInfo, boolean isNotify, int currentUserId) {
        if (rChatUserInfo == null || rChatUserInfo.getUserId() == currentUserId) {
            return;
        }
        RChatUserInfo old = RChatUserInfoUtil.JudgeHasChatUserInfo(rChatUserInfo, chatUserList);
        if (old != null) {
            rChatUserInfo.setRead(old.isRead());
            rChatUserInfo.setChatTime(old.getChatTime());
        }
        if (isNotify || old != null) {
            if (!isNotify) {
                rChatUserInfo.setOnLine(false);
            }
            chatUserList.add(rChatUserInfo);
            Collections.sort(chatUserList);
        }
    }

    @Override
    public void setMoreRedIcon(boolean isMoreRedIcon) {
        this.isMoreRedIcon = isMoreRedIcon;
    }

    @Override
    public void setNewChatMessage(ChatMessage chatMessage) {
        newChatMessage = chatMessage;
    }

    /** The members, after the conversation with everyone (user 0), which the list shows first. */
    @Override
    public synchronized void setChatUserList(List<RChatUserInfo> userList, int currentUserId) {
        chatUserList.clear();
        RChatUserInfo everyone = new RChatUserInfo();
        everyone.setOnLine(true);
        chatUserList.add(everyone);
        for (RChatUserInfo info : userList) {
            updateChatUserList(info, true, currentUserId);
        }
    }

    @Override
    public void setChatRedIcon(boolean isChatRedIcon) {
        this.isChatRedIcon = isChatRedIcon;
    }

    /** An offline member leaves the meeting for good. */
    @Override
    public synchronized void deleteOfflineUser(int suId) {
        for (int i = chatUserList.size() - 1; i >= 0; i--) {
            if (chatUserList.get(i).getUserId() == suId && !chatUserList.get(i).isOnLine()) {
                chatUserList.remove(i);
            }
        }
    }

    @Override
    public List<RChatUserInfo> getChatUserList() {
        return chatUserList;
    }

    @Override
    public synchronized void clearChatList() {
        chatMessageList.clear();
        newChatMessage = null;
    }

    /** The meeting is over: nothing of its chat is kept. */
    @Override
    public synchronized void destroy() {
        clearChatList();
        chatUserList.clear();
        isMoreRedIcon = false;
        isChatRedIcon = false;
    }

    @Override
    public List<ChatMessage> getAllChatMessageList() {
        return chatMessageList;
    }

    /**
     * The conversation with user type (0: the group), oldest first; with isAll its messages count
     * as read from now on.
     */
    @Override
    public synchronized List<ChatMessage> getChatMessageList(int type, boolean isAll) {
        List<ChatMessage> list = new ArrayList<>();
        for (ChatMessage message : chatMessageList) {
            boolean group = message.getType() == ChatConfigure.Chat.GROUP.getType();
            if (type == 0 ? group : !group && (message.getFrom_suid() == type || message.getTo_suid() == type)) {
                list.add(message);
            }
        }
        if (isAll) {
            for (ChatMessage message : list) {
                message.setRead(true);
            }
            RChatUserInfoUtil.updateRChatUserInfo(type, chatUserList, false);
        }
        return list;
    }

    @Override
    public boolean isExistChatView() {
        return isExistChatView;
    }

    @Override
    public void setChatViewExist(boolean isExistChatView) {
        this.isExistChatView = isExistChatView;
    }
}
