/*
 * Background Android service that stays up for a meeting and passes app-wide events to the meeting
 * modules. onCreate publishes the static instance, drops any foreground notification, hooks
 * phone-call listeners except on box platforms, subscribes to EventBus and looks up the layout and
 * meeting-video services. Event runs on the main thread: it forwards layout messages to the layout
 * service, and when the app moves between foreground and background it shows or removes the
 * meeting notification and posts microphone or Bluetooth events. As the phone callback it toggles
 * a member's microphone, and onDestroy undoes the registrations and reports a meeting still in
 * progress.
 */
package com.sr.srpaas.rtcvideo.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.sr.srpaas.rtcvideo.business.IMeetControlBusiness;
import com.sr.srpaas.rtcvideo.business.IPhoneBusiness;
import com.sr.srpaas.rtcvideo.business.impl.MeetControlBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.PhoneBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.callback.PhoneBusinessCallback;
import com.sr.srpaas.rtcvideo.business.util.RtcNotificationUtil;
import com.sr.srpaas.rtcvideo.business.util.SRUtil;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.NotificationBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onNotificationListener;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetingVideoBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 会议统一后台服务
 */
public class RtcConfServer extends Service implements PhoneBusinessCallback {
    private String TAG = RtcConfServer.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Set to true when the app goes to the background while a meeting is connecting; read and
     * cleared on return to the foreground.
     */
    private boolean isAppConfRunBack=false;
    /**
     * True only after the listener in showConfNotification has actually shown the notification, so
     * it changes asynchronously, not when the event is posted.
     */
    private boolean isShow = false;
    private boolean mIsInForeground = false;
    private IRtcLayoutBusinessService isrLayoutBusinessService = null;
    private IRtcMeetingVideoBusinessService isrMeetingVideoBusinessService = null;
    /**
     * Assigned in onCreate; getService returns null until the service has been created once.
     */
    private static RtcConfServer instance;
    /***电话模块通知 **/
    private IPhoneBusiness phoneBusiness = null;
    //会议控制模块 相关业务处理
    private IMeetControlBusiness meetControlBusiness = null;
    public RtcConfServer() {
    }

    public static RtcConfServer getService() {
        return instance;
    }

    /**
     * With isShow cleared, startForeground() changes nothing, so this only has an effect when
     * mIsInForeground is false: stopForeground() then calls the Service version with true, which
     * leaves the foreground state and removes its notification.
     */
    private void removeConfNotification() {
        isShow = false;
        if (mIsInForeground) {
            startForeground();
        } else {
            stopForeground();
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Published before anything else so other code can reach the service through getService
        // while the rest of onCreate runs.
        instance = this;
        log.E("RtcConfServer：：RRtcVideoEngineImpl....onCreate().....SDKFile:" + BaseConfiguration.isSDKFile + " LOG_LEVE:" + BaseAppConfigure.LOG_LEVE);
        // On a fresh service both flags are false, so this takes the stopForeground path and
        // clears any leftover foreground notification.
        removeConfNotification();
        // Box platforms skip the phone module entirely, so phoneBusiness stays null there and
        // later call-state reads fall back to -1.
        if(!PlatFormTypeUtil.isBox()) {//音视平台不注册电话 广播
            if (phoneBusiness == null) {
                phoneBusiness = PhoneBusinessImpl.getInstance();
            }
            if (phoneBusiness != null) {
                phoneBusiness.setCallback(this);
                phoneBusiness.registerPhoneRegister();
                phoneBusiness.addPhoneStatListener();
            }
        }
        // EventBus throws if the same subscriber is registered twice, hence the check before
        // registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl....onCreate()....."+"EventBus.getDefault().register");
            EventBus.getDefault().register(this);
        }else{
            PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl....onCreate()....."+"EventBus.getDefault().register 已经注册");
        }
		initModeService();
    }

