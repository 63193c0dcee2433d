package com.sr.srpaas.rtcvideo.util.layout.phone;

import com.sr.srpaas.rtcvideo.util.layout.BindDataClone;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/*
 * Phone layout binding. Keeps the member lists and the tracked speaker, sharing,
 * focus and camera state in step when participants join, leave, or change
 * camera status or priority.
 */
public class BindPhoneLayout {
    private LayoutMessage mLayoutMessage;
    private int mFocusTermID;

    /**通知更新 参会人入退会Data*/
    private void changedMemData_FromTermJoinOrLeave(RLayouts layouts, RLayouts allRLayouts,
                                                    boolean isNewJoin, MemberInfo memInfo){
        writeLogToFile("changedMemData_FromTermJoinOrLeave()::通知更新 参会人入退会：isNewJoin："+isNewJoin
                +",changeLayouts:"+(layouts == null?" is null !!!":layouts.toString()));
        // This runs before the null check, so BindLayoutUtil2 is told about the join or leave even
        // when memInfo is null.
        BindLayoutUtil2.getInstance().termJoinOrLeave(isNewJoin, memInfo);
        if (memInfo != null) {
            printDebugLog("changedMemData_FromTermJoinOrLeave():termJoinOrLeave::参会人："+GsonUtil.gsonString(memInfo));
            int termId = memInfo.getUserId();
            // On leave, every tracked role (speaker, focus, sharing, master) held by this user id
            // is cleared, so none points at a departed member.
            if (!isNewJoin) {//退会
                if (mSpeakInfo != null && (mSpeakInfo.getUserId() == memInfo.getUserId())) {
                    mSpeakInfo = null;
                }

                if (termId == mFocusTermID) {
                    // -1 marks that no focus is set.
                    mFocusTermID = -1;
                    mFocusInfo = null;
                }

                if(mSharingInfo != null && (mSharingInfo.getUserId() == memInfo.getUserId())){
                    mSharingInfo = null;
                    printDebugLog("共享为空了  changedMemData_FromTermJoinOrLeave   00");
                }

                if (mMasterInfo != null && (mMasterInfo.getUserId() == memInfo.getUserId())) {
                    mMasterInfo = null;
                }
            } else { //新增
                // Self never becomes the tracked speaker. A speaking member is later kept out of
                // the lists by changedMemList_FromAdd.
                if(!memInfo.isSelf() && memInfo.isSpeaking()){
                    mSpeakInfo = memInfo;
                }

                // Focus is restored only when this id was already the focus id, for example after
                // a leave and rejoin that never reset mFocusTermID.
                if (termId == mFocusTermID) {
                    mFocusTermID = termId;
                    mFocusInfo = memInfo;
                }

                if (memInfo.isShare()) {
                    mSharingInfo = memInfo;
                }
            }
            // The browse list is created here on both paths, so the leave handler always gets a
            // non-null list.
            if (mBrowserMemberInfoList == null) {
                mBrowserMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
            }
            if(!isNewJoin) {
                changedMemList_FromLeave(memInfo);
            }else {
                changedMemList_FromAdd(layouts, allRLayouts, memInfo);
            }
        }
    }

    private List<MemberInfo> mAllMemberList;
    private List<MemberInfo> mMemberInfoList;//画廊详情列表
    private List<MemberInfo> mBrowserMemberInfoList;

