/*
 * Builds and keeps chat contact lists of RChatUserInfo, always matching entries by userId alone.
 * getChatRUserInfos takes a snapshot of the presenter's full user list, filters it and converts
 * each remaining entry through toTransformRChatUserInfo. The other methods find, remove or mark
 * read or unread entries in a list owned by the caller, changing that list in place.
 */
package org.sr.present.util;

import com.sr.srpaas.rtcvideo.business.util.SRUtil;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class RChatUserInfoUtil {

    private static SRLog log=new SRLog(RChatUserInfoUtil.class.getSimpleName(),BaseAppConfigure.LOG_LEVE);

    /**
     * 查找并移除列表中与该成员相同userId的项，返回找到的项
     */
    public static RChatUserInfo JudgeHasChatUserInfo(RChatUserInfo info, List<RChatUserInfo> mRChatUserInfos) {
        RChatUserInfo rChatUserInfo =null;
        // The first pass finds the first entry with the same userId. The second pass then removes
        // every entry with that id, so duplicates are all dropped while only the first is
        // returned. With no match the result is null and the list is left as it was.
        for (RChatUserInfo chatUserInfo : mRChatUserInfos) {
            if (chatUserInfo.getUserId() == info.getUserId()) {
                rChatUserInfo =chatUserInfo;
                break;
            }
        }
        if(rChatUserInfo!=null){
            Iterator<RChatUserInfo> iterator = mRChatUserInfos.iterator();
            while (iterator.hasNext()) {
                RChatUserInfo chatUserInfo=iterator.next();
                if (chatUserInfo.getUserId() ==  rChatUserInfo.getUserId()) {
                    // Iterator.remove is needed here, because calling list.remove inside a
                    // for-each loop would throw ConcurrentModificationException.
                    iterator.remove();
                }
            }
        }
        return rChatUserInfo;
    }

    /**
     * 获取参会人列表
     */
    public static List<RChatUserInfo> getChatRUserInfos() {
        // Copying into a new list means the filtering below removes entries only from this copy,
        // never from the list the presenter returned.
        List<RUserInfo> userList = Collections.synchronizedList(new ArrayList<RUserInfo>());
        userList.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All));
        log.E("获取的参会人列表：   "+ GsonUtil.gsonString(userList));
        int mCurrentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
        Iterator<RUserInfo> iterator = userList.iterator();
        while (iterator.hasNext()) {
            RUserInfo info = iterator.next();
            // A null entry skips the filter and stays in the list. toTransformRChatUserInfo then
            // turns it into a null element of the result.
            if (info != null) {
                // Drops users flagged isProScreen, the current user, and any user whose type is
                // not User_Official.
                if (info.isProScreen() || info.getUserId() == mCurrentUserId || info.getUserType() != RConstants.eRUserType.User_Official) {
                    iterator.remove();
                }
            }
        }

        List<RChatUserInfo> chatUserInfos=new ArrayList<RChatUserInfo>();
        for(RUserInfo userInfo:userList){
            // isRead is false, so the read flag and chat time keep whatever defaults RChatUserInfo
            // starts with.
            RChatUserInfo chatUserInfo=toTransformRChatUserInfo(userInfo,false);
            chatUserInfos.add(chatUserInfo);
        }

        log.E("获取的参会人列表111：   "+ GsonUtil.gsonString(chatUserInfos));

        return chatUserInfos;
    }

    /**
     * 移除与该成员的聊天
     */
    public static void removeChatUser(RChatUserInfo chatUserInfo, List<RChatUserInfo> mRChatUserInfos) {
        // Removes every entry with the contact's userId. If none matches, nothing happens.
        Iterator<RChatUserInfo> iterator = mRChatUserInfos.iterator();
        while (iterator.hasNext()){
            RChatUserInfo info = iterator.next();
            if (info.getUserId() == chatUserInfo.getUserId()) {
                iterator.remove();
            }
        }
    }

    /**
     * 封装RChatUserInfo
     */
    public static RChatUserInfo toTransformRChatUserInfo(RUserInfo info, boolean isRead) {
        // Null input gives a null result and no object is created.
        if (info == null) {
            return null;
        }
        RChatUserInfo rChatUserInfo = new RChatUserInfo();
        rChatUserInfo.setUserId(info.getUserId());
        rChatUserInfo.setUserName(info.getUserName());
        // Only when isRead is true is the entry marked read and stamped with the current hour and
        // minute from SRUtil.getHourMinute.
        if(isRead){
            rChatUserInfo.setRead(true);
            rChatUserInfo.setChatTime(SRUtil.getHourMinute());
        }
        rChatUserInfo.setTermType(info.getTermType());
        rChatUserInfo.setUserType(info.getUserType());
        rChatUserInfo.setDeptName(info.getDeptName());
        rChatUserInfo.setOnLine(info.isOnLine());
        return rChatUserInfo;
    }

    /**
     * @param isNewChat true:有新消息；false，点击了此用户名，移除新消息
     */
    public static List<RChatUserInfo> updateRChatUserInfo(int userId, List<RChatUserInfo> mRChatUserInfos, boolean isNewChat) {
        // A null list returns null. An empty list is returned unchanged.
        if (mRChatUserInfos == null) {
            return null;
        }
        // Every entry with a matching userId is updated, not only the first. A new message marks
        // it unread and refreshes its time. Otherwise it is only marked read and keeps its
        // previous time. The same list instance is returned.
        for (RChatUserInfo rChatUserInfo : mRChatUserInfos) {
            if (rChatUserInfo.getUserId() == userId) {
                if (isNewChat) {
                    rChatUserInfo.setRead(false);
                    rChatUserInfo.setChatTime(SRUtil.getHourMinute());
                } else {
                    rChatUserInfo.setRead(true);
                }
            }
        }
        return mRChatUserInfos;
    }
}
