/*
 * Singleton presenter for meeting chat that sits between the chat page and the chat data model.
 * Reads and writes of chat users, messages and red-dot flags go straight to the MeetChatModelImpl
 * singleton. Where the model needs it, the current user id from SRVideoPresenter is added. Room
 * events are forwarded to the IChatPage only when getView() returns a view. Sending goes through
 * the RTC engine's room control manager, and the result is logged and handed to
 * ReceiveWebSocketUtil before it becomes a boolean.
 */
package org.sr.present.business.chat;

import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.BasePresenter;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.business.chat.model.MeetChatModelImpl;
import org.sr.present.postman.ReceiveWebSocketUtil;
import org.sr.present.view.chat.IChatPage;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * Describe: 聊天相关
 */
public class ChatPresenter extends BasePresenter<IChatPage> implements IChatPresenter {
    /**
     * The log tag is the class's simple name, and the level comes from BaseAppConfigure.LOG_LEVE.
     */
    private static SRLog log = new SRLog(ChatPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    private volatile static ChatPresenter mInstance; //声明成 volatile

    /**
     * Private so getInstance is the only way to obtain a ChatPresenter.
     */
    private ChatPresenter() {

    }

    public static ChatPresenter getInstance() {
        if (mInstance == null) {
            // Double-checked locking: the volatile field lets other threads see the fully built
            // instance once the second null check under the lock has passed.
            synchronized (ChatPresenter.class) {
                if (mInstance == null) {
                    mInstance = new ChatPresenter();
                }
            }
        }
        return mInstance;
    }


    @Override
    public void deleteOfflineUser(int suId) {
        MeetChatModelImpl.getInstance().deleteOfflineUser(suId);
    }

    @Override
    public List<RChatUserInfo> getChatUserList() {
        return MeetChatModelImpl.getInstance().getChatUserList();
    }

    @Override
    public boolean isMoreRedIcon() {
        return MeetChatModelImpl.getInstance().isMoreRedIcon();
    }

    @Override
    public List<ChatMessage> getAllChatMessageList() {
        return MeetChatModelImpl.getInstance().getAllChatMessageList();
    }

    @Override
    public boolean isChatRedIcon() {
        return MeetChatModelImpl.getInstance().isChatRedIcon();
    }

    @Override
    public void setChatUserList(List<RChatUserInfo> userList) {
        // The model's signature needs the local user's id with the list, so it is read from
        // SRVideoPresenter at call time rather than stored here.
        MeetChatModelImpl.getInstance().setChatUserList(userList, SRVideoPresenter.getInstance().getCurrentUserId());
    }

    @Override
    public ChatMessage updateChatMessage(ChatMessage chatMessage, boolean isNotify) {
        return MeetChatModelImpl.getInstance().updateChatMessage(chatMessage, isNotify);
    }

    @Override
    public void updateChatUserList(RChatUserInfo rChatUserInfo, boolean isNotify) {
        MeetChatModelImpl.getInstance().updateChatUserList(rChatUserInfo, isNotify,SRVideoPresenter.getInstance().getCurrentUserId());
    }

    @Override
    public void setMoreRedIcon(boolean isMoreRedIcon) {
        MeetChatModelImpl.getInstance().setMoreRedIcon(isMoreRedIcon);
    }

    @Override
    public void setNewChatMessage(ChatMessage chatMessage) {
        MeetChatModelImpl.getInstance().setNewChatMessage(chatMessage);
    }

    @Override
    public void setChatRedIcon(boolean isChatRedIcon) {
        MeetChatModelImpl.getInstance().setChatRedIcon(isChatRedIcon);
    }

    @Override
    public void onDestroy() {
        // Tears down the shared model singleton, not this presenter; mInstance stays cached, so
        // later getInstance calls return this same object.
        MeetChatModelImpl.getInstance().destroy();
    }

    @Override
    public void onErrorDisplay(int errLevel, String errInfo) {
        // Each view callback below is skipped when getView() returns null, so an event that
        // arrives then is dropped rather than queued.
        if (getView() != null) {
            getView().onErrorDisplay(errLevel, errInfo);
        }
    }

    @Override
    public void onRoomChatMessage(int suId, String message) {
        if (getView() != null) {
            getView().onRoomChatMessage(suId, message);
        }
    }

    @Override
    public void onOfflineUserJoinOrLive(boolean bAdd, int suid) {
        if (getView() != null) {
            // The presenter method's name differs from the view's onOfflineJoinOrLive, which is
            // the one this forwards to.
            getView().onOfflineJoinOrLive(bAdd, suid);
        }
    }

    @Override
    public void onUserChangeNameConfirm(int suId, String newName) {
        if (getView() != null) {
            getView().onUserChangeNameConfirm(suId, newName);
        }
    }

    @Override
    public void onUserJoinOrLive(boolean bAdd, RUserInfo rUserInfo) {
        if (getView() != null) {
            getView().onUserJoinOrLive(bAdd, rUserInfo);
        }
    }

    @Override
    public boolean setRoomChatMessage(List<Integer> suIds, String message) {
        // The engine may hand back null, so every later use of result is guarded.
        RResult result = RRtcVideoEngine.getInstance().getRoomControlMgr().setRoomChatMessage(suIds, message);
        // The success flag in the log is computed the same null-safe way as the return value
        // below.
        log.E("发送消息给：  " + GsonUtil.gsonString(suIds) + " 发送内容：  " + message + "    结果：  " + (result != null && result.isbSuccess()));
        // Receives the raw result, which may be null, together with the recipient ids, and does so
        // before the success check.
        ReceiveWebSocketUtil.setRoomChatMessage(result, suIds);
        // A null result gives false, a result whose isbSuccess() is false gives false, and only a
        // non-null successful result gives true.
        if (result != null && result.isbSuccess()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<ChatMessage> getChatMessageList(int type, boolean isAll) {
        // type and isAll pass through unchanged; the model decides what they select.
        return MeetChatModelImpl.getInstance().getChatMessageList(type, isAll);
    }
}
