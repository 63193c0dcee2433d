/*
 * Converts a SendChatMessage into a ChatMessage for display. It copies the text, sender, type and
 * receiver, then adds a name and department chosen by message direction.
 */
package org.sr.present.util;

import com.sr.srpaas.rtcvideo.business.util.SRUtil;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.chat.entry.ChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;

public class MessageUtil {
    public static ChatMessage messageTransfer(SendChatMessage sendMsg, boolean isReceive) {
        ChatMessage message = new ChatMessage();
        if (sendMsg == null) {
            return null;
        }
        message.setMessage(sendMsg.getMessage());
        message.setFrom_suid(sendMsg.getFrom_suid());
        message.setType(sendMsg.getType());
        message.setTo_suid(sendMsg.getTo_suid());
        // Looked up in both directions but used only for received messages, where it must be
        // non-null or the name lines throw.
        RUserInfo rAudientInfo = SRVideoPresenter.getInstance().getUserInfo(sendMsg.getFrom_suid());
        // Received messages are marked unsent and unread and stamped with the hour and minute.
        // Sent messages take the current user's name and department and leave read and time
        // untouched here.
        if (isReceive) {
            message.setSend(false);
            message.setRead(false);
            message.setTime(SRUtil.getHourMinute());
            message.setUserName(rAudientInfo.getUserName());
            message.setDeptName(rAudientInfo.getDeptName());
        } else {
            message.setSend(true);
            RUserInfo rUserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
            message.setUserName(rUserInfo.getUserName());
            message.setDeptName(rUserInfo.getDeptName());
        }

        return message;
    }
}
