/*
 * Holds one page of a meeting listing: a paging header with a total, the current page number and a
 * timestamp string, plus a list of ListBean entries that each describe one conference by its id,
 * passwords, times, flags and owner. There is no logic here; every accessor reads or writes one
 * field directly, so values stay exactly as the caller or a deserializer set them. The paging
 * numbers are doubles, while every per-meeting field, including the times and on/off switches, is
 * a String, so callers must parse or compare the text themselves.
 */
package org.fenratia.huijian.hd.basemodule.entry.srpaas;

import java.util.List;

public class MeetingListBean {

    /**
     * Stored as a double, not an int, so a count reads back as, for example, 25.0; a caller that
     * needs an index must cast, and (int) 25.0 gives 25. It is zero until set.
     */
    private double total;
    /**
     * Also a double, so the same cast applies; nothing checks it against total or against the size
     * of list.
     */
    private double currentPage;
    /**
     * Kept as raw text; nothing here parses it or checks its format, so whatever form the sender
     * used is passed through unchanged.
     */
    private String timestamp;
    /**
     * Null until setList is called, so an empty page may show up as null or as an empty list, and
     * callers that iterate it should handle both.
     */
    private List<ListBean> list;

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(double currentPage) {
        this.currentPage = currentPage;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's page.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One conference entry in the page. All 35 fields are Strings that default to null, and each
     * has a plain get/set pair with no checks, so a value missing from the source stays null
     * rather than becoming an empty string.
     */
    public static class ListBean {

        /**
         * The conference identifier as text; nothing enforces uniqueness across the entries of
         * list, so duplicates are kept as given.
         */
        private String confId;
        /**
         * confPwd, recvPwd and ctrlPwd are three separate password strings, kept as plain text
         * with no hashing or masking in this class.
         */
        private String confPwd;
        private String recvPwd;
        private String ctrlPwd;
        private String msgType;
        /**
         * startTime, endTime and createTime are Strings, so sorting them with compareTo is text
         * ordering, which matches time order only if the sender uses a fixed-width format.
         */
        private String startTime;
        private String endTime;
        private String confType;
        private String confCategory;
        /**
         * status and hasStarted are separate text fields, and this class does nothing to keep them
         * consistent with each other.
         */
        private String status;
        private String confName;
        /**
         * A numeric-looking limit held as text; a caller must parse it, and Integer.parseInt
         * throws NumberFormatException on null or non-numeric input.
         */
        private String maxTerm;
        private String nickname;
        private String groupId;
        private String fileprops;
        /**
         * chairman, ctrlUserId and suid are identifiers kept as text; chairmanName is stored
         * separately and is not derived from chairman.
         */
        private String chairman;
        private String ctrlUserId;
        private String autoRec;
        /**
         * The fields ending in Enable, plus autoRec, anonymous and useEdgeServer, are switches
         * stored as Strings rather than booleans, so a test must compare text;
         * Boolean.parseBoolean returns false for null and for anything other than a
         * case-insensitive "true".
         */
        private String videoEnable;
        private String audioEnable;
        private String watermarkEnable;
        private String anonymous;
        private String videoSize;
        private String suid;
        private String chairmanName;
        private String micautoEnable;
        private String camaraAutoEnable;
        private String hasStarted;
        private String inviteCode;
        private String thirdConfId;
        private String useEdgeServer;
        /**
         * Names an algorithm as text only; this class performs no encryption.
         */
        private String encryptAlg;
        private String createTime;
        private String permanentEnable;
        private String startType;

        public String getConfId() {
            return confId;
        }

        public void setConfId(String confId) {
            this.confId = confId;
        }

        public String getConfPwd() {
            return confPwd;
        }

        public void setConfPwd(String confPwd) {
            this.confPwd = confPwd;
        }

        public String getRecvPwd() {
            return recvPwd;
        }

        public void setRecvPwd(String recvPwd) {
            this.recvPwd = recvPwd;
        }

        public String getCtrlPwd() {
            return ctrlPwd;
        }

        public void setCtrlPwd(String ctrlPwd) {
            this.ctrlPwd = ctrlPwd;
        }

        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getConfType() {
            return confType;
        }

        public void setConfType(String confType) {
            this.confType = confType;
        }

        public String getConfCategory() {
            return confCategory;
        }

        public void setConfCategory(String confCategory) {
            this.confCategory = confCategory;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getConfName() {
            return confName;
        }

        public void setConfName(String confName) {
            this.confName = confName;
        }

        public String getMaxTerm() {
            return maxTerm;
        }

        public void setMaxTerm(String maxTerm) {
            this.maxTerm = maxTerm;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getFileprops() {
            return fileprops;
        }

        public void setFileprops(String fileprops) {
            this.fileprops = fileprops;
        }

        public String getChairman() {
            return chairman;
        }

        public void setChairman(String chairman) {
            this.chairman = chairman;
        }

        public String getCtrlUserId() {
            return ctrlUserId;
        }

        public void setCtrlUserId(String ctrlUserId) {
            this.ctrlUserId = ctrlUserId;
        }

        public String getAutoRec() {
            return autoRec;
        }

        public void setAutoRec(String autoRec) {
            this.autoRec = autoRec;
        }

        public String getVideoEnable() {
            return videoEnable;
        }

        public void setVideoEnable(String videoEnable) {
            this.videoEnable = videoEnable;
        }

        public String getAudioEnable() {
            return audioEnable;
        }

        public void setAudioEnable(String audioEnable) {
            this.audioEnable = audioEnable;
        }

        public String getWatermarkEnable() {
            return watermarkEnable;
        }

        public void setWatermarkEnable(String watermarkEnable) {
            this.watermarkEnable = watermarkEnable;
        }

        public String getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(String anonymous) {
            this.anonymous = anonymous;
        }

        public String getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(String videoSize) {
            this.videoSize = videoSize;
        }

        public String getSuid() {
            return suid;
        }

        public void setSuid(String suid) {
            this.suid = suid;
        }

        public String getChairmanName() {
            return chairmanName;
        }

        public void setChairmanName(String chairmanName) {
            this.chairmanName = chairmanName;
        }

        public String getMicautoEnable() {
            return micautoEnable;
        }

        public void setMicautoEnable(String micautoEnable) {
            this.micautoEnable = micautoEnable;
        }

        public String getCamaraAutoEnable() {
            return camaraAutoEnable;
        }

        public void setCamaraAutoEnable(String camaraAutoEnable) {
            this.camaraAutoEnable = camaraAutoEnable;
        }

        public String getHasStarted() {
            return hasStarted;
        }

        public void setHasStarted(String hasStarted) {
            this.hasStarted = hasStarted;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public String getThirdConfId() {
            return thirdConfId;
        }

        public void setThirdConfId(String thirdConfId) {
            this.thirdConfId = thirdConfId;
        }

        public String getUseEdgeServer() {
            return useEdgeServer;
        }

        public void setUseEdgeServer(String useEdgeServer) {
            this.useEdgeServer = useEdgeServer;
        }

        public String getEncryptAlg() {
            return encryptAlg;
        }

        public void setEncryptAlg(String encryptAlg) {
            this.encryptAlg = encryptAlg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPermanentEnable() {
            return permanentEnable;
        }

        public void setPermanentEnable(String permanentEnable) {
            this.permanentEnable = permanentEnable;
        }

        public String getStartType() {
            return startType;
        }

        public void setStartType(String startType) {
            this.startType = startType;
        }
    }
}
