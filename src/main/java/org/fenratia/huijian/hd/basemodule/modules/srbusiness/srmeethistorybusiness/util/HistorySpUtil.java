/*
 * Reads and writes meeting history in one private SharedPreferences file through a lazily created
 * singleton. History lists are kept as JSON strings under two keys, one for the general list and
 * one for joined meetings, and the getters parse them with CommonUtils.String2SceneList and can
 * filter them by user id. Pending conference id and suid pairs are kept under separate keys and
 * returned as maps keyed by the same constants. Writers replace whole values, so a caller must
 * read a list, change it and serialize it again itself.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.contant.SRMeetHistoryBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 历史会议记录的SharedPreferences存取工具
 */
public class HistorySpUtil {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile HistorySpUtil instance;

    public static HistorySpUtil getInstance() {

        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (HistorySpUtil.class) {
                if (instance == null) {
                    instance = new HistorySpUtil();
                }
            }
        }
        return instance;
    }

    SRLog log = new SRLog(HistorySpUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Opened on first use by whichever method runs first; every method repeats the null check
     * before touching it.
     */
    private SharedPreferences sp = null;

    public List<RRoomInfo> getMeetHistory(String userId) {
        if (null == sp) {
            sp = EnContext.get().getSharedPreferences(
                    SRMeetHistoryBusinessConfigure.SPData.SRIMDATA, Context.MODE_PRIVATE);
        }
        // A missing key yields the empty default, which the next check turns into a null result.
        String meetHistoryJson = sp.getString(
                SRMeetHistoryBusinessConfigure.SPData.MEETHISTORYLIST, "");
        if (TextUtils.isEmpty(meetHistoryJson)) {
            return null;
        }
        // The stored JSON is parsed again on each call; nothing is cached between reads.
        List<RRoomInfo> scenes = (List<RRoomInfo>) CommonUtils.String2SceneList(meetHistoryJson);
        // Null comes back for a missing value or a parse yielding null or no records, but the
        // filtered branch below returns an empty list when no record matches, so callers must
        // handle both.
        if (scenes == null || scenes.size() <= 0) {
            return null;
        } else {
            // With no user id the whole stored list is returned unfiltered.
            if (StringUtil.isEmptyOrNull(userId)) {
                return scenes;
            } else {
                List<RRoomInfo> sceListInfos = null;
                int sceneSize = scenes.size();
                sceListInfos = new ArrayList();
                for (int i = 0; i < sceneSize; i++) {
                    RRoomInfo rRoomInfo = scenes.get(i);
                    if (rRoomInfo != null) {
                        // Concatenating with an empty string makes the id comparable whatever its
                        // type: a user id of 42 becomes "42" and matches the argument "42", while
                        // a null id becomes the text "null".
                        if (("" + rRoomInfo.getUserId()).equals(userId)) {
                            sceListInfos.add(rRoomInfo);
                        }
                    }
                }
                return sceListInfos;
            }
        }
    }

    /**
     * Same flow as getMeetHistory but over the joined-meeting key; its emptiness check uses
     * StringUtil.isEmptyOrNull where getMeetHistory uses TextUtils.isEmpty.
     */
    public List<RRoomInfo> getMeetHistoryJoin(String userId) {
        if (null == sp) {
            sp = EnContext.get().getSharedPreferences(
                    SRMeetHistoryBusinessConfigure.SPData.SRIMDATA, Context.MODE_PRIVATE);
        }
        String meetHistoryJoinJson = sp.getString(
                SRMeetHistoryBusinessConfigure.SPData.MEETHISTORYLIST_JOIN, "");
        if (StringUtil.isEmptyOrNull(meetHistoryJoinJson)) {
            return null;
        }
        List<RRoomInfo> joinScenes = (List<RRoomInfo>) CommonUtils.String2SceneList(meetHistoryJoinJson);
        if (joinScenes == null || joinScenes.size() <= 0) {
            return null;
        } else {
            if (StringUtil.isEmptyOrNull(userId)) {
                return joinScenes;
            } else {
                List<RRoomInfo> joinSceneListInfos = null;
                int sceneSize = joinScenes.size();
                joinSceneListInfos = new ArrayList();
                for (int i = 0; i < sceneSize; i++) {
                    RRoomInfo rRoomInfo = joinScenes.get(i);
                    if (rRoomInfo != null) {
                        if (("" + rRoomInfo.getUserId()).equals(userId)) {
                            joinSceneListInfos.add(rRoomInfo);
                        }
                    }
                }
                return joinSceneListInfos;
            }
        }
    }

    /**
     * Bundles the pending conference id, suid and raw history JSON into a map whose keys are the
     * preference key constants; absent values come back as the empty default.
     */
    public Map getTempConfid() {
        if (null == sp) {
            sp = EnContext.get().getSharedPreferences(
                    SRMeetHistoryBusinessConfigure.SPData.SRIMDATA, Context.MODE_PRIVATE);
        }
        String confid = sp.getString(
                SRMeetHistoryBusinessConfigure.SPData.TEMP_CONFID, "");
        String suid = sp.getString(SRMeetHistoryBusinessConfigure.SPData.TEMP_SUID, "");
        String meetHistoryJson = sp.getString(
                SRMeetHistoryBusinessConfigure.SPData.MEETHISTORYLIST, "");
        Map maps = new HashMap();
        maps.put(SRMeetHistoryBusinessConfigure.SPData.TEMP_CONFID, confid);
        maps.put(SRMeetHistoryBusinessConfigure.SPData.TEMP_SUID, suid);
        maps.put(SRMeetHistoryBusinessConfigure.SPData.MEETHISTORYLIST, meetHistoryJson);
        log.E("MeetHistory....getTempConfid...获取...." + "confId:" + confid + "  suid;"
                + suid);
        return maps;
    }

    /**
     * Writes the pair that getTempConfid reads back; commit writes synchronously and its boolean
     * result is discarded.
     */
    public void setJoinConfid(String confid, String suid) {
        if (null == sp) {
            sp = EnContext.get().getSharedPreferences(
                    SRMeetHistoryBusinessConfigure.SPData.SRIMDATA, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SRMeetHistoryBusinessConfigure.SPData.TEMP_CONFID, confid);
        editor.putString(SRMeetHistoryBusinessConfigure.SPData.TEMP_SUID, suid);
        log.E("MeetHistory....setJoinConfid...保存...." + "confId:" + confid + "  suid;"
                + suid);
        editor.commit();
    }

    /**
     * Replaces the entire general list with the given string, which has to already be in the JSON
     * form that getMeetHistory can parse.
     */
    public void setMeetHistory(String json) {

        if (null == sp) {
            sp = EnContext.get().getSharedPreferences(
                    SRMeetHistoryBusinessConfigure.SPData.SRIMDATA, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SRMeetHistoryBusinessConfigure.SPData.MEETHISTORYLIST, json);
        editor.commit();
    }

    /**
     * Counterpart of setMeetHistory for the joined-meeting key read by getMeetHistoryJoin.
     */
    public void setMeetHistoryJoin(String json) {

        if (null == sp) {
            sp = EnContext.get().getSharedPreferences(
                    SRMeetHistoryBusinessConfigure.SPData.SRIMDATA, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SRMeetHistoryBusinessConfigure.SPData.MEETHISTORYLIST_JOIN, json);
        editor.commit();
    }

    /**
     * Stores under the JOIN_TEMP keys, separate from the TEMP keys used by setJoinConfid;
     * getJoinTempConfid reads them back.
     */
    public void setJoinInputConfid(String confid, String suid) {
        if (null == sp) {
            sp = EnContext.get().getSharedPreferences(
                    SRMeetHistoryBusinessConfigure.SPData.SRIMDATA, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SRMeetHistoryBusinessConfigure.SPData.JOIN_TEMP_CONFID, confid);
        editor.putString(SRMeetHistoryBusinessConfigure.SPData.JOIN_TEMP_SUID, suid);
        editor.commit();
    }

    /**
     * Equivalent to getMeetHistory with an empty user id: the list unfiltered, or null when
     * nothing is stored.
     */
    public List<RRoomInfo> getAllMeetHistory() {
        if (null == sp) {
            sp = EnContext.get().getSharedPreferences(
                    SRMeetHistoryBusinessConfigure.SPData.SRIMDATA, Context.MODE_PRIVATE);
        }
        String meetHistoryJson = sp.getString(
                SRMeetHistoryBusinessConfigure.SPData.MEETHISTORYLIST, "");
        if (TextUtils.isEmpty(meetHistoryJson)) {
            return null;
        }
        List<RRoomInfo> scenes = (List<RRoomInfo>) CommonUtils.String2SceneList(meetHistoryJson);
        if (scenes == null || scenes.size() <= 0) {
            return null;
        } else {
            return scenes;
        }
    }

    /**
     * Mirror of getTempConfid for the join-input pair and the joined-meeting JSON, without the log
     * line.
     */
    public Map getJoinTempConfid() {
        if (null == sp) {
            sp = EnContext.get().getSharedPreferences(
                    SRMeetHistoryBusinessConfigure.SPData.SRIMDATA, Context.MODE_PRIVATE);
        }
        String confid = sp.getString(
                SRMeetHistoryBusinessConfigure.SPData.JOIN_TEMP_CONFID, "");
        String suid = sp.getString(SRMeetHistoryBusinessConfigure.SPData.JOIN_TEMP_SUID, "");
        String meetHistoryJoinJson = sp.getString(
                SRMeetHistoryBusinessConfigure.SPData.MEETHISTORYLIST_JOIN, "");
        Map maps = new HashMap();
        maps.put(SRMeetHistoryBusinessConfigure.SPData.JOIN_TEMP_CONFID, confid);
        maps.put(SRMeetHistoryBusinessConfigure.SPData.JOIN_TEMP_SUID, suid);
        maps.put(SRMeetHistoryBusinessConfigure.SPData.MEETHISTORYLIST_JOIN, meetHistoryJoinJson);
        return maps;
    }
}