    /**
     * Each service is looked up only while its field is null, so repeated calls keep the first
     * instances.
     */
    private void initModeService(){
        if(isrLayoutBusinessService==null)   isrLayoutBusinessService = ModuleUtil.getInstance().getSRLayoutBusinessService(this);
        if(isrMeetingVideoBusinessService==null) isrMeetingVideoBusinessService = ModuleUtil.getInstance().getSrMeetingVideoBusinessService(this);
    }
    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.E("RtcConfServer：：RRtcVideoEngineImpl....onStartCommand....flags:" + flags + "    startId:" + startId);
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return Service.START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl..."+"onTaskRemoved............");
        super.onTaskRemoved(intent);
    }

    @Override
    public void onDestroy() {
        PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl.."+"EndOrLeaveMeetingClearData...."+"onDestroy.....start");
        super.onDestroy();
        int meetState = SRVideoBaseConfigure.meetingState;
        // A non-zero meeting state means the service is going away mid-meeting, so the event
        // carries that state to whoever handles confserver_destroy.
        if (meetState != 0) {
            PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl......"+"onDestroy.....start"+"...被杀了！！！");
            EventBusHander.getInstance().handMessageEvent("confserver_destroy",meetState);
        }
        PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl......"+"onDestroy.....start"+"...meetState:" +meetState+ "  meetingState:" + SRVideoBaseConfigure.meetingState);
        if (EventBus.getDefault().isRegistered(this)) {
            PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl.."+"EndOrLeaveMeetingClearData...."+"onDestroy.....EventBus.getDefault().unregister");
            EventBus.getDefault().unregister(this);
        }
        // meetControlBusiness is created lazily by openOrCloseMicAudio, so it may still be null
        // here.
        if (meetControlBusiness != null) {
            meetControlBusiness.destroy();
            meetControlBusiness = null;
        }
        if(!PlatFormTypeUtil.isBox()) {
            if (phoneBusiness != null) {//移除电话广播,资源销毁
                phoneBusiness.removePhoneRegister();
                phoneBusiness.removePhoneStatListener();
                phoneBusiness.destroy();
                phoneBusiness = null;
            }
        }
        // Run after the teardown so that, with isShow false and the foreground flag not set, the
        // service leaves the foreground and drops its notification.
        removeConfNotification();
        isAppConfRunBack=false;
        PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl......onDestroy.....end...meetingState:" + SRVideoBaseConfigure.meetingState);
    }


    /**
     * Takes true for foreground and false for background; the notification is shown only while a
     * meeting is connecting and the app is in the background.
     */
    private void runAppOnForeground(boolean isOnForeground){
        if (!isOnForeground) {
            log.E("RtcConfServer：：RRtcVideoEngineImpl...runAppOnForeground。。。后台...");
            // In the background with no meeting connecting there is nothing to keep visible, so
            // the notification is removed and the run-in-background flag is left unchanged.
            if (!SRUtil.isMeetConnecting()) {
                removeConfNotification();
                return;
            }else {
                log.E("RtcConfServer：：RRtcVideoEngineImpl...runAppOnForeground。。。会议中....后台...显示notify..");
                // isShow guards against posting a second backgroundNotice while one notification
                // is already up.
                if (!isShow) {
                    showConfNotification();
                }
                log.E("RtcConfServer：：RRtcVideoEngineImpl...runAppOnForeground。。。会议中....后台运行..."+
                        isAppConfRunBack);
                if(!isAppConfRunBack){
                    isAppConfRunBack=true;//表示程序在后台运行
                }
            }
        } else {
            removeConfNotification();
            log.E("RtcConfServer：：RRtcVideoEngineImpl...runAppOnForeground。。。前台。。"+" isAppConfRunBack:" + isAppConfRunBack);
            // Only a return from a background stay during a still-connecting meeting triggers the
            // microphone update, and that also clears the flag.
            if(isAppConfRunBack && SRUtil.isMeetConnecting()){
                isAppConfRunBack=false;//前台恢复 重制标志
                // Without phoneBusiness the state is -1, which differs from CALL_STATE_IDLE (0),
                // so updateLocalMic is then posted as if a call were active.
                int callPhone=phoneBusiness!=null?phoneBusiness.getCallPhone():-1;
                if(callPhone !=TelephonyManager.CALL_STATE_IDLE ){
                    EventBusHander.getInstance().handMessageEvent("updateLocalMic", "");
                }
            }
        }
    }
    /**
     * The notification content comes from whoever handles backgroundNotice: it replies through the
     * listener with a NotificationBean, and the service shows nothing until that reply arrives.
     */
    private void showConfNotification() {
        EventBusHander.getInstance().handMessageEvent("backgroundNotice", new onNotificationListener() {
            @Override
            public void onNotification(NotificationBean notificationBean) {
                // A null bean yields an empty class name, so nothing is shown and isShow stays
                // false.
                String className=notificationBean==null?"":notificationBean.getClassName();
                if(!StringUtil.isEmptyOrNull(className)) {
                    RtcNotificationUtil.getInstance().showConfNotification(getApplicationContext(), RtcConfServer.this, className,
                            notificationBean == null ? 0 : notificationBean.getAppIcon(),
                            notificationBean == null ? 0 : notificationBean.getAppLargeIcon(),
                            notificationBean == null ? "" : notificationBean.getContentText(),
                            notificationBean == null ? "" : notificationBean.getContentTitle(), 4);
                    // Set only after a successful show, so removeConfNotification and
                    // stopForeground know a notification exists.
                    isShow = true;
                }
            }
        });
    }

    /**
     * Only records the foreground flag when a notification is showing; it does not call the
     * Service version of startForeground.
     */
    public void startForeground() {
        if (isShow) {
            mIsInForeground = true;
        }
    }

    /**
     * With no notification shown it drops the foreground state through the Service method;
     * otherwise it requests the notification again, and in both cases it clears the flag.
     */
    public void stopForeground() {
        if (!isShow){
            super.stopForeground(true);
        } else {
            showConfNotification();
        }
        mIsInForeground = false;
    }

    /**
     * 开启、关闭麦克风
     *
     * @param member
     */
    @Override
    public void openOrCloseMicAudio(MemberInfo member) {
        // A null member is ignored; the control module is fetched on first use and released in
        // onDestroy.
        if (member != null) {
            if (meetControlBusiness == null) {
                meetControlBusiness = MeetControlBusinessImpl.getInstance();
            }
            if (meetControlBusiness != null) {
                // Switches the microphone: an open one is closed, any other is opened.
                meetControlBusiness.openOrCloseMicAudio(member.getTermid(), member.getAudioState() == RConstants.eRDevSate.Dev_Open
                        ? RConstants.eRDevSate.Dev_Close : RConstants.eRDevSate.Dev_Open);
            }
        }
    }
    /**
     * Receives every MessageEvent posted on the default EventBus, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {

        // A null handle or endpoint makes the string switch throw NullPointerException, which this
        // catch absorbs along with any other failure.
        try {
            if(messageEvent==null){
                PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl....Event....messageEvent is null!!!");
                return;
            }
            String handle = messageEvent.getHandle();
            String appEndPoint = messageEvent.getEndpoint();
            String message = messageEvent.getMessage();
            switch (handle) {
                case "sr:rmessage:endpoint:rtcvideo:layout:"://会议布局消息
                    // The sub-endpoint is derived from the full endpoint and the layout prefix and
                    // decides below whether the message is passed on.
                    String noNameSpaceEndpoint=ToolsUtil.getNoNameSpaceEndPoint("sr:rmessage:endpoint:rtcvideo:layout:",messageEvent.getEndpoint());
                    log.E("RtcConfServer：：RRtcVideoEngineImpl====" + "noNameSpaceEndpoint" + noNameSpaceEndpoint + "   message:" + message + "  endpoint:" + appEndPoint);
                    switch (noNameSpaceEndpoint) {
                        // Layout rectangle updates are dropped here; every other layout
                        // sub-endpoint goes to the layout service with the full endpoint.
                        case "new:layouts:rects"://接收最新的layout信息（）
                            return;
                        default:
                            if (isrLayoutBusinessService != null) {
                                log.E("RtcConfServer：：RRtcVideoEngineImpl...." + "isrLayoutBusinessService......00000000000..");
                                isrLayoutBusinessService.handerMessage(appEndPoint, message);
                            }else {
                                PubLogUtil.writeToFile(TAG, "RtcConfServer：：RRtcVideoEngineImpl...."+"Event...."+"isrLayoutBusinessService is null!!!");
                            }
                            break;
                    }
                    break;

                case "sr:huijian:event:message":
                    switch (appEndPoint) {
                        // The boolean in the event is true for foreground and false for
                        // background.
                        case "AppForntOrBack":
                            runAppOnForeground( messageEvent.isMessageBoolean());
                            if (messageEvent.isMessageBoolean()) {//前台
                                // As in runAppOnForeground, a missing phone module gives -1, which
                                // is not idle, so resetBluetooth is skipped and the in-call
                                // message is logged.
                                int callState=phoneBusiness!=null?phoneBusiness.getCallPhone():-1;
                                PubLogUtil.writeToFile(TAG,"RtcConfServer：：RRtcVideoEngineImpl....."
                                        +"返回前台时.."+"HeadsetReceiver..."+"onConfigurationChanged......"
                                        +"电话callState:"+callState);
                                // Bluetooth is reset only when no call is ringing or active, so an
                                // ongoing phone call keeps its audio route.
                                if(callState==TelephonyManager.CALL_STATE_IDLE){
                                    EventBusHander.getInstance().handMessageEvent("resetBluetooth", SREnum.Session.FRONT);
                                }else{
                                    PubLogUtil.writeToFile(TAG,"RtcConfServer：：RRtcVideoEngineImpl..."+"HeadsetReceiver."
                                            +".....onConfigurationChanged.返回前台..."+"此时正在通话中，不处理....");
                                }
                            }
                            break;
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


}