    /** Adds a newly joined member to the gallery, browse and all-member lists. */
    private void changedMemList_FromAdd(RLayouts layouts, RLayouts allRLayouts, MemberInfo memberInfo){
        // User ids of zero or below are treated as invalid and ignored.
        if(memberInfo == null || memberInfo.getUserId() <= 0){
            writeLogToFile("changedMemList_FromAdd()::memberInfo is null !!!");
            return;
        }
        // Self, speaking and focused members are excluded from every list, including
        // mAllMemberList, because this return comes first.
        if(memberInfo.isSelf() || memberInfo.isSpeaking() || memberInfo.getUserId() == mFocusTermID){
            writeLogToFile("changedMemList_FromAdd()::memberInfo is isSelf || isSpeaking || focus !!!");
            return;
        }
        boolean isHasNoBindRect = false;
        // Gallery and browse lists are only touched in those layouts. Every other layout goes
        // straight to the all-member list.
        if(BindPhoneLayoutMode.getInstance().isGalleryLayout(layouts)
                || BindPhoneLayoutMode.getInstance().isBrowseLayout(layouts)) {
            int termCount = -1;
            // curpage and termCount stay -1 when there are no layouts or no RLayout is found.
            int curpage = -1;
            RLayouts curLayouts = allRLayouts;
            if (curLayouts != null && curLayouts.getLayouts() != null && curLayouts.getLayouts().size() > 0) {
                printDebugLog("changedMemList_FromAdd()::isLastPageFromAutoLayout():curLayouts is null");

                RLayout rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(curLayouts.getLayouts());
                if (rLayout != null) {
                    curpage = rLayout.getCurrentPage(true);
                    termCount = rLayout.getPage(true);
                }
            }
            RLayoutOptions newRLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(
                    mLayoutMessage.getLayoutBindList());
            // The scan reads a JSON deep copy of the options, not the bound list.
            RLayoutOptions libraryRLayoutOptions = BindDataClone.getInstance().deepCopyByJson(newRLayoutOptions);
            if (libraryRLayoutOptions != null && libraryRLayoutOptions.getRects() != null
                    && libraryRLayoutOptions.getRects().size() > 0) {
                List<RLayoutRectOptions> listRpp = libraryRLayoutOptions.getRects();
                for (int i = 0; i < listRpp.size(); i++) {
                    RLayoutRectOptions myLayoutRect = listRpp.get(i);
                    if (myLayoutRect != null) {
                        // A rect whose termid is zero or below counts as unbound. The scan stops
                        // at the first such rect.
                        if (myLayoutRect.getTermid() <= 0) {
                            isHasNoBindRect = true;
                            break;
                        }
                    }
                }
            }
            if(mMemberInfoList == null){
                mMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
            }
            if(mBrowserMemberInfoList == null){
                mBrowserMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
            }
            if (BindPhoneLayoutMode.getInstance().isGalleryLayout(layouts)){
                List<MemberInfo> memInfoList = mMemberInfoList;
                MemberInfo mem = BindPhoneLayoutUtil.getInstance().getMemberInfo(memInfoList, memberInfo.getUserId());
                if (mem == null) {
                    printDebugLog("changedMemList_FromAdd(画廊)::参会人入退会，当前布局的 curPage" + curpage
                            + ", countPage:" + termCount
                            + " isHasNoBindRect:" + isHasNoBindRect);
                    int index = 0;
                    int allMemSize = 0;
                    if (mAllMemberList != null) {
                        allMemSize = mAllMemberList.size();
                    }
                    if (allMemSize > 0) {
                        // Insertion point counts back from the end of mAllMemberList by (MaxLayout
                        // - 1) per page up to curpage. For example, with MaxLayout = 4, 10 members
                        // and curpage 0, the index is 10 - 3*1 - 1 = 6. With curpage -1 (no
                        // RLayout found) it is simply allMemSize - 1.
                        index = allMemSize - (BaseAppConfigure.LayoutMode.MaxLayout - 1) * (curpage + 1) - 1;
                    }
                    printDebugLog("changedMemList_FromAdd(画廊)::mMemberInfoList............参会人入退会 11111111:index:" + index + " allMemSize:" + allMemSize);

                    // This guards against inserting the same user id twice in the gallery list.
                    if (!BindPhoneLayoutUtil.getInstance().isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                        // A negative index appends at the end. An empty mAllMemberList leaves
                        // index at 0, so the member goes to the front.
                        if (index < 0) {
                            mMemberInfoList.add(memberInfo);
                        } else {
                            mMemberInfoList.add(index, memberInfo);
                        }
                    }
                }
            }

            if (BindPhoneLayoutMode.getInstance().isBrowseLayout(layouts)){
                List<MemberInfo> memInfoList = mBrowserMemberInfoList;
                MemberInfo mem = BindPhoneLayoutUtil.getInstance().getMemberInfo(memInfoList, memberInfo.getUserId());
                if (mem == null) {
                    printDebugLog("changedMemList_FromAdd(浏览)::参会人入退会，当前布局的 curPage" + curpage + ", countPage:" + termCount + " isHasNoBindRect:" + isHasNoBindRect);
                    mBrowserMemberInfoList.add(memberInfo);
                }
            }

        }
        if(mAllMemberList == null){
            mAllMemberList = Collections.synchronizedList(new ArrayList<MemberInfo>());
        }
        MemberInfo mem = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, memberInfo.getUserId());
        // The user is added to mAllMemberList only if neither lookup finds the id, so the list
        // never holds duplicates.
        if (mem == null && !BindPhoneLayoutUtil.getInstance().isInMemList(memberInfo.getUserId(), mAllMemberList)) {
            printDebugLog("changedMemList_FromAdd()::mAllMemberList:"+ (mAllMemberList != null && mAllMemberList.size() > 0? mAllMemberList.size() : " is null"));
            mAllMemberList.add(memberInfo);
        }
    }

    private MemberInfo mSharingInfo;
    private MemberInfo mSpeakInfo;
    private MemberInfo mFocusInfo;
    private MemberInfo mLocalInfo;
    private MemberInfo mMasterInfo;
    private MemberInfo mRollCallInfo;
    /**
     * Tracked roles held by the same user id are replaced with the passed object. The speaker is
     * not replaced when the member is self.
     */
    private void changedMemList_FromCameraDevices(boolean isOn, MemberInfo memberInfo){
        if(memberInfo == null || memberInfo.getUserId() <= 0){
            return;
        }
        int termId = memberInfo.getUserId();
        if (mSharingInfo != null && mSharingInfo.getUserId() == termId) {
            mSharingInfo = memberInfo;
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == termId) {
            mFocusInfo = memberInfo;
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == termId) {
            if(!memberInfo.isSelf()) {
                mSpeakInfo = memberInfo;
            }
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == termId) {
            mLocalInfo = memberInfo;
        }
        if (mMasterInfo != null && mMasterInfo.getUserId() == termId) {
            mMasterInfo = memberInfo;
        }
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == termId) {
            mRollCallInfo = memberInfo;
        }

        if(mAllMemberList != null && mAllMemberList.size() > 0){
            for(int i = 0; i < mAllMemberList.size(); i++){
                MemberInfo info1 = mAllMemberList.get(i);
                if(info1 != null && info1.getUserId() == termId){
                    break;
                }
            }
        }
        if(mMemberInfoList != null && mMemberInfoList.size() > 0){
            for(int i = 0; i < mMemberInfoList.size(); i++){
                MemberInfo info1 = mMemberInfoList.get(i);
                if(info1 != null && info1.getUserId() == termId){
                    break;
                }
            }
        }
        if(mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0){
            for(int i = 0; i < mBrowserMemberInfoList.size(); i++){
                MemberInfo info1 = mBrowserMemberInfoList.get(i);
                if(info1 != null && info1.getUserId() == termId){
                    break;
                }
            }
        }
    }

    /**
     * Like the camera-devices case, roles matching the user id are replaced with the passed
     * object, and the speaker only when the member is not self.
     */
    private void changedMemList_FromCameraPriority(MemberInfo memberInfo){
        if(memberInfo == null || memberInfo.getUserId() <= 0){
            return;
        }
        int termId = memberInfo.getUserId();
        if (mSharingInfo != null && mSharingInfo.getUserId() == termId) {
            mSharingInfo = memberInfo;
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == termId) {
            mFocusInfo = memberInfo;
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == termId) {
            if(!memberInfo.isSelf()) {
                mSpeakInfo = memberInfo;
            }
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == termId) {
            mLocalInfo = memberInfo;
        }
        if (mMasterInfo != null && mMasterInfo.getUserId() == termId) {
            mMasterInfo = memberInfo;
        }
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == termId) {
            mRollCallInfo = memberInfo;
        }
        if(mAllMemberList != null && mAllMemberList.size() > 0){
            for(int i = 0; i < mAllMemberList.size(); i++){
                MemberInfo info1 = mAllMemberList.get(i);
                if(info1 != null && info1.getUserId() == termId){
                    break;
                }
            }
        }
        if(mMemberInfoList != null && mMemberInfoList.size() > 0){
            for(int i = 0; i < mMemberInfoList.size(); i++){
                MemberInfo info1 = mMemberInfoList.get(i);
                if(info1 != null && info1.getUserId() == termId){
                    break;
                }
            }
        }
        if(mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0){
            for(int i = 0; i < mBrowserMemberInfoList.size(); i++){
                MemberInfo info1 = mBrowserMemberInfoList.get(i);
                if(info1 != null && info1.getUserId() == termId){
                    break;
                }
            }
        }
    }

    /**
     * Unlike the other handlers, this keeps the tracked objects and copies only the video list and
     * video state into them. Other fields of the tracked objects stay as they were.
     */
    private void changedMemList_FromCameraStatus(RLayouts layouts, RLayouts allRLayouts, MemberInfo memberInfo,int type){
        if(memberInfo == null || memberInfo.getUserId() <= 0){
            return;
        }
        printDebugLog("changedMemList_FromCameraStatus():  "+ GsonUtil.gsonString(memberInfo));
        int termId = memberInfo.getUserId();
        // The copy makes every updated object share the copy's video list, not the caller's.
        MemberInfo info = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        List<RDeviceInfo> listVideoInfo = null;
        // A null video state becomes Dev_Close. A null video list is written through as null and
        // overwrites the existing list.
        RConstants.eRDevSate eVideoState = RConstants.eRDevSate.Dev_Close;
        if(info.getListVideoInfo() != null){
            listVideoInfo = info.getListVideoInfo();
        }
        if(info.getVideoState() != null){
            eVideoState = info.getVideoState();
        }
        if (mSharingInfo != null && mSharingInfo.getUserId() == termId) {
            mSharingInfo.setListVideoInfo(listVideoInfo);
            mSharingInfo.setVideoState(eVideoState);
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == termId) {
            mFocusInfo.setListVideoInfo(listVideoInfo);
            mFocusInfo.setVideoState(eVideoState);
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == termId) {
            mSpeakInfo.setListVideoInfo(listVideoInfo);
            mSpeakInfo.setVideoState(eVideoState);
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == termId) {
            mLocalInfo.setListVideoInfo(listVideoInfo);
            mLocalInfo.setVideoState(eVideoState);
        }
        if (mMasterInfo != null && mMasterInfo.getUserId() == termId) {
            mMasterInfo.setListVideoInfo(listVideoInfo);
            mMasterInfo.setVideoState(eVideoState);
        }
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == termId) {
            mRollCallInfo.setListVideoInfo(listVideoInfo);
            mRollCallInfo.setVideoState(eVideoState);
        }

        // Only the first entry with this user id is updated in each list.
        if(mAllMemberList != null && mAllMemberList.size() > 0){
            for(int i = 0; i < mAllMemberList.size(); i++){
                MemberInfo info1 = mAllMemberList.get(i);
                if(info1 != null && info1.getUserId() == termId){
                    info1.setListVideoInfo(listVideoInfo);
                    info1.setVideoState(eVideoState);
                    break;
                }
            }
        }
        if(mMemberInfoList != null && mMemberInfoList.size() > 0){
            for(int i = 0; i < mMemberInfoList.size(); i++){
                MemberInfo info1 = mMemberInfoList.get(i);
                if(info1 != null && info1.getUserId() == termId){
                    info1.setListVideoInfo(listVideoInfo);
                    info1.setVideoState(eVideoState);

                    break;
                }
            }
        }

        if(mBrowserMemberInfoList != null && mBrowserMemberInfoList.size() > 0){
            for(int i = 0; i < mBrowserMemberInfoList.size(); i++){
                MemberInfo info1 = mBrowserMemberInfoList.get(i);
                if(info1 != null && info1.getUserId() == termId){
                    info1.setListVideoInfo(listVideoInfo);
                    info1.setVideoState(eVideoState);

                    break;
                }
            }
        }
    }

}
