/*
 * Pairs each named SDK state with a fixed int code, read through getState(). eSRSdkStateType says
 * which kind of state changed, and the other two enums give the value for participant and
 * microphone changes. Codes start at 1, so they differ from ordinal().
 */
package com.sr.srpaas.rtcvideo.business.contant;

/**
 * Describe:此类用来记录
 */
public class SRState {
    //状态变化类型
    public enum eSRSdkStateType{
        eSRSdkStateType_ConferenceState(1),//用于处理会议状态，包括waitru/lineup等状态
        eSRSdkStateType_ParticipantsState(2),//用于处理终端状态
        eSRSdkStateType_TerminalHasAudioDevice(3),//用于处理终端拥有的音频设备
        eSRSdkStateType_TerminalHasVideoDevice(4),//用于处理终端拥有的视频设备
        eSRSdkStateType_ShareMarkState(5);//用于判断是否共享
        /**
         * Explicit code, one above ordinal(): ConferenceState has ordinal 0 and code 1.
         */
        private int State;

        private eSRSdkStateType(int s)
        {
            State=s;
        }

        public int getState()
        {
            return State;
        }
    }

    //用于处理终端音频设备
    public enum eSRSdkTerminalAudioDeviceState{
        eSRSdkTerminalAudioDevice_UnExist(1), //不存在麦克风
        eSRSdkTerminalAudioDevice_Exist(2);//存在麦克风
        private int State;

        private eSRSdkTerminalAudioDeviceState(int s)
        {
            State=s;
        }

        public int getState()
        {
            return State;
        }
    }

    //用于处理终端的状态
    public enum eSRSdkParticipantsState{
        eSRSdkParticipants_Normal(1),//在会
        eSRSdkParticipants_InCall(2),//呼入
        eSRSdkParticipants_Leave(3);//离会
        private int State;

        private eSRSdkParticipantsState(int s)
        {
            State=s;
        }

        public int getState()
        {
            return State;
        }
    }
}
