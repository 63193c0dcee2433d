/*
 * Declares participant control actions and lookups of users and audience members. The actions
 * cover hand-up replies, lowering all hands, invites, muting, removal, focus video and master
 * change. TermPresenter returns true from each boolean action only when the room control call
 * gives a successful result.
 */
package org.sr.present.business.term;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface ITermPresenter {

    boolean replyHandUp(int termId, boolean isAllow);

    /**
     * The only event notification in this interface; TermPresenter forwards it to the page
     * together with its flag.
     */
    void onAudientUpdate(boolean isOnlineOrLeave, RAudientInfo audientInfo);

    boolean handDownAllUser();

    boolean inviteUser(int notInRoomUserId, RConstants.eRInviteType eRi);

    boolean muteAllUser(boolean isMute);

    boolean forceMute(boolean isMute);

    boolean dropUser(final int termId);

    boolean muteAudio(int termId, boolean isMute);

    boolean changeTermFocus(int termId, boolean activity, int mediaType);

    boolean changeMaster(int termId);

    List<RAudientInfo> getAudientList(RConstants.eRUserListType audience);

    RUserInfo getUserInfo(int userId);

    List<RUserInfo> getUserList(RConstants.eRUserListType ePlayoutType);
}
