/*
 * Keeps the audience list and the "ask for presidium" status of a meeting up to date by calling
 * the RTC HTTP service and storing what it returns. The role and ids come from the shared
 * meeting-video model, and the list goes into the shared audience model. A process-wide instance
 * holds both models, and destroy releases them. Requests return at once, and their results arrive
 * later in anonymous RouterCallBack instances. Those callbacks read the model and callback fields
 * when the response arrives, not when the request was made, so a destroy or setCallback in between
 * changes what they see.
 */
package com.sr.srpaas.rtcvideo.business.impl;

import android.content.Context;

import com.sr.srpaas.rtcvideo.business.IAudienceBusiness;
import com.sr.srpaas.rtcvideo.business.http.IRtcHttpService;
import com.sr.srpaas.rtcvideo.business.http.impl.RtcHttpServiceImpl;
import com.sr.srpaas.rtcvideo.business.model.IAudienceModel;
import com.sr.srpaas.rtcvideo.business.model.IMeetVideoModel;
import com.sr.srpaas.rtcvideo.business.model.impl.AudienceModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.srpaas.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

//观众列表业务类
public class AudienceBusinessImpl implements IAudienceBusiness {

    /**
     * Holds the shared instance; destroy resets it to null so the next getInstance builds a fresh
     * object that fetches the model singletons again.
     */
    private static AudienceBusinessImpl instance;
    String TAG = AudienceBusinessImpl.class.getName();
    private SRLog log;
    private RtcMeetEngineServiceCallback callback;
    private IRtcHttpService httpService;
    private IAudienceModel audienceModel;
    private IMeetVideoModel meetVideoModel;

    public AudienceBusinessImpl() {
        log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
        httpService = RtcHttpServiceImpl.getInstance();
        meetVideoModel = MeetVideoModelImpl.getInstance();
        audienceModel = AudienceModelImpl.getInstance();
    }

