/*
 * Int codes 100 to 104, one per camera, album, meeting, microphone and camera-toggle action, held
 * in the nested permission class. Each value is distinct, so a code received back identifies
 * exactly one of them.
 */
package org.sr.present.configure;

public class PermissionConst {

    /**
     *  权限列表
     *
     */
    public static  class permission{
        /**
         * 获取摄像头
         */
        public static final int GET_CAMERA_RERMISSION = 100;

        /**
         * 获取相册信息
         */
        public static final int OPEN_ALBUM_RERMISSION = 101;

        /**
         * 获取会议权限
         */
        public static final int GET_MEET_RERMISSION=102;
        /**
         * 获取麦克风权限
         */
        public static final int GET_AUDIO_RERMISSION=103;

        /**
         * 开关摄像头
         */
        public static final int OPEN_OR_CLOSE_CAMERA = 104;


    }

}
