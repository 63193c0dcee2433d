/*
 * Routes extender messages about initialization into the initialization and video DAOs and reports
 * the results to a registered listener. init must run first to bind the context and both singleton
 * DAOs. Until then, the getters return null, 0 or "", and message handling skips every DAO update.
 * handerMessage removes the namespace prefix from the endpoint and dispatches on what remains.
 * "init" stores the init info, "getinfo" stores the version and log flag, sets the global log
 * settings and updates meeting state, and "changemodeid" rewrites the stored mode id. It also
 * changes the static logging fields in BaseAppConfigure and BaseConfiguration, which affects other
 * code that reads them.
 */
package org.fenratia.huijian.business.initialize.service;

import android.content.Context;
import android.util.Log;

import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.business.initialize.dao.ISRInitializeBusinessDao;
import org.fenratia.huijian.business.initialize.dao.impl.SRInitializeBusinessDaoImpl;
import org.fenratia.huijian.business.srvideo.video.dao.ISRVideoDao;
import org.fenratia.huijian.business.srvideo.video.dao.impl.SRVideoDaoimpl;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.GetInfo;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RExtenderInitInfo;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RInitOptions;
import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RNetScreen;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.listener.ISRInitializeModuleListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.service.ISRInitializebusinessService;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;

@Route(path = "/srbusiness/initiallize/service")
public class SRInitializebusinessServiceImpl implements ISRInitializebusinessService {

    private String TAG = SRInitializebusinessServiceImpl.class.getName();
    /**
     * The level is read once, when this service is constructed.
     */
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private ISRInitializeBusinessDao isrInitializeBusinessDao = null;
    private ISRVideoDao isrVideoDao = null;
    private ISRInitializeModuleListener isrInitializeModuleListener;
    Context mContext;

    @Override
    public RExtenderInitInfo getInitInfo() {
        if (isrInitializeBusinessDao == null)
            return null;
        return isrInitializeBusinessDao.getInitInfo(mContext);
    }

    @Override
    public int getModId() {
        if (isrInitializeBusinessDao == null) {
            PubLogUtil.writeToFile(TAG, "getModId===0; isrInitializeBusinessDao==null");
            return 0;
        }
        return isrInitializeBusinessDao.getModeid();
    }

    @Override
    public String getUUID() {
        if (isrInitializeBusinessDao == null)
            return "";
        return isrInitializeBusinessDao.getUUID(mContext);
    }

    @Override
    public String getVersionNum() {
        if (isrInitializeBusinessDao != null)
            return isrInitializeBusinessDao.getGetVersion();
        return "";
    }

