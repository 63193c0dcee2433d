/*
 * Groups the constant sets that the rtcvideo service interfaces take as arguments, each as a
 * nested enum in one holder class; nested enums are implicitly static, so they are used as
 * SREnum.MicEnum and so on, with no SREnum instance. Only NetworkState carries an explicit int.
 * The other enums have no fields, so they are told apart only by name and declaration order.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant;

public class SREnum
{
    public enum NetworkState
    {
        /**
         * Each constant passes its own int, 0 to 3 in declaration order, so today getValue()
         * equals ordinal(); inserting a constant mid-list would shift ordinal() but leave these
         * ints as written.
         */
        None_SRNetworkState(0), Poor_SRNetworkState(1), General_SRNetworkState(2), Good_SRNetworkState(3);
        /**
         * Set once in the constructor and never reassigned in the shown code.
         */
        private int value;

        NetworkState(int value)
        {
            this.value = value;
        }

        /**
         * Returns the int given at construction, for example 2 for General_SRNetworkState, rather
         * than the ordinal.
         */
        public int getValue()
        {
            return this.value;
        }
    }

    public enum Session
    {
        CALL, AUDIO, FRONT, VOICE
    }

    public enum MicSession
    {
        Mute, unMute, HandUp, HandDown
    }

    public enum AudioSession
    {
        Speaker, Receiver, Bluetooth, HeadSet
    }

    public enum MicEnum
    {
        /**
         * MicEnum is the first argument of IRtcAudioEngineService.SRRtcMicControl, passed with a
         * boolean flag and an int id.
         */
        LOCAL, USER, ALL, FORCE, HANDUP, ALLHAND, REPLYHAND
    }


    public enum MeetEnum
    {
        /**
         * MeetEnum is the openType of IRtcMeetEngineService.SRRTCEnterRoom and the leaveType of
         * SRRTCLeaveRoom, so one constant set serves both entry and exit.
         */
        START, JOIN,SH_JOIN,SH_JOIN_SECOND,LEAVE, END, START_AUDIO, JOIN_AUDIO,KICK_LEAVE, CHANGE_DEVICE, CHANGE_SAMETERM,
        JOIN_CONF_ACAS, JOIN_CONF_GCAS,TH_JM_TYPE,TH_END_TYPE,TH_START_TYPE,TH_JOIN_TYPE,TH_INVITE_TYPE,JOIN_Again,JOIN_Lineup
    }
    public enum Preview
    {
        usb1,usb2,usb3,usb4,mobile
    }

    public enum CameraEnum
    {
        /**
         * CameraEnum is the only argument of IRtcVideoEngineService.SRRTCCameraControl.
         */
        OPEN,STOP, SWITCH,OPNEPREVIEW , STOPPREVIEW
    }

    public enum MeetProperty
    {
        Lock, Record, OnLine, ForceMute, Mode, AllMute, AskForPresidiumStatus, Mute
    }

    public enum Error
    {
        Record, OnLine, ServerError, Start, Join, JNIExcaption, Reconnection, RollName, RefusedShare, ConfServerKill
    }

    public enum ChangeEnum
    {
        Mute, ChangeName,CASChangeName, Master, Hand, Speak, RequestShare, Device, CameraSrcid, addCamera, removeCamera, sameTerm, sameTermDevice, updateLockVideo
    }

    public enum TermEnum
    {
        LockVideo, UnLockVideo, OpenCamera, CloseCamera, LocalOpenCamera, LocalCloseCamera
    }

    public enum Invite
    {
        /**
         * Invite is the first argument of IRtcMeetEngineService.SRRTCOffLineInvite, paired with an
         * int id.
         */
        SMS, Email, OA,Invite
    }

    public enum CameraSource
    {
        add,
        remove,
        update
    }

    public enum StreamType
    {
        BIND_STREAM, STOP_STREAM, ALL_CLOSE_STREAM
    }

    public enum  USB
    {
        /**
         * USB is the single event passed with a whole list of device states to
         * IRtcVideoEngineService.updateVideoDeviceStatus.
         */
        OPEN,CLOSE,CHANGE
    }

    /**
     * 分享类型
     */
    public enum Share
    {
        Open,//开启主流分享
        Close,//关闭主流分享
        Response,//申请主流
        Chair_Close,//管理员关闭分享
        Open_CAS,//开启CAS分享
        Close_CAS//关闭CAS分享
    }
}
