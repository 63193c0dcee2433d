/*
 * Assigns integer codes to the standard-protocol terminal kinds.
 */
package com.sr.hj.rtc.api.contant;

public enum STDEngineTermType {

    /**
     * The high byte picks the group (0x0 auto, 0x1 SIP, 0x2 H323, 0x3 GB28181). The low byte is
     * shared across groups; for example, PSTN has low byte 4 in 0x4, 0x104 and 0x204.
     */
    STD_TERM_TYPE_AUTO_TER(0x0),		//自动终端
    STD_TERM_TYPE_AUTO_MCU(0x1),		//自动会议
    STD_TERM_TYPE_AUTO_MONITOR_LIVE(0x2),//自动监控-直播
    STD_TERM_TYPE_AUTO_MONITOR_REC(0x3),	//自动监控-录像
    STD_TERM_TYPE_AUTO_PSTN(0x4),		//自动PSTN
    STD_TERM_TYPE_AUTO_VX(0x5),		//自动微信

    STD_TERM_TYPE_SIP_TER(0x100),		//SIP终端
    STD_TERM_TYPE_SIP_MCU(0x101),		//SIP会议
    STD_TERM_TYPE_SIP_PSTN(0x104),		//SIP PSTN

    STD_TERM_TYPE_H323_TER(0x200),		//H323终端
    STD_TERM_TYPE_H323_MCU(0x201),		//H323会议
    STD_TERM_TYPE_H323_PSTN(0x204),		//H323 PSTN

    STD_TERM_TYPE_GB28181_MONITOR_LIVE(0x302),//国标监控-直播
    STD_TERM_TYPE_GB28181_MONITOR_REC(0x303);	//国标监控-录像

    private int value;

    STDEngineTermType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }
}
