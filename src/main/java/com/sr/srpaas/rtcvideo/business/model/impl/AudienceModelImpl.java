/*
 * Keeps one shared list of audience members and applies membership events to it one at a time.
 * updateAudienceList reads the event's type string: "1" adds or refreshes a member, "2" removes
 * the member with the same user id and device info, and "3" removes the record with the same
 * device info, CAS id and CAS token. getInstance creates the object lazily; destroy empties the
 * list and drops the instance, so the next getInstance starts with no list.
 */
package com.sr.srpaas.rtcvideo.business.model.impl;

import com.sr.srpaas.rtcvideo.business.model.IAudienceModel;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class AudienceModelImpl implements IAudienceModel {
    private static AudienceModelImpl instance;
    SRLog log = new SRLog(AudienceModelImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    private List<AudienceBean> audienceList;

    private AudienceModelImpl() {
    }

    public static synchronized AudienceModelImpl getInstance() {
        if (instance == null) {
            synchronized (AudienceModelImpl.class) {
                if (instance == null) {
                    instance = new AudienceModelImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void destroy() {
        // Clearing before dropping the reference also empties any list a caller still holds from
        // getAudienceList or passed in through setAudienceList.
        if (audienceList != null) {
            audienceList.clear();
        }
        audienceList = null;
        instance = null;
        PubLogUtil.writeToFile("AudienceModelImpl", "AudienceModelImpl.......destroy.....");
    }

    @Override
    public List<AudienceBean> getAudienceList() {
        // Returns the live list, not a copy; it is null until setAudienceList or the first update,
        // and again after destroy.
        return audienceList;
    }

    @Override
    public void setAudienceList(List<AudienceBean> audienceList) {
        this.audienceList = audienceList;
    }

    @Override
    public boolean updateAudienceList(AudienceBean audienceInfo) {
        if (audienceInfo == null)
            return false;

        // Created on demand so the first event can be added.
        if (null == audienceList)
            audienceList = new ArrayList<AudienceBean>();

        audienceList.size();

        Iterator<AudienceBean> it = null;

        if (audienceInfo != null && audienceInfo.getType().equals("1")) {
            if (audienceList != null) {
                it = audienceList.iterator();
            } else {
                it = null;
            }

            // Example on a box: the list is [A, B] and B arrives again with isHandup "1"; B is
            // removed and reinserted at index 0, giving [B, A]. Without the raised hand it would
            // be appended, giving [A, B].
            if (PlatFormTypeUtil.isBox()) { // 盒子上先移除同一成员的旧记录再加入
                while (it != null && it.hasNext()) {
                    AudienceBean bean = it.next();
                    if (bean == null) {
                        continue;
                    }
                    if (bean.getUserId().equals(audienceInfo.getUserId()) && bean.getDeviceInfo().equals(audienceInfo.getDeviceInfo())) {
                        // Removal goes through the iterator so the loop can delete while walking;
                        // break stops at the first match, so only one older record is dropped.
                        it.remove();
                        break;
                    }
                }
                // 举手的成员排在最前
                if ("1".equals(audienceInfo.getIsHandup())) {
                    audienceList.add(0, audienceInfo);
                } else {
                    audienceList.add(audienceInfo);
                }
            } else {
                // On other platforms an existing record keeps its position and has its fields
                // overwritten; cam records whether a match was found, and only an unmatched member
                // is appended.
                boolean cam = false;
                while (it != null && it.hasNext()) {
                    AudienceBean bean = it.next();
                    if (bean == null) {
                        continue;
                    }
                    if (bean.getUserId().equals(audienceInfo.getUserId()) && bean.getDeviceInfo().equals(audienceInfo.getDeviceInfo())) {
                        cam = true;
                        bean.setCasId(audienceInfo.getCasId());
                        bean.setCasToken(audienceInfo.getCasToken());
                        bean.setClientType(audienceInfo.getClientType());
                        bean.setDeviceInfo(audienceInfo.getDeviceInfo());
                        bean.setIsHandup(audienceInfo.getIsHandup());
                        bean.setJoinTime(audienceInfo.getJoinTime());
                        bean.setTerName(audienceInfo.getTerName());
                        bean.setType(audienceInfo.getType());
                        break;
                    }
                }
                if (!cam) {
                    audienceList.add(audienceInfo);
                }
            }

        } else if (audienceInfo.getType().equals("2")) {
            // Type "2" removes the first record with the same user id and device info; an
            // unmatched event changes nothing.
            if (audienceList != null) {
                it = audienceList.iterator();
            } else {
                it = null;
            }
            while (it != null && it.hasNext()) {
                AudienceBean bean = it.next();
                if (bean == null) {
                    continue;
                }
                if (bean.getUserId().equals(audienceInfo.getUserId()) && bean.getDeviceInfo().equals(audienceInfo.getDeviceInfo())) {
                    it.remove();
                    break;
                }
            }
        } else if (audienceInfo.getType().equals("3")) {
            // Type "3" matches by device info plus CAS id and CAS token, not by user id.
            if (audienceList != null) {
                it = audienceList.iterator();
            } else {
                it = null;
            }
            while (it != null && it.hasNext()) {
                AudienceBean bean = it.next();
                if (bean == null) {
                    continue;
                }
                if (bean.getDeviceInfo().equals(audienceInfo.getDeviceInfo()) && bean.getCasId().equals(audienceInfo.getCasId())
                        && bean.getCasToken().equals(audienceInfo.getCasToken())) {
                    it.remove();
                    break;
                }
            }
        }
        return true;
    }
}
