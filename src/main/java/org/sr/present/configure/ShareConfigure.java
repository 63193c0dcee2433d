/*
 * Share state ints STOP (0) and STATR (1), plus string keys for share requests and album results.
 * RESULT_ALBUM, ALBUM and CLEAR_ALBUM are not final, so any code can reassign them.
 */
package org.sr.present.configure;

public  class ShareConfigure {
    /** 默认停止状态 */
    public static final int STOP = 0;
    /** 已经开启分享状态 */
    public static final int STATR = 1;
    /** 申请分享 */
    public static final String REQUEST_SHARE = "REQUEST_SHARE";
    /** 开始分享 */
    public static final String START_SHARE = "START_SHARE";
    /** 图片路径 */
    public static String RESULT_ALBUM = "RESULT_ALBUM";
    /** 相册路径 */
    public static String ALBUM = "album";
    /** 图片为空 */
    public static String CLEAR_ALBUM = "isClear";
}