    @Override
    public void handerMessage(String endpoint, String json) {
        // Null or empty payloads are dropped before any parsing. Endpoints other than the three
        // handled below fall through the switch and do nothing.
        if (json == null || json.equals(""))
            return;
        String noNameSpaceEndpoint = ToolsUtil.getNoNameSpaceEndPoint("sr:rmessage:endpoint:rtcvideo:extender:", endpoint);
        log.E("noNameSpaceEndpoint 初始化模块业务: " + noNameSpaceEndpoint);
        switch (noNameSpaceEndpoint) {
            case "init":
                try {
                    String data = EndPointUtil.getData(json);
                    log.E("消息。。AppExtendMainActivity..handerMessage....初始化返回信息.getEndPointData: " + data);

                    RExtenderInitInfo initInfo = GsonUtil.gsonToBean(data, RExtenderInitInfo.class);
                    // Info is stored only when parsing produced an object. The heartbeat below is
                    // still sent when parsing returned null, as long as no exception was thrown.
                    if (isrInitializeBusinessDao != null && initInfo != null)
                        isrInitializeBusinessDao.setInitInfo(mContext, initInfo);
                    if (isrInitializeModuleListener != null) {
                        isrInitializeModuleListener.sendWsHeartBeat();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "getinfo":
                try {
                    Log.e("", "GET_INFO。。。EndPointUtil.getData(json):" + EndPointUtil.getData(json));
                    GetInfo getInfo = GsonUtil.gsonToBean(EndPointUtil.getData(json), GetInfo.class);
                    // Returning here also skips the listener callbacks further down.
                    if (getInfo == null)
                        return;
                    boolean isMeeting = getInfo.isIsinmeeting();
                    boolean enableLog = getInfo.isEnablelog();
                    boolean isinwaitgroup = getInfo.isIsinwaitgroup();
                    String version = getInfo.getVersion();

                    PubLogUtil.writeToFile(TAG, "7a转发的 version...:" + version + " isMeeting: " + isMeeting
                            + "  enableLog :" +enableLog + " getInfo.isIsinwaitgroup(): " + getInfo.isIsinwaitgroup()
                            + " isDebug: " + BaseAppConfigure.isDebug);

                    if (isrInitializeBusinessDao != null){
                        isrInitializeBusinessDao.setVersionNum(version);
                        isrInitializeBusinessDao.setEnableLog(enableLog);
                    }
                    //设置log日志打印级别
                    if (!enableLog) {
                        if(BaseAppConfigure.isDebug){
                            BaseAppConfigure.LOG_LEVE = 0;
                            BaseConfiguration.isLogFile = true;
                        }else{
                            BaseAppConfigure.LOG_LEVE = 5;
                            BaseConfiguration.isLogFile = false;
                        }
                    } else  {
                        BaseConfiguration.isLogFile = true;
                        BaseAppConfigure.LOG_LEVE = 0;
                    }
                    log.E("7a转发的 version：BaseConfiguration.isLogFile: " + BaseConfiguration.isLogFile +
                            " BaseAppConfigure.isDebug: " + BaseAppConfigure.isDebug);
                    if (isrVideoDao != null) {
                        // 1: in meeting, 2: in waiting group
                        if (isMeeting) {
                            isrVideoDao.setExtenderMeeting(1);
                        }
                        if (isinwaitgroup) {
                            isrVideoDao.setExtenderMeeting(2);
                        }
                        // The previous status is read before it is overwritten so that a change
                        // can be detected. For example, previous false and isMeeting true sends
                        // sendUboxGetInfo(true) and returns, skipping versionUpdateCallBack.
                        // Previous true goes on to the version callback.
                        boolean getMeetingStatus = isrVideoDao.getUboxIsMeeting();
                        isrVideoDao.setUboxIsMeeting(isMeeting);
                        PubLogUtil.writeToFile(TAG, "获取..getInfo:  getMeetingStatus: " + getMeetingStatus + " isMeeting: " +
                                isMeeting + " version:" + version + " getModeid: " + isinwaitgroup);
                        if (!getMeetingStatus) {
                            if (isMeeting || isinwaitgroup) {
                                if (isrInitializeModuleListener != null) {
                                    isrInitializeModuleListener.sendUboxGetInfo(true);
                                }
                                return;
                            }
                        }
                    }
                    // Reached when the video DAO is missing, the ubox was already in a meeting, or
                    // neither flag is set.
                    if (isrInitializeModuleListener != null) {
                        isrInitializeModuleListener.versionUpdateCallBack(version);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "changemodeid":
                // This case is not inside a try block, so a parse failure here propagates out of
                // handerMessage.
                RNetScreen netScreen = GsonUtil.gsonToBean(EndPointUtil.getData(json),RNetScreen.class);
                if(isrInitializeBusinessDao != null && netScreen != null){
                    PubLogUtil.writeToFile(TAG, "收到 消息分发...getModeid: " + isrInitializeBusinessDao.getModeid() + " getModeid:" +
                            netScreen.getModeid() + " netScreen: " + netScreen.toString() + " getUid: " +isrInitializeBusinessDao.getUid());

                    // The comparison uses getModeid's result, so while the test-layout flag is set
                    // the stored value reads as 10001. Any incoming id other than 10001 then
                    // triggers the update.
                    if(isrInitializeBusinessDao.getModeid() != netScreen.getModeid()){
                        // With the DAO from init, this lazily creates info and options if none
                        // exist, so the update still happens on first use.
                        RExtenderInitInfo initInfo = isrInitializeBusinessDao.getInitInfo(mContext);
                        if (initInfo != null){
                            RInitOptions options = initInfo.getOptions();
                            if (options != null) {
                               log.E("options: " +options.toString());
                               // The stored options object is changed in place. setInitInfo then
                               // re-stores it and persists its uid again before the listener is
                               // told.
                               options.setModeid(netScreen.getModeid());
                                isrInitializeBusinessDao.setInitInfo(mContext,initInfo);
                               if(isrInitializeModuleListener != null){
                                   isrInitializeModuleListener.changeNetScreen();
                               }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void init(Context context) {
        // The context is replaced on every call, but each DAO is assigned only while it is still
        // null, so repeated calls keep the same singletons.
        mContext = context;
        log.E("init: isrInitializeBusinessDao");
        if (isrInitializeBusinessDao == null)
            isrInitializeBusinessDao = SRInitializeBusinessDaoImpl.getInstance();
        if (isrVideoDao == null) {
            log.E("init: isrInitializeBusinessDao");
            isrVideoDao = SRVideoDaoimpl.getInstance();
        }
    }

    @Override
    public void removeISRInitializeModuleListener() {
        // After removal, messages still update the DAOs and log settings, but no heartbeat,
        // ubox-info, version or screen-change callbacks are sent.
        isrInitializeModuleListener = null;
    }

    @Override
    public void setISRInitializeModuleListener(ISRInitializeModuleListener isrInitializeModuleListener) {
        this.isrInitializeModuleListener = isrInitializeModuleListener;
    }
}
