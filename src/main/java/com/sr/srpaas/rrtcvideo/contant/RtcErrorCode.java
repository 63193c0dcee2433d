/*
 * Integer error codes for the RTC layer. SDK start-up failure is -1, and room, login, Ws,
 * screen-share and repeat-join failures run from 1001 to 1007.
 */
package com.sr.srpaas.rrtcvideo.contant;

public interface RtcErrorCode {

    int SR_ERROR_INIT_SDK = -1;

    int SR_ERROR_JOINROOM = 1001;
    int SR_ERROR_LEAVEROOM = 1002;
    int SR_ERROR_LOGIN = 1003;
    int SR_ERROR_CONNECTWS = 1004;
    int SR_ERROR_DISCONNECTWS = 1005;
    int SR_SCREEN_NO_PERMISSIONS = 1006;//申请屏幕共享权限
    int SR_ERROR_REPEATJOINMEETING = 1007;//重复加入会议
}
