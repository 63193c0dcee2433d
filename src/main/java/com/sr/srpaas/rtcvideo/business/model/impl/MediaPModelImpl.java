/*
 * Keeps, as a process-wide singleton, a list of media-processing screens for the meeting and the
 * last channel id seen. setMeetMPInfo merges screens into that list from a list of SRMediaPInfo
 * and from a single map entry. It keeps only screens whose type equals
 * Configure.RECORD_SCREEN_TYPE and skips ids already in the list before the call.
 * getMediaPScreenInfo hands out the list itself, and getChannelId returns the channel id left by
 * the latest merge. getChannelCasContent works only on the list it is given and picks one CAS or
 * record screen from it. destroy empties the list and drops the singleton, so the next getInstance
 * starts fresh.
 */
package com.sr.srpaas.rtcvideo.business.model.impl;

import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;
import com.sr.srpaas.rtcvideo.business.contant.Configure;
import com.sr.srpaas.rtcvideo.business.model.IMediaPModel;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.pub.PubLogUtil;

public class MediaPModelImpl implements IMediaPModel {

    SRLog log = new SRLog(MediaPModelImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static MediaPModelImpl instance;
    /**
     * Merged screen list. destroy sets it to null and setMeetMPInfo recreates it when needed, so
     * getMediaPScreenInfo can return null after destroy.
     */
    private List<SRMediaPScreenInfo> srMediaPScreenInfoList = null;

    /**
     * Starts at 0. Each merge overwrites it with every non-null SRMediaPInfo in turn and then with
     * the map's channelid, so the last of these wins.
     */
    private int channelid = 0;
    /**
     * Result of the last getChannelCasContent call. isType6 turns true once any entry had a CAS
     * screen and is reset only at the start of that method.
     */
    private SrcidMemeber casContent;
    private boolean isType6 = false;

    private MediaPModelImpl() {
        this.srMediaPScreenInfoList = new ArrayList<SRMediaPScreenInfo>();
    }


    /**
     * Lazily creates the shared instance under the class lock. After destroy nulls it, the next
     * call builds a new object with an empty list.
     */
    public static synchronized MediaPModelImpl getInstance() {
        if (instance == null) {
            synchronized (MediaPModelImpl.class) {
                if (instance == null) {
                    instance = new MediaPModelImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public int getChannelId() {
        return channelid;
    }

    @Override
    public void destroy() {
        if (srMediaPScreenInfoList != null) {
            srMediaPScreenInfoList.clear();
            srMediaPScreenInfoList = null;
        }
        instance = null;
        PubLogUtil.writeToFile("MediaPModelImpl", "MediaPModelImpl.......destroy.....");
    }

    @Override
    public List<SRMediaPScreenInfo> getMediaPScreenInfo() {
        // Returns the internal list itself, so callers see later merges and can change it
        // directly.
        return srMediaPScreenInfoList;
    }

    @Override
    public void setMeetMPInfo(List<SRMediaPInfo> mPInfo, Map mPSreenInfo) {
        if (srMediaPScreenInfoList == null) {
            srMediaPScreenInfoList = new ArrayList<SRMediaPScreenInfo>();
        }

        // Removes at most one entry, the first non-null screen whose type is not the record type,
        // then stops scanning.
        Iterator<SRMediaPScreenInfo> it = null;
        if (srMediaPScreenInfoList != null) {
            it = srMediaPScreenInfoList.iterator();
        }
        while (it != null && it.hasNext()) {
            SRMediaPScreenInfo smsi = it.next();
            if (smsi != null) {
                if (smsi.getScreentype() != Configure.RECORD_SCREEN_TYPE) {
                    it.remove();
                    break;
                }
            }
        }

        // Size is taken after the removal and before any additions. The duplicate checks below
        // scan only these first mPScreenLen entries, so screens added earlier in this same call
        // are not compared against.
        int mPScreenLen = srMediaPScreenInfoList.size();
        if (mPScreenLen > 0) {
            if (mPInfo != null) {
                int mP_info_len = mPInfo.size();
                for (int i = 0; i < mP_info_len; i++) {
                    SRMediaPInfo mediaPInfo = mPInfo.get(i);
                    if (mediaPInfo != null) {
                        channelid = mediaPInfo.getChannelid();
                        if (mediaPInfo.getScreens() != null && mediaPInfo.getScreens().size() > 0) {
                            int screen_len = mediaPInfo.getScreens().size();
                            for (int j = 0; j < screen_len; j++) {
                                SRMediaPScreenInfo mediaPScreenInfo = mediaPInfo.getScreens().get(j);
                                // isSame ends true when no existing entry has this screen id,
                                // meaning the screen is new. For example, with existing ids {4},
                                // incoming record-type screens 4 and 9 add only 9.
                                boolean isSame = true;
                                for (int k = 0; k < mPScreenLen; k++) {
                                    SRMediaPScreenInfo srMediaPScreenInfo = srMediaPScreenInfoList.get(k);
                                    if (mediaPScreenInfo != null && srMediaPScreenInfo != null
                                            && mediaPScreenInfo.getScreenid() == srMediaPScreenInfo.getScreenid()) {
                                        isSame = false;
                                        break;
                                    }
                                }
                                if (mediaPScreenInfo != null && isSame && mediaPScreenInfo.getScreentype() == Configure.RECORD_SCREEN_TYPE) {
                                    srMediaPScreenInfoList.add(mediaPScreenInfo);
                                }

                            }
                        }
                    }
                }
            }
            if (mPSreenInfo != null) {
                // The (int) casts unbox the raw map's values, so channelid, screenid and
                // screentype must each be present as an Integer. A missing key throws
                // NullPointerException and another type throws ClassCastException.
                channelid = (int) mPSreenInfo.get("channelid");
                int screenid = (int) mPSreenInfo.get("screenid");
                int screentype = (int) mPSreenInfo.get("screentype");
                // Here isSame is true when the id is already held, the reverse of its meaning in
                // the loop above.
                boolean isSame = false;
                for (int i = 0; i < mPScreenLen; i++) {
                    SRMediaPScreenInfo srMediaPScreenInfo = srMediaPScreenInfoList.get(i);
                    if (srMediaPScreenInfo != null && screenid == srMediaPScreenInfo.getScreenid()) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    if (screentype == Configure.RECORD_SCREEN_TYPE) {
                        // The new screen object carries only the id and type taken from the map.
                        SRMediaPScreenInfo info = new SRMediaPScreenInfo();
                        info.setScreenid(screenid);
                        info.setScreentype(screentype);
                        srMediaPScreenInfoList.add(info);
                    }
                }
            }
        } else {
            // With an empty list, every non-null record-type screen from mPInfo is added without
            // any duplicate check.
            if (mPInfo != null) {
                int mP_info_len = mPInfo.size();
                for (int i = 0; i < mP_info_len; i++) {
                    SRMediaPInfo mediaPInfo = mPInfo.get(i);
                    if (mediaPInfo != null) {
                        channelid = mediaPInfo.getChannelid();

                        if (mediaPInfo.getScreens() != null && mediaPInfo.getScreens().size() > 0) {
                            int screen_len = mediaPInfo.getScreens().size();
                            for (int j = 0; j < screen_len; j++) {
                                SRMediaPScreenInfo mediaPScreenInfo = mediaPInfo.getScreens().get(j);
                                if (mediaPScreenInfo != null && mediaPScreenInfo.getScreentype() == Configure.RECORD_SCREEN_TYPE) {
                                    srMediaPScreenInfoList.add(mediaPScreenInfo);
                                }
                            }

                        }
                    }
                }
            }

            if (mPSreenInfo != null) {
                channelid = (int) mPSreenInfo.get("channelid");
                int screenid = (int) mPSreenInfo.get("screenid");
                int screentype = (int) mPSreenInfo.get("screentype");
                boolean isSame = false;
                // mPScreenLen is 0 in this branch, so this loop never runs and a record-type map
                // screen is always added, even if mPInfo just added the same id.
                for (int i = 0; i < mPScreenLen; i++) {
                    SRMediaPScreenInfo srMediaPScreenInfo = srMediaPScreenInfoList.get(i);
                    if (srMediaPScreenInfo != null && screenid == srMediaPScreenInfo.getScreenid()) {
                        isSame = true;
                        break;
                    }
                }
                if (!isSame) {
                    if (screentype == Configure.RECORD_SCREEN_TYPE) {
                        SRMediaPScreenInfo info = new SRMediaPScreenInfo();
                        info.setScreenid(screenid);
                        info.setScreentype(screentype);
                        srMediaPScreenInfoList.add(info);
                    }
                }
            }
        }
        // Empties the caller's map after use, so the caller sees it empty once this returns.
        if (mPSreenInfo != null) {
            mPSreenInfo.clear();
        }
    }

    @Override
    public SrcidMemeber getChannelCasContent(List<SRMediaPInfo> mPInfos) {
        // Returns null for a null or empty list. Otherwise it returns a new SrcidMemeber, also
        // stored in casContent, which keeps its default fields if no screen matches.
        if (mPInfos != null && mPInfos.size() > 0) {
            int mP_info_len = mPInfos.size();
            casContent = new SrcidMemeber();
            // For each entry a CAS-type screen is taken first. The record-type fallback runs only
            // while no CAS screen has been found in this or any earlier entry, and later matches
            // overwrite earlier ones. For example, A with record 5 on channel 1 and then B with
            // CAS 7 on channel 2 gives srcid 7, userId 2. A with CAS 7 on channel 1 and then B
            // with record 5 on channel 2 stays 7/1, because the fallback is skipped for B.
            isType6 = false;
            for (int i = 0; i < mP_info_len; i++) {
                SRMediaPInfo mediaPInfo = mPInfos.get(i);
                if (mediaPInfo != null) {
                    ArrayList<SRMediaPScreenInfo> mediaPScreenInfoList = mediaPInfo.getScreens();
                    if (mediaPScreenInfoList != null) {
                        for (int j = 0; j < mediaPScreenInfoList.size(); j++) {
                            SRMediaPScreenInfo mediaPScreenInfo = mediaPScreenInfoList.get(j);
                            if (mediaPScreenInfo != null && mediaPScreenInfo.getScreentype() == Configure.CAS_SCREEN_TYPE) {
                                casContent.setSrcid(mediaPScreenInfo.getScreenid());
                                casContent.setUserId(mediaPInfo.getChannelid());
                                isType6 = true;
                                break;
                            }
                        }
                        if (!isType6) {
                            for (int j = 0; j < mediaPScreenInfoList.size(); j++) {
                                SRMediaPScreenInfo mediaPScreenInfo = mediaPScreenInfoList.get(j);
                                if (mediaPScreenInfo != null && mediaPScreenInfo.getScreentype() == Configure.RECORD_SCREEN_TYPE) {
                                    casContent.setSrcid(mediaPScreenInfo.getScreenid());
                                    casContent.setUserId(mediaPInfo.getChannelid());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            return casContent;
        }
        return null;
    }


}
