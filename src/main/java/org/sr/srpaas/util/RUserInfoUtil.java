/*
 * Compares user ids with state held by the presenter singleton, and converts RUserInfo lists into
 * ParticipantBean or Participant lists. isLocal and isPreside read the current user id and the
 * chair id again from the presenter on every call. Both converters skip null entries and return
 * null, not an empty list, when the input is null or empty, so callers must check for null.
 */
package org.sr.srpaas.util;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.entry.Participant;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RUserInfoUtil {

    //判断是否本人
    public static boolean isLocal(int userId) {
        int currentUserId = org.sr.present.business.SRVideoPresenter.getInstance().getCurrentUserId();
        if (userId == currentUserId) {
            return true;
        }
        return false;
    }

    public static boolean isPreside(int chairman) {
        // Requires getRoomDetailInfo to be non-null; otherwise this throws a NullPointerException.
        int chairSuid = org.sr.present.business.SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
        if (chairman == chairSuid) {
            return true;
        }
        return false;
    }

    //是否点名
    public static boolean isRollCall(int spaker, int sharer) {
        // Plain equality: the result is true only when the speaker id and the sharer id match.
        if (spaker == sharer) {
            return true;
        }
        return false;
    }


    /**
     * 获取当前可向主持人举手成员的数量
     *
     * @return
     */
    public static int applyConut() {
        // Returns 0 whenever force-mute is off, even if hands are raised. Under force-mute it
        // returns the size of the hand-up list, so three raised hands give 3.
        int applySize = 0;
        boolean forceMute = SRVideoPresenter.getInstance().isForceMute();
        if (forceMute) {
            //获取申请发言的列表
            List<RUserInfo> handUpUserList =
                    SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_HandUp);
            applySize = handUpUserList.size();
        }
        return applySize;
    }

    /**
     * 获取当前与会成员列表
     * @param mRUserInfoList
     * @return
     */
    public  static List<ParticipantBean> getCurrentMemberList(List<RUserInfo> mRUserInfoList) {
        List<ParticipantBean> participantBeans = new ArrayList<>();
        if (mRUserInfoList != null && mRUserInfoList.size() > 0) {
            for (RUserInfo rUserInfo : mRUserInfoList) {
                if(rUserInfo!=null) {
                    ParticipantBean participantBean = new ParticipantBean();
                    participantBean.setNickname(rUserInfo.getUserName());
                    // The suid is stored as a decimal string, so user id 1024 becomes "1024".
                    participantBean.setSuid(rUserInfo.getUserId()+"");
                    participantBeans.add(participantBean);
                }
            }
            return participantBeans;
        }
        // A list holding only null entries still yields an empty list, not null; null comes back
        // only for null or empty input.
        return null;
    }

    /**
     * 获取当前与会成员列表(通知)
     * @param mRUserInfoList
     * @return
     */
    public  static List<Participant> getJoinParticipantList(List<RUserInfo> mRUserInfoList) {
        List<Participant> participantBeans = new ArrayList<>();
        if (mRUserInfoList != null && mRUserInfoList.size() > 0) {
            int listSize = mRUserInfoList.size();
            for (int i = 0; i < listSize; i++) {
                RUserInfo rUserInfo = mRUserInfoList.get(i);
                if (rUserInfo != null) {
                    Participant participant=new Participant();
                    participant.setUid(rUserInfo.getUserId());
                    participant.setNikeName(rUserInfo.getUserName());
                    participantBeans.add(participant);
                }
            }
            return participantBeans;
        }
        // Same contract as getCurrentMemberList: null for null or empty input, and an empty list
        // when every entry is null.
        return null;
    }
}