    /**
     * The method itself is synchronized, so the inner block re-checks null under a second lock and
     * can never create two instances.
     */
    public synchronized static AudienceBusinessImpl getInstance() {
        if (instance == null) {
            synchronized (AudienceBusinessImpl.class) {
                if (instance == null) {
                    instance = new AudienceBusinessImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Only the two model references are released; httpService and callback stay set. Calls made
     * afterwards on this object see null models and take their fallback branches: an empty role, a
     * null list, or false.
     */
    @Override
    public void destroy() {
        if (audienceModel != null) {
            audienceModel.destroy();
            audienceModel = null;
        }
        if (meetVideoModel != null) {
            meetVideoModel.destroy();
            meetVideoModel = null;
        }
        instance = null;
        PubLogUtil.writeToFile(TAG, "AudienceBusinessImpl....destroy..");
    }

    @Override
    public void setCallback(RtcMeetEngineServiceCallback callbac) {
        this.callback = callbac;
    }

    /**
     * Only the chairman host asks the server for the list; every other member gets the stored list
     * cleared to null. When no current member info is known, terId stays 0 and the request is
     * still sent with "0".
     */
    @Override
    public void requestAudienceList() {
        boolean isChairman = false;
        if (meetVideoModel == null) {
            isChairman = false;
        }else{
            isChairman = meetVideoModel.isChairmanHost();
        }
        MemberInfo memberInfo = null;
        if (meetVideoModel == null) {
            memberInfo = null;
        }else{
            memberInfo = meetVideoModel.getCurrentMemberInfo();
        }
        int terId = 0;
        if (memberInfo != null) {
            terId = memberInfo.getTermid();
        }
        if (isChairman) {
            String conferenceid = null;
            if (meetVideoModel == null) {
                conferenceid = null;
            }else{
                conferenceid = meetVideoModel.getLongConfId();
            }
            if (httpService != null) {
                httpService.requestAudienceList(conferenceid, terId, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int requestCode, Object... objects) {
                        // A response whose first element is not a List is ignored and leaves the
                        // stored list unchanged, whereas an error clears it.
                        if (objects != null && objects.length > 0) {
                            Object audienceListOb = objects[0];
                            if (audienceListOb instanceof List) {
                                @SuppressWarnings("unchecked")
                                final List<AudienceBean> audienceLists = (List<AudienceBean>) audienceListOb;
                                if (audienceModel != null) {
                                    audienceModel.setAudienceList(audienceLists);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        if (audienceModel != null) {
                            audienceModel.setAudienceList(null);
                        }
                    }
                });
            }
        } else {
            if (audienceModel != null) {
                audienceModel.setAudienceList(null);
            }
        }
    }

    /**
     * Returns null when the model has been destroyed, so callers have to handle null as well as an
     * empty list.
     */
    @Override
    public List<AudienceBean> getAudienceList() {
        if (audienceModel == null) {
            return null;
        }
        return audienceModel.getAudienceList();
    }

    /**
     * Reports false without touching anything if destroy has already run; otherwise the result
     * comes from the audience model.
     */
    @Override
    public boolean updateAudienceList(AudienceBean audienceBean) {
        if (audienceModel == null) {
            return false;
        }
        return audienceModel.updateAudienceList(audienceBean);
    }

    /**
     * The status is queried only when the current member is an audience member and the long
     * conference id is not empty; otherwise no request is made and no callback fires.
     */
    @Override
    public void requestAskForPresidiumStatus() {
        boolean isAudience = false;
        if (meetVideoModel == null) {
            isAudience = false;
        }else{
            isAudience = meetVideoModel.isAudience();
        }
        if (isAudience) {
            String longConfId = "";
            if (meetVideoModel == null) {
                longConfId = "";
            }else{
                longConfId = meetVideoModel.getLongConfId();
            }
            if (!StringUtil.isEmptyOrNull(longConfId)) {
                if (httpService != null) {
                    httpService.getAskForPresidiumStatus(longConfId, new RouterCallBack() {

                        @Override
                        public void onRouterCallBackResult(Context context, int requestCode, Object... objects) {
                            if (objects != null && objects.length > 0) {
                                Object object = objects[0];
                                if (object instanceof String) {
                                    String status = (String) object;
                                    // Only the exact string "0" disables asking; null, "", "1" or
                                    // any other text sets the shared flag true. A non-String
                                    // result leaves the flag as it was but still notifies the
                                    // callback.
                                    BaseConfiguration.askForPresidiumStatus =  StringUtil.isEmptyOrNull(status)||!status.equals("0");
                                }
                            }
                            boolean isMaster = false;
                            if (meetVideoModel == null) {
                                isMaster = false;
                            }else{
                                isMaster = meetVideoModel.isMaster();
                            }
                            // state is derived from the shared static flag, not from the response,
                            // so it also reflects a value written by an earlier call when this
                            // response carried no String.
                            int state = StringUtil.BooleanToInt(BaseConfiguration.askForPresidiumStatus);
                            log.E("getAskForPresidiumStatus(askForPresidiumStatus)...成功...isMaster:" + isMaster
                                    + "   state:" + state + "   askForPresidiumStatus:"
                                    + BaseConfiguration.askForPresidiumStatus);
                            if (callback != null) {
                                callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.AskForPresidiumStatus, state, isMaster);
                            }
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            // A failed request resets the shared flag to false before listeners
                            // are notified, so errors and a "0" reply reach the callback in the
                            // same way.
                            BaseConfiguration.askForPresidiumStatus = false;
                            boolean isMaster = false;
                            if (meetVideoModel == null) {
                                isMaster = false;
                            }else{
                                isMaster = meetVideoModel.isMaster();
                            }
                            int state = StringUtil.BooleanToInt(BaseConfiguration.askForPresidiumStatus);
                            log.E("getAskForPresidiumStatus...失败...isMaster:" + isMaster
                                    + "   state:" + state + "   askForPresidiumStatus:"
                                    + BaseConfiguration.askForPresidiumStatus);
                            if (callback != null) {
                                callback.onRoomPropertyChangeIndication(SREnum.MeetProperty.AskForPresidiumStatus, state, isMaster);
                            }
                        }
                    });
                }
            }
        }
    }
}
