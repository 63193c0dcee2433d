/*
 * Groups parameter holders as nested static classes; SRRTCMasterParam carries a master flag and a
 * suid as public fields with no accessors.
 */
package org.fenratia.huijian.hd.basemodule.entry.rtcvideo;

public class SRManagerDef {

    /**
     * 设置会议主控接口参数
     */
    public static class SRRTCMasterParam {
        /**
         * 是否设置主控
         */
        public boolean isMaster;

        /**
         * 会场suid
         */
        public String suid;

        public SRRTCMasterParam(boolean isMaster, String suid) {
            this.isMaster = isMaster;
            this.suid = suid;
        }
    }
}
