/*
 * Holds a mutable leave-meeting time, string keys for host and presidium data, and mutable camera
 * size limits. All of them are static and shared across the process.
 */
package org.sr.present.configure;

public class SRPresenterConst {

    /**
     * Mutable static long starting at 0; a write from anywhere changes it for every reader.
     */
    public static long LEAVE_MEETING_TIME = 0;
    public static class AboutMaster{
        public static final String SP_DATA = "MasterIdSp";
        /**
         * 主持人ID缓存键
         */
        public static final String MASTER_ID = "now_master_id";
    }

    /**
     *  相机参数
     */
    public static class CameraConfigure{
        // 相机最大高度
        public static int CameraHeight = 1080;
        // 相机最大宽度
        public static int CameraWith = 720;
    }
    public static class ForPresidium {
        public static final String ForPresidiumStatus = "ForPresidiumStatus";
        public static final String SPDATA = "SRPresenterConstSP";
    }
}
